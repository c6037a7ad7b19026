package android.fuelcloud.com.menu.demo.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Static lambda holder used by [MenuSectionIntro]. The name has no `$`: the Compose compiler makes
 * its own ComposableSingletons$MenuSectionIntroKt class for MenuSectionIntro.kt.
 */
internal object ComposableSingletonsMenuSectionIntroKt {
  /**
   * Kept in an object so every caller shares one lambda instance instead of building a new one.
   */
  internal val lambda_1: Function4<Any?, Any?, Composer, Int, Any?> = composableLambdaInstance(
    -2011619557,
    false,
  ) { _: Any?, _: Any?, composer: Composer, changed: Int ->
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((changed and 0xb) == 2 && composer.skipping) {
      // The body draws nothing, so skipping leaves the output unchanged.
      composer.skipToGroupEnd()
    }
  }
}
