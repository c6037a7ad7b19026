package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.ShiftEntity
import com.google.gson.annotations.SerializedName

/**
 * Organisation or user app settings. The two scanning flags are 1 (on) or 0 (off), as
 * doUpdateUserAppSettings sends them; appAuthenticationTimeLimit is in minutes.
 */
class AppSettingResponse(
    @SerializedName("app_authentication_time_limit")
    var appAuthenticationTimeLimit: Int? = null,

    @SerializedName("is_show_update_os_menu")
    var isShowUpdateOsMenu: Int? = null,

    @SerializedName("status_sound_scanning")
    var statusSoundScanning: Int? = null,

    @SerializedName("status_vibration_scanning")
    var statusVibrationScanning: Int? = null,

    @SerializedName("shift")
    var shift: ShiftEntity? = null,
)
