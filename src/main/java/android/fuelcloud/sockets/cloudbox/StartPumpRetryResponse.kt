/*
 * Acts as the follow-up to the link scan: it ignores the scan's error and reply and restarts the
 * pump with reStart true, so a repeated config error is reported rather than rescanned.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import org.json.JSONObject

class StartPumpRetryResponse(
    private val connection: CBConnection,
    private val jsonStart: JSONObject,
    private val callBack: IResponseCommandErrorCode?
) : IResponse {
    override fun response(error: ResponseError, string: String?) {
        connection.startPump(true, jsonStart, callBack)
    }
}
