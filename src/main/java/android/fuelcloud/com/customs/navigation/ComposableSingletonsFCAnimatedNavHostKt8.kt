package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.restrictions.RestrictionsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt8 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The entry is unused here, so any route arguments are dropped.
    RestrictionsScreen()
  }
}
