/*
 * Handles the device's reply to a set-device-info command and decides whether connection setup
 * continues. On a passing status it stores the parsed JSON and moves on to setTankInfo with the
 * relay's tank offset and the same callback. Any other rejected reply goes to
 * getErrorFromResponse, and transport errors or unexpected replies fail with CONNECTION_CLOSE.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponse

internal class SetDeviceInfoResponse(
    private val connection: CBConnection,
    private val callBack: CallBackConnectDevice
) : IResponse {

    override fun response(error: ResponseError, string: String?) {
        if (error == ResponseError.SUCCESS) {
            // Only replies prefixed set_device_info or device_info are parsed. A null reply or any
            // other prefix is reported as a closed connection.
            if (string == null || !(string.startsWith("set_device_info") || string.startsWith(
                    "device_info"
                ))
            ) {
                callBack.onFailed(ResponseError.CONNECTION_CLOSE, null, null, connection.relayEntity.relayId)
            } else {
                val responseInner = connection.getResponse(string)
                if (responseInner != null && responseInner.resStatus()) {
                    connection.mDeviceInfoJson = connection.getResponseJson(string)
                    connection.setTankInfo(connection.relayEntity.tankOffset, callBack)
                } else {
                    // A pumpAlReady status does not stop setup, which still continues to
                    // setTankInfo, but mDeviceInfoJson is not refreshed in this case.
                    if (responseInner != null && responseInner.pumpAlReady()) {
                        connection.setTankInfo(connection.relayEntity.tankOffset, callBack)
                    } else {
                        connection.getErrorFromResponse(string, error, callBack)
                    }
                }
            }
        } else {
            // Any non-SUCCESS error is reported as CONNECTION_CLOSE, and the original error value
            // is not passed on.
            callBack.onFailed(ResponseError.CONNECTION_CLOSE, null, null, connection.relayEntity.relayId)
        }
    }
}
