package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.startshift.SelectTruckScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Select truck destination. Neither the animation scope nor the back stack entry reaches the
 * screen.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt15 {
    @JvmField
    val lambda22 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        SelectTruckScreen()
    }
}
