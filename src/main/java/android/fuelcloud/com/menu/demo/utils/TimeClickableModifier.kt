package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Makes a modifier clickable as a button; each tap passes timeClick and the view model to
 * timeClickAction.
 */
class TimeClickableModifier(
    private val timeClick: Long,
    private val menuDemoViewModel: MenuDemoViewModel
) {
    @Composable
    operator fun invoke(
        modifier: Modifier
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

/** Time of the last tap that went through, shared by every TimeClickableModifier. */
private var lastTimeClick = 0L

/**
 * A tap on the pumping row opens the demo's pumping screen; taps within timeClick ms of the last
 * one that went through are ignored, so a double tap does not navigate twice.
 */
fun timeClickAction(timeClick: Long, menuDemoViewModel: MenuDemoViewModel) {
    val now = System.currentTimeMillis()
    if (now - lastTimeClick < timeClick) return
    lastTimeClick = now
    menuDemoViewModel.moveToStep(MenuSections.Pumping)
}
