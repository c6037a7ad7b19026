package android.fuelcloud.com.alert

import android.fuelcloud.com.theme.BGButtonColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * dialogID defaults to the construction time in milliseconds, so models built in the same
 * millisecond share an id, and copy() keeps the old id unless one is given.
 */
data class DialogModel(
    val modals: MODALS = MODALS.MESSAGE,
    val errorCode: String = "",
    val errorCodeShow: String = "",
    val errorType: DialogType = DialogType.GENERIC,
    val stringMessage: String = "",
    val stringTitle: String = "",
    val stringButtonLeft: String = "",
    val stringButtonOK: String = "",
    val progress: Float = 0.0f,
    val flowActivate: String? = null,
    val timeRemaining: String? = null,
    val dialogID: Long = System.currentTimeMillis(),
    val timeCountDown: Long = 0L,
    val data: List<Any>? = null,
    val subMessage: List<Any>? = null,
    val hintMessage: String = "",
    val backgroundButtonRight: Color = BGButtonColor,
    val textAlign: TextAlign = TextAlign.Center
)
