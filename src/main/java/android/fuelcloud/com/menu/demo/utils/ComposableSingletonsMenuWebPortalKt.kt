package android.fuelcloud.com.menu.demo.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Static lambda holder used by [MenuWebPortal]. The name has no `$`: the Compose compiler makes
 * its own ComposableSingletons$MenuWebPortalKt class for MenuWebPortal.kt.
 */
internal object ComposableSingletonsMenuWebPortalKt {
  /**
   * Kept in an object so every caller shares one lambda instance instead of building a new one.
   */
  internal val lambda_1: Function4<Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(
    -584514119,
    false,
  ) { _: Any?, _: Any?, composer: Composer, changed: Int ->
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((changed and 0xb) == 2 && composer.skipping) {
      // The body draws nothing, so skipping leaves the output unchanged.
      composer.skipToGroupEnd()
    }
  }
}
