package android.fuelcloud.com.applogin.setting.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel

/**
 * Settings state. Touch unlock is only offered on devices with biometric hardware; sound and
 * vibration are the scan feedback stored in the user's app settings on the server.
 */
data class SettingState(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val hasHardwareBiometricDetected: Boolean = false,
    val isBiometricsEnable: Boolean = false,
    val isSoundSetting: Boolean = false,
    val isVibrationSetting: Boolean = false,
) {
    fun isLoading(): Boolean = errorCode == 1

    fun showErrorCode(context: Context): DialogModel? =
        if (errorCode == 1) null else createDialogModel(context, errorCode, fixedMessage = messageError)
}
