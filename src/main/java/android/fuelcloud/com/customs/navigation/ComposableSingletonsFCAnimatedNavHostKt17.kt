package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.BulkDeliveryDetailScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Bulk delivery detail destination. One lambda instance is shared by every navigation to this
 * route.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt17 {
    @JvmField
    val lambda24 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        BulkDeliveryDetailScreen()
    }
}
