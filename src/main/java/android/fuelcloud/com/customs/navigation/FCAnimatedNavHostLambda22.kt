package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.offload.pumping.view.OffloadPumpingScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda22 {
  /**
   * Runs inside AnimatedContentScope, so OffloadPumpingScreen composes within the nav host
   * transition.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OffloadPumpingScreen()
  }
}
