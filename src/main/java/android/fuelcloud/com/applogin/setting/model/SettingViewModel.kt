package android.fuelcloud.com.applogin.setting.model

import android.fuelcloud.com.applogin.setting.data.SettingState
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import android.fuelcloud.enums.LoadingType

/**
 * User settings: touch unlock is kept on the device; scan sound and vibration are sent to the
 * server and, once it accepts them, kept in the stored app settings.
 */
class SettingViewModel : UserScreenViewModel<SettingState>(
    SettingState(
        hasHardwareBiometricDetected = ManagerBiometrics.shared().hasHardwareBiometricDetected(),
        isBiometricsEnable = AppSettings.biometricEnable == 1,
        isSoundSetting = AppSettings.settingData?.statusSoundScanning == 1,
        isVibrationSetting = AppSettings.settingData?.statusVibrationScanning == 1
    )
) {
    override fun SettingState.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    fun onBackClick() {
        appState?.upPress()
    }

    fun onTouchUnlockChange(isOn: Boolean) {
        AppSettings.getInstance().setBiometricEnable(isOn)
        viewModelState.value = viewModelState.value.copy(isBiometricsEnable = AppSettings.biometricEnable == 1)
    }

    fun onAppSoundSwitchChange(isOn: Boolean) = updateScanFeedback(isOn, null)

    fun onAppVibrationChange(isOn: Boolean) = updateScanFeedback(null, isOn)

    /** Sends the changed flag (the other stays null, so the server keeps it). */
    private fun updateScanFeedback(sound: Boolean?, vibration: Boolean?) {
        exec(LoadingType.ProgressBar, { apiService.doUpdateUserAppSettings(sound, vibration) }, {
            val setting = AppSettings.settingData
            sound?.let { setting?.statusSoundScanning = if (it) 1 else 0 }
            vibration?.let { setting?.statusVibrationScanning = if (it) 1 else 0 }
            AppSettings.getInstance().updateAppSettingResponse(setting)
            val state = viewModelState.value
            viewModelState.value = state.copy(
                isSoundSetting = sound ?: state.isSoundSetting,
                isVibrationSetting = vibration ?: state.isVibrationSetting
            )
        })
    }
}
