package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.manualloadflow.LoadCompartmentScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda25 {
  /**
   * Receives the NavBackStackEntry but draws LoadCompartmentScreen without reading it.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoadCompartmentScreen()
  }
}
