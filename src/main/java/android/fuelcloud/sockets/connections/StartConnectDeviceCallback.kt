package android.fuelcloud.sockets.connections

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import org.json.JSONObject

/**
 * Wraps the caller's callback of DeviceManager.startConnectDevice: a connection that finished its
 * handshake joins the manager's list (so commands for the relay find it) before the caller hears
 * of success.
 */
class StartConnectDeviceCallback(
    private val callBack: CallBackConnectDevice,
    private val manager: DeviceManager,
    private val relayEntity: RelayEntity,
    private val device: DeviceConnection
) : CallBackConnectDevice {

    override fun beginConnectWifi() {
        callBack.beginConnectWifi()
    }

    override fun onConnectSocketSuccess() {
        callBack.onConnectSocketSuccess()
    }

    override fun onConnectSuccess(deviceInfo: JSONObject?, flowRates: JSONObject?, list: List<Any?>?) {
        manager.addDeviceConnect(relayEntity, device)
        callBack.onConnectSuccess(deviceInfo, flowRates, list)
    }

    override fun onFailed(error: ResponseError?, code: Int?, message: String?, deviceId: String?) {
        callBack.onFailed(error, code, message, deviceId)
    }
}
