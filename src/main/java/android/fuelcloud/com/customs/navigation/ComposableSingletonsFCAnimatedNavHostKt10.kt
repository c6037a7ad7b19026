package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.transactionssummary.TransactionsSummaryScreen
import android.fuelcloud.com.applogin.transactionssummary.model.TransactionsSummaryViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.koin.androidx.compose.koinViewModel

internal object ComposableSingletonsFCAnimatedNavHostKt10 {
    @JvmField
    val lambda18 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        val viewModel = koinViewModel<TransactionsSummaryViewModel>()
        // koinViewModel scopes the ViewModel to the current LocalViewModelStoreOwner, so
        // recomposition reuses one instance instead of creating a new one.
        TransactionsSummaryScreen(viewModel)
    }
}
