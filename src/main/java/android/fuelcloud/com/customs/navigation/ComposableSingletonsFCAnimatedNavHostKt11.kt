package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.transactionssummary.TransactionsSummaryScreen
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.koin.androidx.compose.koinViewModel

internal object ComposableSingletonsFCAnimatedNavHostKt11 {
    @JvmField
    val lambda19 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        val viewModel = koinViewModel<BulkDeliverySummaryViewModel>()
        // Reuses the transactions summary screen with the bulk-delivery ViewModel, so that
        // screen's parameter type must accept both this and TransactionsSummaryViewModel.
        TransactionsSummaryScreen(viewModel)
    }
}
