package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.view.BulkDeliverySelectTankScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Bulk delivery tank selection destination. The screen is called with no arguments, so any route
 * parameters stay unread.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt16 {
    @JvmField
    val lambda23 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        BulkDeliverySelectTankScreen()
    }
}
