package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.pumpslist.ProductListScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds one fixed destination lambda for the product list. Route arguments in the back stack entry
 * are ignored.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt12 {
    @JvmField
    val lambda2 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        ProductListScreen()
    }
}
