package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.networkpump.PumpingNetworkScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt41 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Neither parameter is used; the screen receives nothing from the back stack entry.
    PumpingNetworkScreen()
  }
}
