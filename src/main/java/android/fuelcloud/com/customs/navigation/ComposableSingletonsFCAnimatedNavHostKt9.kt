package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.history.HistoryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt9 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // HistoryScreen gets no input from the scope or the back stack entry.
    HistoryScreen()
  }
}
