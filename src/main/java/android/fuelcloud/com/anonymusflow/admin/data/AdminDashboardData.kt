package android.fuelcloud.com.anonymusflow.admin.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel

/**
 * State of the admin dashboard: which firmware/OS offers to show, the three pump-mode settings,
 * the open confirmation dialogs, and the running update or start request.
 * showErrorUpdate: 0 nothing, 1 loading, 2 firmware progress, 69692 OS install progress, anything
 * else a dialog for that code.
 */
data class AdminDashboardData(
    /** A newer firmware is offered. */
    val showUpdateFW: Boolean = false,
    /** A newer OS is offered (CB2). */
    val showUpdateOS: Boolean = false,
    /** The offered OS is already downloaded on the phone, so it can be installed at once. */
    val prepareUpdateOS: Boolean = false,
    /** The firmware version offered. */
    val driverFWVersion: String = "",
    /** The OS version offered. */
    val driverOSVersion: String = "",
    /** The firmware version the device runs. */
    val currentFWVersion: String = "",
    /** Auto-return to the pump list after a fill. */
    val switchOn: Boolean = false,
    val switchPutScreenToSleep: Boolean = false,
    /** The one-pump-mode confirmation dialog is open. */
    val switchOnePumpMode: Boolean = false,
    /** The relay one-pump mode is locked to; empty when the mode is off. */
    val onePumpRelayID: String = "",
    val isBeta: Boolean = false,
    val showUpdating: Boolean = false,
    /** The firmware confirmation dialog is open. */
    val isShowFWPopup: Boolean = false,
    /** The screen-sleep confirmation dialog is open. */
    val showPutToSleep: Boolean = false,
    val showErrorUpdate: Int = 0,
    val message: String = "",
    val switchErrorCode: Int = 0,
    val progressMessage: String = "",
    val updateProgress: Float = 0f
) {
    /** The offered OS can be installed now (its package is on the phone). */
    fun isNewOSAvailable(): Boolean = prepareUpdateOS

    fun showErrorCode(context: Context): DialogModel? = when (showErrorUpdate) {
        0 -> null
        2 -> DialogModel(
            modals = MODALS.UPDATE_FIRMWARE,
            errorCode = showErrorUpdate.toString(),
            errorType = DialogType.UPDATE_FIRMWARE,
            progress = updateProgress,
            stringMessage = message
        )
        69692 -> createDialogModel(context, showErrorUpdate, progressMessage, fixedMessage = message)
        else -> createDialogModel(context, showErrorUpdate, fixedMessage = message, cbCategoryId = switchErrorCode)
    }
}
