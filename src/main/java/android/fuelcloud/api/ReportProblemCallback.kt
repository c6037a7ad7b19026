package android.fuelcloud.api

import android.fuelcloud.api.network.altGson
import android.fuelcloud.utils.DebugLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Hands the reply of the report-issue upload to function, on OkHttp's thread: the parsed body, or
 * null when the call failed or the body is not a BaseResponse.
 */
class ReportProblemCallback(private val function: (response: BaseResponse?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        DebugLog.writeInstabugLog("Report problem failed: ${e.message}")
        function(null)
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.e("Report problem response:${response.code} ||Message:${response.message}")
        val result = try {
            response.body?.string()?.let { altGson.fromJson(it, BaseResponse::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            response.close()
        }
        function(result)
    }
}
