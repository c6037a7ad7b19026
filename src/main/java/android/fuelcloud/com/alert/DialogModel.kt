/*
 * Describes one dialog as immutable data: MODALS picks the dialog kind, and DialogModel carries
 * its texts, button labels and colour, progress, error details, countdown, and optional schedule
 * or key-value lists. Every field has a default, so callers set only what their dialog kind uses.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.KeyValueModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.databases.ScheduleEntity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Which dialog ShowDialogByModals draws for a DialogModel; a modal it has no branch for draws
 * nothing.
 */
enum class MODALS {
    MESSAGE,
    MESSAGE_COUNTDOWN,
    MESSAGESENT,
    OPTION,
    SHIFT_EXPIRED,
    VARIATION,
    SHOWLOADING,
    UPDATE_FIRMWARE,
    DOWNLOADING_OS,
    INSTALLING_OS,
    CONTACT_SUPPORT,
    UNLOCK_PUMP,
    SCAN,
    BIOMETRICS,
    TRUCK_SYSTEM_INFO,
    ACCESS_SCHEDULE,
    SD_CARD_UNAVAILABLE,
    TIMEOUT_ACTIVATE,
    RECHECK_LOGIN,
    STORAGE_NOT_ENOUGH,
    LOCATION_REQUIRED,
}

/**
 * dialogID defaults to System.currentTimeMillis() at construction and is part of equals and
 * hashCode. Two models with the same content built in different milliseconds therefore compare
 * unequal, while copy() keeps the original dialogID unless one is passed. errorCodeShow and both
 * button labels default to empty strings but also accept null.
 */
data class DialogModel(
    val modals: MODALS = MODALS.MESSAGE,
    val errorCode: String = "",
    val errorCodeShow: String? = "",
    val errorType: DialogType = DialogType.GENERIC,
    val stringMessage: String = "",
    val stringTitle: String = "",
    val stringButtonLeft: String? = "",
    val stringButtonOK: String? = "",
    val progress: Float = 0.0f,
    val flowActivate: String? = null,
    val timeRemaining: String? = null,
    val dialogID: Long = System.currentTimeMillis(),
    val timeCountDown: Long = 0L,
    val data: List<ScheduleEntity>? = null,
    val subMessage: List<KeyValueModel>? = null,
    val hintMessage: String = "",
    val backgroundButtonRight: Color = BGButtonColor,
    val textAlign: TextAlign = TextAlign.Center
)
