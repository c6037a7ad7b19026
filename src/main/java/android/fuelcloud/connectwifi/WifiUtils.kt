/*
 * Joins, scans for and leaves Wi-Fi networks through a builder whose setters store the SSID,
 * password, timeout and listeners until start runs them. start runs a scan when scanWifi was
 * called and a connect otherwise. From Android 10 the connect registers a network request whose
 * callback is kept in the companion, so any later instance can end it in disconnect. Before
 * Android 10 it adds and enables a configuration and then polls the current SSID on a WeakHandler
 * until it matches or the timeout passes. Results reach the listeners as success or failed with an
 * error code.
 */
package android.fuelcloud.connectwifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.fuelcloud.connectwifi.wifiConnect.ConnectionErrorCode
import android.fuelcloud.connectwifi.wifiConnect.ConnectionSuccessListener
import android.fuelcloud.connectwifi.wifiDisconnect.DisconnectionErrorCode
import android.fuelcloud.connectwifi.wifiDisconnect.DisconnectionSuccessListener
import android.fuelcloud.utils.DebugLog
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build

/**
 * Joins, scans and leaves Wi-Fi networks (the pump controllers' access points) with Android's
 * own WifiManager/ConnectivityManager: from Android 10 a network request for the SSID, before it
 * a saved network configuration that is enabled and watched until the phone is on it.
 * Use: WifiUtils.withContext(ctx).connectWith(ssid, password).setTimeout(ms).onConnectionResult(l).start(),
 * or .scanWifi { results -> }.start().
 */
@SuppressLint("MissingPermission")
class WifiUtils private constructor(context: Context) {
    /**
     * The application context is used so that the registered scan receiver and this object do not
     * hold an activity.
     */
    private val mContext: Context = context.applicationContext ?: context
    /**
     * A safe cast gives null when the service is missing; each path that needs a manager reports a
     * failure in that case.
     */
    private val wifiManager = mContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    private val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val mHandler = WeakHandler()
    private var mSsid = ""
    private var mPassword = ""
    /**
     * The timeout in milliseconds, 30 seconds by default. It serves both as the network request
     * timeout and as the polling deadline before Android 10.
     */
    private var mTimeout = 30000L
    private var mConnectionListener: ConnectionSuccessListener? = null
    private var mScanListener: ((List<ScanResult>) -> Unit)? = null

    fun connectWith(ssid: String, password: String): WifiUtils {
        mSsid = ssid
        mPassword = password
        return this
    }

    fun setTimeout(timeout: Long): WifiUtils {
        mTimeout = timeout
        return this
    }

    fun onConnectionResult(listener: ConnectionSuccessListener?): WifiUtils {
        mConnectionListener = listener
        return this
    }

    /**
     * Runs what the builder was given: the scan of scanWifi, else the connect of connectWith.
     */
    fun start() {
        // When scanWifi was called, start only scans, even if connectWith was also given.
        mScanListener?.let {
            startScan(it)
            return
        }
        log("connectWith:$mSsid ||Timeout:$mTimeout")
        val manager = wifiManager
        // Fails when there is no manager, or when Wi-Fi is off below Android 10 and cannot be
        // switched on. Short-circuiting means setWifiEnabled is only tried below Android 10 while
        // Wi-Fi is off. On Android 10 and later the request goes ahead with Wi-Fi off.
        if (manager == null || (!manager.isWifiEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !manager.setWifiEnabled(true))) {
            mConnectionListener?.failed(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) connectWithRequest() else connectWithConfiguration(manager)
    }

    /**
     * Android 10+: the system joins the network for this app; the request ends in onUnavailable
     * when it is not joined within the timeout.
     */
    private fun connectWithRequest() {
        val cm = connectivityManager
        if (cm == null) {
            mConnectionListener?.failed(ConnectionErrorCode.COULD_NOT_CONNECT)
            return
        }
        // An empty password leaves the specifier without a passphrase, which describes an open
        // network.
        val specifier = WifiNetworkSpecifier.Builder().setSsid(mSsid).apply {
            if (mPassword.isNotEmpty()) setWpa2Passphrase(mPassword)
        }.build()
        // Dropping the INTERNET capability lets the request match an access point that gives no
        // internet access.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                log("onAvailable:$mSsid")
                mConnectionListener?.success()
            }

            override fun onUnavailable() {
                log("onUnavailable:$mSsid")
                mConnectionListener?.failed(ConnectionErrorCode.TIMEOUT_OCCURRED)
            }
        }
        // The kept callback is shared by all instances, so an earlier request is ended before a
        // new one replaces it. A failure to end it is only printed.
        networkCallback?.let { previous ->
            try {
                cm.unregisterNetworkCallback(previous)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        networkCallback = callback
        try {
            // The system calls onUnavailable if the network is not joined within mTimeout. For
            // example, 30000 gives 30 seconds.
            cm.requestNetwork(request, callback, mTimeout.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared so that disconnect does not try to end a request that was never registered.
            networkCallback = null
            mConnectionListener?.failed(ConnectionErrorCode.COULD_NOT_CONNECT)
        }
    }

    /**
     * Before Android 10: saves and enables the network, then checks every half second whether the
     * phone is on it, until the timeout.
     */
    @Suppress("DEPRECATION")
    private fun connectWithConfiguration(manager: WifiManager) {
        val config = WifiConfiguration().apply {
            // WifiConfiguration takes the SSID in double quotes, so Pump1 is stored as "Pump1"
            // with the quotes included.
            SSID = "\"$mSsid\""
            if (mPassword.isEmpty()) {
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                preSharedKey = "\"$mPassword\""
            }
        }
        // addNetwork returns -1 when the configuration could not be added.
        val netId = manager.addNetwork(config)
        if (netId == -1 || !manager.enableNetwork(netId, true)) {
            mConnectionListener?.failed(ConnectionErrorCode.COULD_NOT_CONNECT)
            return
        }
        manager.reconnect()
        // For example, with the default timeout the deadline is the current time plus 30000 ms.
        val deadline = System.currentTimeMillis() + mTimeout
        val check = object : Runnable {
            override fun run() {
                // connectionInfo reports the SSID in quotes, so it is compared with the same
                // quoted form.
                if (manager.connectionInfo?.ssid == "\"$mSsid\"") {
                    mConnectionListener?.success()
                } else if (System.currentTimeMillis() >= deadline) {
                    mConnectionListener?.failed(ConnectionErrorCode.TIMEOUT_OCCURRED)
                } else {
                    // Re-posts itself every 500 ms; with a 30000 ms timeout that is at most about
                    // 60 checks.
                    mHandler.postDelayed(this, 500)
                }
            }
        }
        mHandler.postDelayed(check, 500)
    }

    fun scanWifi(listener: (List<ScanResult>) -> Unit): WifiUtils {
        mScanListener = listener
        return this
    }

    /**
     * Starts a scan and hands over the results once Android has them (at once with the last
     * results when a scan cannot start).
     */
    private fun startScan(listener: (List<ScanResult>) -> Unit) {
        val manager = wifiManager
        if (manager == null) {
            listener(emptyList())
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // Unregistering first makes the receiver deliver only one result per scan.
                    mContext.unregisterReceiver(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener(scanResults(manager))
            }
        }
        mContext.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        // If the scan cannot start, the receiver is removed and the results already held are
        // handed over at once.
        @Suppress("DEPRECATION")
        if (!manager.startScan()) {
            log("startScan failed")
            try {
                mContext.unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener(scanResults(manager))
        }
    }

    private fun scanResults(manager: WifiManager): List<ScanResult> {
        return try {
            // A missing permission throws SecurityException, which yields an empty list.
            manager.scanResults ?: emptyList()
        } catch (e: SecurityException) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Leaves the network this class joined (Android 10+: ends the request), or the current one.
     */
    fun disconnect(listener: DisconnectionSuccessListener) {
        val callback = networkCallback
        val cm = connectivityManager
        // Ends the kept network request, which may have been made by another instance, because the
        // callback lives in the companion. Without a kept request, or below Android 10, the code
        // falls back to WifiManager.disconnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && callback != null && cm != null) {
            try {
                cm.unregisterNetworkCallback(callback)
                networkCallback = null
                listener.success()
            } catch (e: Exception) {
                e.printStackTrace()
                listener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT)
            }
            return
        }
        val manager = wifiManager
        if (manager == null) {
            listener.failed(DisconnectionErrorCode.COULD_NOT_GET_WIFI_MANAGER)
            return
        }
        @Suppress("DEPRECATION")
        if (manager.disconnect()) listener.success() else listener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT)
    }

    private fun log(message: String) {
        // Logging is off until enableLog(true) is called, and the setting applies to every
        // instance.
        if (mEnableLog) DebugLog.e("WifiUtils $message")
    }

    companion object {
        private var mEnableLog = false

        /** The request of the network joined last, kept so disconnect can end it. */
        private var networkCallback: ConnectivityManager.NetworkCallback? = null

        @JvmStatic
        fun withContext(context: Context): WifiUtils = WifiUtils(context)

        @JvmStatic
        fun enableLog(enabled: Boolean) {
            mEnableLog = enabled
        }
    }
}
