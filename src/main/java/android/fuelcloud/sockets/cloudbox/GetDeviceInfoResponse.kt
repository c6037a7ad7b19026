/*
 * Passes on only failures: onFailed hands the error, message, code and Wi-Fi type, together with
 * the wrapped callBack, to connection.handleCheckKeepAliveFailed. The other three events do
 * nothing.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice

import org.json.JSONObject

class GetDeviceInfoResponse(private val connection: CBConnection, private val callBack: CallBackConnectDevice
) : CallBackConnectDevice {

    override fun beginConnectWifi() {}
    override fun onConnectSuccess(dataRelay: JSONObject?, data: JSONObject?, listNetworks: List<Any?>?) {}
    override fun onConnectSocketSuccess() {}
    override fun onFailed(error: ResponseError?, e: Int?, typeWifi: String?, message: String?) {
        // The order of the arguments differs from onFailed: the message comes before the numeric
        // code.
        connection.handleCheckKeepAliveFailed(error, message, e, typeWifi, callBack)
    }
}
