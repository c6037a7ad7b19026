package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.manualloadflow.LoadSummaryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda28 {
  /**
   * Composes LoadSummaryScreen inside the transition scope, ignoring the back stack entry.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoadSummaryScreen()
  }
}
