package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.manualloadflow.LoadVolumeScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda27 {
  /**
   * LoadVolumeScreen composes unconditionally, with no argument taken from the entry.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoadVolumeScreen()
  }
}
