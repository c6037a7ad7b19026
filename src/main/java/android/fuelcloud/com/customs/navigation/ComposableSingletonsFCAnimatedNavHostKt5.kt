package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.admin.AdminDashboardScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt5 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Scope and entry are unused, so route arguments in entry never reach this screen.
    AdminDashboardScreen()
  }
}
