package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.pumpslist.PumpsListScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Pumps list destination content. The back stack entry argument is never read.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt1 {
    @JvmField
    val lambda1 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        PumpsListScreen()
    }
}
