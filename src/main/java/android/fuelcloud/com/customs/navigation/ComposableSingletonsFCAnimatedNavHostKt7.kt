package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.setting.SettingScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsFCAnimatedNavHostKt7 {
  @Composable
  fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Both parameters are ignored; SettingScreen is called without arguments.
    SettingScreen()
  }
}
