package android.fuelcloud.sockets.connections

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseGetStatusInstallingOS
import android.fuelcloud.sockets.models.UpdateOSKModel
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Turns a get_upgrade_status reply ("get_upgrade_status:{status, code, result:{error_code,
 * current_step, total_step, progress, upgrade_status}}") into updatingOS. A refused or unreadable
 * reply is FAILED; errors of the command (a timeout while the box installs) go on as they came.
 */
class GetProgressInstallOsCallback(private val os: IResponseGetStatusInstallingOS?) : IResponse {
    override fun response(error: ResponseError, message: String?) {
        if (error != ResponseError.SUCCESS || message == null) {
            os?.updatingOS(error, 0, 0, 0, 0, "")
            return
        }
        try {
            val json = JSONObject(message.substringAfter(":"))
            val result = json.optJSONObject("result") ?: json
            val model = Gson().fromJson(result.toString(), UpdateOSKModel::class.java)
            if (json.optBoolean("status", true)) {
                os?.updatingOS(
                    ResponseError.SUCCESS, model.errorCode, model.currentStep,
                    model.totalStep, model.progress, model.upgradeStatus
                )
            } else {
                os?.updatingOS(ResponseError.FAILED, json.optInt("code", model.errorCode), 0, 0, 0, "failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            os?.updatingOS(ResponseError.FAILED, 0, 0, 0, 0, "failed")
        }
    }
}
