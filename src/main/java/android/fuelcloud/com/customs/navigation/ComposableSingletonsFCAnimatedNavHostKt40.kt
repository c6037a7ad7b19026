package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.pumping.PumpingScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt40 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The parameters match composable destination content, though this body reads neither of them.
    PumpingScreen()
  }
}
