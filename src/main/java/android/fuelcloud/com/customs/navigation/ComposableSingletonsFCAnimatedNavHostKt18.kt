package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.bulkdelivery.bulksummary.view.BulkDeliverySummaryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Bulk delivery summary destination. Unlike lambda19, no ViewModel is created here, and the screen
 * gets no arguments.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt18 {
    @JvmField
    val lambda25 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        BulkDeliverySummaryScreen()
    }
}
