package android.fuelcloud.sockets.models

import com.google.gson.annotations.SerializedName

/**
 * The "result" of a get_upgrade_status reply: how far the controller is in installing an OS
 * package (the values IResponseGetStatusInstallingOS.updatingOS hands on).
 */
class UpdateOSKModel {
    @SerializedName("error_code")
    var errorCode: Int = 0

    @SerializedName("current_step")
    var currentStep: Int = 0

    @SerializedName("total_step")
    var totalStep: Int = 0

    @SerializedName("progress")
    var progress: Int = 0

    @SerializedName("upgrade_status")
    var upgradeStatus: String = ""
}
