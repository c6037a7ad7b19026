package android.fuelcloud.com.customs

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

/**
 * A click without the ripple, for text links and rows that draw their own pressed state.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick()
    }
}

/**
 * A click that ignores taps within timeClick ms of the last one it let through, so a double tap
 * on a list item does not open its screen twice.
 */
fun Modifier.timeClickable(timeClick: Long = 800L, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { mutableLongStateOf(0L) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.longValue >= timeClick) {
            lastClick.longValue = now
            onClick()
        }
    }
}

/**
 * Full-screen pages keep a phone-sized column, centred, on tablets and in landscape.
 */
fun Modifier.supportWideScreen(): Modifier = this
    .fillMaxWidth()
    .wrapContentWidth(align = Alignment.CenterHorizontally)
    .widthIn(max = 840.dp)

/**
 * Compose hands out the Activity wrapped in ContextWrappers; printing needs the Activity itself.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("No Activity in the context chain")
}
