package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.deliveryloadflow.DeliverySiteScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda29 {
  /**
   * DeliverySiteScreen renders on every visit; nothing here depends on route arguments.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DeliverySiteScreen()
  }
}
