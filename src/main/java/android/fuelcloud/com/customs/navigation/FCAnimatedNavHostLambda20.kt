package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.offload.register.view.OffloadRegisterScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda20 {
  /**
   * Receives the NavBackStackEntry but passes nothing from it into OffloadRegisterScreen.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OffloadRegisterScreen()
  }
}
