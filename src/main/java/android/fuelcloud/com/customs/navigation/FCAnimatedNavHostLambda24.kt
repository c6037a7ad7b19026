package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.features.offload.summary.view.OffloadSummaryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda24 {
  /**
   * OffloadSummaryScreen gets no arguments here; the back stack entry is not consulted.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OffloadSummaryScreen()
  }
}
