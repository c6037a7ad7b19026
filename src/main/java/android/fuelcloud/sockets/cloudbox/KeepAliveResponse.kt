/*
 * Logs each keep-alive result code and message and does nothing else with them.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.utils.DebugLog

class KeepAliveResponse : IResponse {
    override fun response(code: ResponseError, message: String?) {
        DebugLog.e("KeepAlive -> $code: $message")
    }
}
