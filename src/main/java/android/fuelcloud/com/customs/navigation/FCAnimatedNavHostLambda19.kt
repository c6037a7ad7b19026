package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.offload.compartment.view.OffloadCompartmentScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Held in an object so one lambda instance serves every visit to OffloadCompartmentScreen.
 */
internal object FCAnimatedNavHostLambda19 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OffloadCompartmentScreen()
  }
}
