package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.summary.SummaryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda2 {
  /**
   * Content for SummaryScreen; the NavBackStackEntry parameter is received but not forwarded.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SummaryScreen()
  }
}
