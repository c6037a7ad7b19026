package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.dashboard.DashBoardScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsFCAnimatedNavHostKt14 {
    @JvmField
    val lambda21 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        DashBoardScreen()
    }
}
