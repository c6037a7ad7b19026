package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.menu.menuview.MenuScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt6 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The entry is ignored here, so MenuScreen gets no route arguments.
    MenuScreen()
  }
}
