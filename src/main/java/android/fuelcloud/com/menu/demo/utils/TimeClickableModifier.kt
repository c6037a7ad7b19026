package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Makes a modifier clickable as a button; each tap passes timeClick and the view model to
 * timeClickAction.
 */
class TimeClickableModifier(
    private val timeClick: Long,
    private val menuDemoViewModel: MenuDemoViewModel
) : Function3<Modifier, Composer, Int, Modifier> {
    @Composable
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // The incoming modifier is extended, not replaced, so any padding or background before it
        // still applies.
        return modifier.clickable(role = Role.Button) {
            timeClickAction(
                timeClick,
                menuDemoViewModel = menuDemoViewModel
            )
        }
    }
}
