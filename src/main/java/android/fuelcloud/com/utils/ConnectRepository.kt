/*
 * Decides whether the phone must join a relay's Wi-Fi before talking to it, then starts the device
 * connection. connectToWifi answers SUCCESS at once when the relay has no Wi-Fi name, the phone is
 * already on that network, or mDNS already knows an IP for the relay's serial. Otherwise it
 * signals beginConnectWifi, runs connectWifi on the main dispatcher and reshapes its result.
 * connectToDevice takes that answer and either starts the pump service connection on the IO
 * dispatcher or reports CONNECT_WIFI_FAILED with the step message.
 */
package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseConnectWifi
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getPrefixWifi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each return inside apply leaves connectToWifi itself, because apply is inline. The final SUCCESS
 * is therefore sent only when relayWifiName gives null.
 */
fun connectToWifi(
    viewModelScope: CoroutineScope,
    mContext: Context,
    relayEntity: RelayEntity,
    wifi: IResponseConnectWifi?
) {
    relayEntity.relayWifiName(getPrefixWifi(relayEntity.isCB2()))?.apply {
        if (isEmpty()) {
            wifi?.response(ResponseError.SUCCESS, "")
            return
        }
        val currentSsid = getCurrentSsid(mContext)
        // If current SSID = WifiName , do not connect
        if (currentSsid == this) {
            wifi?.response(ResponseError.SUCCESS, "")
            return
        }
        // If mDNS service has IP, return not need connect to wifi
        val mDnsIpAddress = MDNSRepository.checkIPForSSID(relayEntity.serial)
        if (mDnsIpAddress.isNotEmpty()) {
            wifi?.response(ResponseError.SUCCESS, "")
            return
        }
        // beginConnectWifi fires only on this path and before the join starts, so callers see it
        // only when a real join is attempted.
        wifi?.beginConnectWifi()
        viewModelScope.launch(Dispatchers.Main) {
            connectWifi(
                mContext = mContext,
                wifiName = this@apply, passWord = relayEntity.getPasswordWifi(mContext),
                listener = object : IResponse {
                    override fun response(error: ResponseError, messageStep: String?) {
                        // When the name matches NetworkHelper.mCurrentWifiName, the listener's
                        // result is forwarded unchanged; otherwise the SSID the phone reports is
                        // checked again.
                        if (this@apply == NetworkHelper.mCurrentWifiName) {
                            wifi?.response(error, messageStep)
                        } else {
                            if (error == ResponseError.SUCCESS) {
                                val currentWifi = getCurrentSsid(mContext)
                                // A success still becomes FAILED when the phone sits on another
                                // named network: joining "Relay1" while on "Office" yields FAILED.
                                // An empty SSID, or one containing "unknown", keeps SUCCESS with
                                // an empty message.
                                if (currentWifi != this@apply && currentWifi.isNotEmpty() && !currentWifi.contains(
                                        "unknown"
                                    )
                                ) {
                                    // The "[]" token in the string resource is replaced with the
                                    // relay's Wi-Fi name.
                                    val message = mContext.getString(R.string.pls_reconnect_wifi)
                                        .replace("[]", this@apply)
                                    wifi?.response(
                                        ResponseError.FAILED, message
                                    )
                                } else {
                                    wifi?.response(error, "")
                                }
                            } else {
                                // Failures keep the listener's error code but swap its message for
                                // the reconnect prompt.
                                val message = mContext.getString(R.string.pls_reconnect_wifi)
                                    .replace("[]", this@apply)
                                wifi?.response(
                                    error, message
                                )
                            }
                        }
                    }
                }
            )
        }
        // Without this return, the fallthrough SUCCESS below would also be sent before the join
        // finishes.
        return
    }
    wifi?.response(ResponseError.SUCCESS, "")
}

fun connectToDevice(
    viewModelScope: CoroutineScope,
    mContext: Context,
    appDatabase: AppDatabase,
    relayEntity: RelayEntity, typeConnect: TypeConnect? = TypeConnect.DRIVER,
    callBack: CallBackConnectDevice,
) {
    connectToWifi(viewModelScope, mContext, relayEntity, object : IResponseConnectWifi {
        override fun beginConnectWifi() {
            callBack.beginConnectWifi()
        }

        override fun response(error: ResponseError, messageStep: String?) {
            if (error == ResponseError.SUCCESS) {
                // Only a SUCCESS from the Wi-Fi step starts the device connection, and it runs on
                // the IO dispatcher.
                viewModelScope.launch(Dispatchers.IO) {
                    callBack.connectDeviceResponse(
                        relayEntity, typeConnect, appDatabase
                    )
                }
            } else {
                // Any other error code is collapsed into CONNECT_WIFI_FAILED, and messageStep
                // carries the reason text.
                callBack.onFailed(
                    ResponseError.CONNECT_WIFI_FAILED,
                    null,
                    null,
                    messageStep
                )
            }
        }
    })
}

/**
 * Wi-Fi is up: the pump service opens the controller connection and answers this callback. A
 * login passes no type, which is a driver connection.
 */
private fun CallBackConnectDevice.connectDeviceResponse(
    relayEntity: RelayEntity,
    typeConnect: TypeConnect?,
    appDatabase: AppDatabase
) {
    // A null typeConnect becomes DRIVER, and when pumpService is null the call is skipped.
    FuelCloudApp.instance.pumpService?.connectToDevice(
        relayEntity,
        typeConnect ?: TypeConnect.DRIVER,
        appDatabase,
        this
    )
}
