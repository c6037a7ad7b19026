package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.anonymusflow.authorize.AuthorizeScreen
import android.fuelcloud.com.data.UserRepository
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object FCAnimatedNavHostLambda23 {
  /**
   * Composes nothing when UserRepository.mRelaySelect is null, so this destination then shows an
   * empty frame.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    if (UserRepository.mRelaySelect != null) AuthorizeScreen()
  }
}
