package android.fuelcloud.sockets.connections

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import org.json.JSONObject

/**
 * Answer of start_upgrade: a reply whose status is false is FAILED with the device's message;
 * everything else goes on as it came.
 */
class StartUpgradeCallback(private val response: IResponse?) : IResponse {
    override fun response(error: ResponseError, message: String?) {
        val json = try {
            message?.let { JSONObject(it.substringAfter(":")) }
        } catch (e: Exception) {
            null
        }
        if (error == ResponseError.SUCCESS && json != null && !json.optBoolean("status", true)) {
            response?.response(ResponseError.FAILED, json.optString("message"))
        } else {
            response?.response(error, message)
        }
    }
}
