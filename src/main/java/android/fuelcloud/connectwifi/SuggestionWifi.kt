/*
 * Joins a Wi-Fi network in two ways at once: it posts a network suggestion, then starts a
 * WifiUtils connection with a timeout and sends the result to an optional listener. A broadcast
 * receiver and a timeout runnable each end an attempt the same way. Each one cancels the pending
 * timeout and unregisters the receiver.
 */
package android.fuelcloud.connectwifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.fuelcloud.connectwifi.wifiConnect.ConnectionErrorCode
import android.fuelcloud.connectwifi.wifiConnect.ConnectionSuccessListener
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.suggestionWifiConnect

class SuggestionWifi(val mContext: Context, val listenerConnect: ConnectionSuccessListener?) {
    private var mHandler: WeakHandler? = null
    /**
     * Ends the attempt as a failure. The receiver is unregistered before the listener hears
     * TIMEOUT_OCCURRED, so no late broadcast can also report success.
     */
    private val timeoutCallback = Runnable {
        stopTimeout()

        mContext.unregisterReceiver(broadcastReceiver)

        if (listenerConnect != null)
            listenerConnect.failed(ConnectionErrorCode.TIMEOUT_OCCURRED)
    }
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DebugLog.e("NetworkSuggestions action: " + intent.action)
            // Any action other than the post-connection suggestion action is reported as success
            // and ends the attempt. That action itself is only logged.
            if (intent.action != "android.net.wifi.action.WIFI_NETWORK_SUGGESTION_POST_CONNECTION") {
                if (listenerConnect != null) {
                    listenerConnect.success()
                }
                stopTimeout()
                mContext.unregisterReceiver(this)
            }
        }
    }

    /**
     * Does nothing while mHandler is null. Otherwise it removes the queued timeoutCallback, so a
     * finished attempt is not also reported as timed out.
     */
    fun stopTimeout() {
        if (mHandler != null) {
            mHandler!!.removeCallbacks(timeoutCallback)
        }
    }

    /**
     * The same SSID goes to both paths. A null password is passed as is to suggestionWifiConnect
     * but becomes an empty string for WifiUtils. The listener is handed to WifiUtils, so it also
     * receives WifiUtils' own result.
     */
    fun suggestionWifi(ssID: String, password: String?, timeout: Long) {
        suggestionWifiConnect(mContext, ssID, password)

        WifiUtils.withContext(mContext)
            .connectWith(ssID, password ?: "")
            .setTimeout(timeout)
            .onConnectionResult(listenerConnect).start()
    }
}
