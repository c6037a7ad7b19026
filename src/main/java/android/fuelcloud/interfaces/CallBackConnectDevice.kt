package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError
import org.json.JSONObject

/**
 * Steps of connecting to a pump controller: joining its Wi-Fi, opening the socket, and the
 * handshake that returns its device info.
 */
interface CallBackConnectDevice {
    fun beginConnectWifi()

    fun onConnectSocketSuccess()

    /**
     * [list] is whatever list the device reports with its info; no receiver reads its elements,
     * so it is typed loosely.
     */
    fun onConnectSuccess(deviceInfo: JSONObject?, flowRates: JSONObject?, list: List<Any?>?)

    fun onFailed(error: ResponseError?, code: Int?, message: String?, deviceId: String?)
}
