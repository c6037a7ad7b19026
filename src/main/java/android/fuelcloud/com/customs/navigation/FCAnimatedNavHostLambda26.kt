package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.manualloadflow.LoadProductCompartmentScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Object-scoped, so this content lambda for LoadProductCompartmentScreen is allocated only once.
 */
internal object FCAnimatedNavHostLambda26 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoadProductCompartmentScreen()
  }
}
