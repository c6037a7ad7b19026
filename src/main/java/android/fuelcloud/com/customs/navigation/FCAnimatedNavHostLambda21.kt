package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.offload.selecttank.view.OffloadSelectTankScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * A single object-held lambda, created once and shared by every OffloadSelectTankScreen
 * navigation.
 */
internal object FCAnimatedNavHostLambda21 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OffloadSelectTankScreen()
  }
}
