package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.com.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * A time-out in seconds as shown to the driver. [isShort] gives a countdown clock ("4:05"),
 * otherwise words ("4 minutes 5 seconds", "1 minute").
 */
fun Context.convertTimeOut(time: Number, isShort: Boolean = false): String {
    val total = time.toLong().coerceAtLeast(0)
    val minutes = total / 60
    val seconds = total % 60
    if (isShort) return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    val parts = arrayListOf<String>()
    if (minutes > 0) parts.add("$minutes ${getString(if (minutes == 1L) R.string.minute else R.string.minutes)}")
    if (seconds > 0 || minutes == 0L) parts.add("$seconds ${getString(if (seconds == 1L) R.string.second else R.string.seconds)}")
    return parts.joinToString(" ")
}

@JvmName("convertTimeOutWithContext")
fun convertTimeOut(context: Context, time: Number, isShort: Boolean = false): String =
    context.convertTimeOut(time, isShort)

/** [seconds] left (as text, as the callers have it) shown in words; not a number counts as 0. */
fun getTimeRemaining(seconds: String, context: Context): String =
    context.convertTimeOut(seconds.trim().toLongOrNull() ?: 0L)

/**
 * A text size that ignores the system font scale, for text inside fixed-size shapes (badges,
 * keypad, receipts) that must not overflow.
 */
@Composable
fun getNonScaledSp(fontDefault: TextUnit): TextUnit =
    (fontDefault.value / LocalDensity.current.fontScale).sp

@JvmName("getNonScaledSpOf")
@Composable
fun TextUnit.getNonScaledSp(): TextUnit = getNonScaledSp(this)
