/*
 * Tracks which transports (Wi-Fi, cellular, Ethernet) are present and whether they reach the
 * backend, and tells subscribers whether the app has a usable connection. A single instance,
 * created through the companion, registers three system network callbacks when it is constructed.
 * When a transport appears, its callback stores the Network in a companion field; the cellular and
 * Ethernet callbacks also queue an HTTP probe bound to that network on that transport's own
 * single-thread executor. When a transport is lost, its callback clears the related state and
 * calls notificationNetwork, which recomputes netAvailable, may rebind the process to Wi-Fi or
 * cellular, and pushes the result to every subscribed NotificationNetwork. Other helpers read the
 * SSID and RSSI, open a probe socket, request Wi-Fi on demand and decide whether an OS download
 * should use Wi-Fi.
 */
package android.fuelcloud.utils

import android.annotation.SuppressLint
import android.content.Context
import android.fuelcloud.api.network.DNSNETWORK
import android.fuelcloud.api.network.getLocalIpAddress
import android.fuelcloud.interfaces.ResponseSelect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.CountDownTimer
import com.instabug.library.logging.InstabugLog
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Lint's MissingPermission check is suppressed for the whole class, so the app's manifest must
 * grant the permissions that the ConnectivityManager and WifiManager calls below require.
 */
@SuppressLint("MissingPermission")
class NetworkHelper(val context: Context) {

    companion object {
        private var networkInstance: NetworkHelper? = null
        /**
         * The context from the first call is kept for the life of the instance, and later calls
         * ignore theirs. Creating the instance runs init, so the first call is also what registers
         * the network callbacks.
         */
        fun getInstance(context: Context): NetworkHelper {
            if (networkInstance == null) {
                networkInstance = NetworkHelper(context)
            }
            return networkInstance!!
        }

        /**
         * Unlike getInstance, this never creates the instance, so it returns null until
         * getInstance has run once.
         */
        fun getCurrentHelper(): NetworkHelper? {
            return networkInstance
        }

        /**
         * The three Network fields live in the companion and are shared. Each onAvailable callback
         * sets one and the matching onLost clears it; null means the system currently reports no
         * such transport.
         */
        var networkCellular: Network? = null
        var networkWifi: Network? = null
        var networkEthernet: Network? = null
        var networkID: Int = -1
        /**
         * In this class this flag is only ever reset to false, when Wi-Fi appears or is lost;
         * isNetworkAvailable, notificationNetwork and shouldDownloadOSOverWifi read it.
         */
        var isWifiInternet = false
        var needDisconnect = false
        /**
         * Cached result of isNetworkAvailable. Only notificationNetwork and forceOfflineMode write
         * it, and checkVPN and subscribeNotification read it without recomputing it.
         */
        var netAvailable = false
            private set
        /**
         * Set to an empty string when the SSID is unknown or Wi-Fi is lost. An "FMS_" prefix makes
         * shouldDownloadOSOverWifi refuse Wi-Fi without probing it.
         */
        var mCurrentWifiName = ""
        /**
         * There is one single-thread executor per transport. Probes for the same transport
         * therefore run one at a time in the order they were queued, while probes for different
         * transports can run in parallel.
         */
        val EXECUTOR_3G: ExecutorService = Executors.newSingleThreadExecutor()
        val EXECUTOR_WIFI: ExecutorService = Executors.newSingleThreadExecutor()
        val EXECUTOR_ETHERNET: ExecutorService = Executors.newSingleThreadExecutor()
    }

    /**
     * Stops a second measurement loop from starting while one is still running;
     * measureNetworkBandwidth clears it when its loop ends.
     */
    private var measureBandwidth = false

    /**
     * While this is true, isNetworkAvailable returns false whatever the transport flags say.
     */
    private var forceOfflineMode = false

    /**
     * Subscribers, guarded by synchronizing on the list itself. Notifications iterate over a copy
     * taken under the lock, so callbacks run without holding the lock.
     */
    private val listRegister = arrayListOf<NotificationNetwork>()

    /**
     * Connect timeout, in milliseconds, for the pingToGoogle socket.
     */
    private val timeoutMs = 2000

    /**
     * Timeout, in milliseconds, passed to requestNetwork in shouldDownloadOSOverWifi. If no Wi-Fi
     * matches within it, the system calls onUnavailable.
     */
    private val timeoutRequestNetwork = 5000

    private var connectivityManager: ConnectivityManager? = null

    /**
     * In-flight guards. pingWifiNetwork and pingConnection3G set them before queuing a probe and
     * skip a new probe while they are set.
     */
    var isWifiPing = false
    var is3GPing = false

    var isCellularInternet = false

    var isEthernetInternet = false

    /**
     * The same callback object is given to both requestNetwork and registerNetworkCallback in
     * registerWifiNetwork.
     */
    private val networkWifiCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkWifi = network
            // A newly available Wi-Fi network is not counted as having internet until something
            // sets the flag again.
            isWifiInternet = false
            DebugLog.e("Available Wifi $network")
            // The follow-up work runs on an IO coroutine rather than on the system callback
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                networkWifiAvailable(this@NetworkHelper, network)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // From Android 12 (S) the SSID can be read from the capabilities' transportInfo. If
            // that is not a WifiInfo, the cast throws and the exception is only printed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                try {
                    mCurrentWifiName = (networkCapabilities.transportInfo as WifiInfo?)?.ssid ?: ""
                }catch (e: Exception){
                    e.printStackTrace()
                }
                // Fall back to WifiManager when the transport info hides the SSID
                if (mCurrentWifiName == "" || mCurrentWifiName == "<unknown ssid>"){
                    // getCurrentSsid maps an unknown SSID to an empty string, so the field never
                    // keeps the placeholder text.
                    mCurrentWifiName = getCurrentSsid(context)
                }
            } else {
                mCurrentWifiName = getCurrentSsid(context)
            }
            val mCurrentWifiIP = getLocalIpAddress()
            DebugLog.writeLogToFile("CapabilitiesChanged -> mCurrentWifiName:$mCurrentWifiName ||mCurrentWifiIP:$mCurrentWifiIP ||Network:$network")
        }

        // Clears the Wi-Fi state and then notifies with NETWORK_WIFI. For example, if cellular is
        // present but its flag is false, notificationNetwork binds the process to cellular and
        // probes it. If cellular is absent, it passes the now-null networkWifi to
        // bindProcessToNetwork, which clears any process binding.
        override fun onLost(network: Network) {
            networkWifi = null
            mCurrentWifiName = ""
            isWifiInternet = false
            DebugLog.e("Lost Wifi $network")
            notificationNetwork(PingNetWorkType.NETWORK_WIFI)
            MDNSRepository.clearReceiver()
        }
    }

    /**
     * This callback's request requires both the cellular transport and the INTERNET capability.
     */
    private val network3GCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkCellular = network
            DebugLog.writeInstabugLog("onAvailable Cellular $network")
            // If a cellular probe is already in flight, no new one is queued.
            pingConnection3G(network)
        }

        override fun onLost(network: Network) {
            networkCellular = null
            DebugLog.writeInstabugLog("Lost Cellular $network")
            isCellularInternet = false
            notificationNetwork(PingNetWorkType.NETWORK_3G)
        }

        // Handled like a loss, except that networkCellular is left as it was.
        override fun onUnavailable() {
            super.onUnavailable()
            DebugLog.writeInstabugLog("Unavailable Cellular")
            isCellularInternet = false
            notificationNetwork(PingNetWorkType.NETWORK_3G)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // The link bandwidth estimates are only logged.
            val upStream = networkCapabilities.linkUpstreamBandwidthKbps
            val downStream = networkCapabilities.linkDownstreamBandwidthKbps
            DebugLog.writeInstabugLog("CapabilitiesChanged Cellular: $network ||UpStream:$upStream||DownStream:$downStream")
        }
    }


    private val networkEthernetCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkEthernet = network
            DebugLog.e("Available Ethernet $network")
            try {
                // Delays the Ethernet probe by one second and holds the callback thread for that
                // time.
                Thread.sleep(1000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pingEthernet(network)
        }

        // Unlike Wi-Fi loss, this clears only the Ethernet state before notifying.
        override fun onLost(network: Network) {
            DebugLog.e("Lost Ethernet $network")
            networkEthernet = null
            isEthernetInternet = false
            notificationNetwork(PingNetWorkType.NETWORK_ETHERNET)
            MDNSRepository.clearReceiver()
        }
    }

    /**
     * After the callbacks: registerNetwork hands them to the system from an IO thread, which can
     * run before this constructor has set properties declared further down (then null).
     */
    init {
        DebugLog.e("NetworkHelper Init registerNetwork")
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registerNetwork()
    }

    /**
     * Reports nothing while netAvailable is false. Otherwise it tells each subscriber whether the
     * system's active network carries the VPN transport. A missing manager, active network or
     * capabilities object counts as no VPN.
     */
    fun checkVPN() {
        if (netAvailable) {
            val isVPN = connectivityManager?.let {
                it.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            } ?: false
            synchronized(listRegister) { listRegister.toList() }.forEach {
                it.onNetworkVPN(isVPN)
            }
        }
    }

    /**
     * The new subscriber is called at once with the cached netAvailable, so it does not have to
     * wait for the next change. Adding the same subscriber twice makes it receive every
     * notification twice.
     */
    fun subscribeNotification(notificationNetwork: NotificationNetwork) {
        synchronized(listRegister) { listRegister.add(notificationNetwork) }
        notificationNetwork.onNetworkChange(netAvailable)
    }

    /**
     * A null network is ignored here, whereas notificationNetwork can pass a null Wi-Fi network
     * and so clear the binding.
     */
    fun bindProcessToNetwork(network: Network?) {
        network?.let {
            connectivityManager?.bindProcessToNetwork(it)
        }
    }

    /**
     * Unlike the Wi-Fi and cellular probes, this one has no in-flight guard, so every call queues
     * another probe.
     */
    fun pingEthernet(network: Network) {
        EXECUTOR_ETHERNET.execute {
            connectToFuelCloud(network, ethernetPingSelect(this, network))
        }
    }

    fun pingWifiNetwork(network: Network, select: ResponseSelect<Boolean>? = null) {
        if (!isWifiPing) {
            isWifiPing = true
            EXECUTOR_WIFI.execute {
                connectToFuelCloudWF(network, wifiPingSelect(this, select))
            }
        } else {
            // While a probe is in flight, a second caller receives false at once instead of the
            // outcome of the running probe.
            select?.onSuccess(false)
        }
    }

    /**
     * While a probe is in flight, the call is dropped silently and no callback fires.
     */
    fun pingConnection3G(network: Network) {
        if (!is3GPing) {
            is3GPing = true
            EXECUTOR_3G.execute {
                connectToFuelCloud(network, cellPingSelect(this, network))
            }
        }
    }

    /**
     * Force-offline is checked first. For example, with cellular internet true and force-offline
     * on, the result is false. Otherwise any one of the three flags is enough.
     */
    fun isNetworkAvailable(): Boolean {
        DebugLog.e("Cell:$isCellularInternet ||Wifi:$isWifiInternet || Ethernet:$isEthernetInternet||User ForceOffline:$forceOfflineMode")
        InstabugLog.e("Cell:$isCellularInternet ||Wifi:$isWifiInternet || Ethernet:$isEthernetInternet||User ForceOffline:$forceOfflineMode")
        if (forceOfflineMode) return false
        return isCellularInternet || isWifiInternet || isEthernetInternet
    }

    /**
     * Strips the quotes around the SSID, and turns WifiManager.UNKNOWN_SSID ("<unknown ssid>") or
     * any exception into an empty string.
     */
    fun getCurrentSsid(context: Context?): String {
        return try {
            val wifiManager: WifiManager? = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            var ssid: String = wifiManager?.connectionInfo?.ssid?.replace("\"", "") ?: ""
            DebugLog.e("ssid:$ssid")
            if (ssid.isEmpty() || ssid == WifiManager.UNKNOWN_SSID) {
                ssid = ""
            }
            ssid
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Recomputes netAvailable, adjusts which network the process is bound to, then notifies every
     * subscriber. Even if the value has not changed, subscribers are still called.
     */
    fun notificationNetwork(pingNetWorkType: PingNetWorkType) {
        netAvailable = isNetworkAvailable()
        DebugLog.e("onAvailable netAvailable:$netAvailable ||pingNetWorkType:$pingNetWorkType")
        InstabugLog.e("Network Change:$netAvailable")
        // Wi-Fi with internet, or no cellular network at all, leads to binding to Wi-Fi, but only
        // when cellular internet is false. If both have internet, the binding is left as it is.
        if (isWifiInternet || networkCellular == null) {
            if (!isCellularInternet) {
                DebugLog.e("onAvailable bindProcessToNetwork Wifi")
                connectivityManager?.bindProcessToNetwork(networkWifi)
            }
        } else if (!isCellularInternet && pingNetWorkType == PingNetWorkType.NETWORK_WIFI) {
            networkCellular?.let {
                connectivityManager?.bindProcessToNetwork(it)
                pingConnection3G(it)
            }
        }
        synchronized(listRegister) { listRegister.toList() }.forEach {
            it.onNetworkChange(netAvailable)
        }
    }

    /**
     * Registers cellular, then Wi-Fi, then Ethernet, one after another on a single IO coroutine;
     * the caller returns before any of them is registered.
     */
    fun registerNetwork() {
        DebugLog.e("onAvailable registerNetwork")
        CoroutineScope(Dispatchers.IO).launch {
            register3GNetwork()
            registerWifiNetwork()
            registerEthernetNetwork()
        }
    }

    /**
     * The Wi-Fi request does not require the INTERNET capability, unlike the cellular and Ethernet
     * ones, so Wi-Fi without internet is still reported. Each of the two calls has its own try, so
     * a failure in one does not stop the other, and exceptions are only printed.
     */
    fun registerWifiNetwork() {
        val builderWifi = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        try {
            connectivityManager?.requestNetwork(builderWifi, networkWifiCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            connectivityManager?.registerNetworkCallback(builderWifi, networkWifiCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires the cellular transport plus the INTERNET capability, and registers it in the same
     * two ways as Wi-Fi.
     */
    fun register3GNetwork() {
        val builderWifi = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try {
            connectivityManager?.requestNetwork(builderWifi, network3GCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            connectivityManager?.registerNetworkCallback(builderWifi, network3GCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires the Ethernet transport plus the INTERNET capability, and registers it in the same
     * two ways as Wi-Fi.
     */
    fun registerEthernetNetwork() {
        val builderEthernet = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()
        try {
            connectivityManager?.requestNetwork(builderEthernet, networkEthernetCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            connectivityManager?.registerNetworkCallback(builderEthernet, networkEthernetCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unregisters all three long-lived callbacks, each in its own try, so one failure does not
     * block the others.
     */
    fun onDestroyRequest() {
        val listCallback = arrayListOf(networkWifiCallback, networkEthernetCallback, network3GCallback)
        listCallback.forEach {
            try {
                connectivityManager?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            mCountDownMeasureBandwidth?.cancel()
            mCountDownMeasureBandwidth = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a client with 2-second connect, read and write timeouts. When a network is given,
     * both its sockets and its DNS go through that network, so the probe tests that network rather
     * than the process default. The outcome is delivered asynchronously through
     * wifiFuelCloudCallback.
     */
    fun connectToFuelCloudWF(network: Network?, select: ResponseSelect<Boolean>) {
        DebugLog.e("Ping Network To FuelCloud:$network")
        val builder = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.SECONDS)

        // A failure while attaching the network is only printed, and the request is still sent.
        try {
            network?.let {
                builder.socketFactory(it.socketFactory)
                    .dns(DNSNETWORK(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val request: Request = Request.Builder()
            .url("https://api-host.example/api/v2")
            .build()
        try {
            builder.build().newCall(request).enqueue(wifiFuelCloudCallback(select))
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog.e("Ping to FuelCloud Exception:${e.message}")
            select.onSuccess(false)
        }
    }

    /**
     * Same probe as connectToFuelCloudWF, but the network is also passed on to fuelCloudCallback.
     * The cellular and Ethernet paths use this one.
     */
    fun connectToFuelCloud(network: Network?, select: ResponseSelect<Boolean>) {
        DebugLog.e("Check connectToFuelCloud:$network")
        val builder = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.SECONDS)

        try {
            network?.let {
                builder.socketFactory(it.socketFactory)
                    .dns(DNSNETWORK(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val request: Request = Request.Builder()
            .url("https://api-host.example/api/v2")
            .build()
        try {
            builder.build().newCall(request).enqueue(fuelCloudCallback(network, select))
        } catch (ex: IOException) {
            ex.printStackTrace()
            select.onSuccess(false)
        }
    }

    /**
     * Succeeds if a TCP connection to port 80 opens within timeoutMs; no data is sent. The call
     * blocks the calling thread. The host name is resolved when the address object is built,
     * before the socket is bound to network, and an unresolved name makes connect throw, which
     * reports false.
     */
    fun pingToGoogle(network: Network?, isWifi: Boolean = false, select: ResponseSelect<Boolean>) {
        val sock: Socket
        val sockaddr: SocketAddress
        try {
            sock = Socket()
            sockaddr = InetSocketAddress("www.google.com", 80)
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog.e("Ping to Google IOException - Wifi:$isWifi ->:${e.message}")
            select.onSuccess(false)
            return
        }

        try {
            network?.bindSocket(sock)
            sock.connect(sockaddr, timeoutMs)
            sock.close()
            DebugLog.e("Ping to Google Success - Wifi:$isWifi")
            select.onSuccess(true)
        } catch (e: Exception) {
            // The socket is closed on the failure path too, and any error from closing it is
            // ignored.
            try {
                sock.close()
            } catch (ignored: IOException) {
            }
            e.printStackTrace()
            DebugLog.e("Ping to Google Exception - Wifi:$isWifi ->:${e.message}")
            select.onSuccess(false)
        }
    }


    /**
     * Calls onNetworkAvailable exactly once. It uses an existing Wi-Fi network first, then
     * Ethernet. Otherwise, if Wi-Fi is enabled, it requests Wi-Fi; in every other case it answers
     * null. Each callback branch unregisters itself before answering, so later system events do
     * not call back again.
     */
    fun requestNetworkCreateSocket(onNetworkAvailable: (Network?) -> Unit) {
        val network = networkWifi ?: networkEthernet
        if (network != null) {
            onNetworkAvailable(network)
            return
        }

        try {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wifiManager?.isWifiEnabled == true) {
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()

                val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        DebugLog.e("Network Available Create Socket:$network")
                        // The network obtained by this one-shot request is also stored in the
                        // shared networkWifi field.
                        networkWifi = network
                        try {
                            connectivityManager?.unregisterNetworkCallback(this)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            DebugLog.e("NetworkUtils Error unregistering callback")
                        }
                        onNetworkAvailable(network)
                    }

                    override fun onUnavailable() {
                        super.onUnavailable()
                        try {
                            connectivityManager?.unregisterNetworkCallback(this)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            DebugLog.e("NetworkUtils Error unregistering callback")
                        }
                        onNetworkAvailable(null)
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        try {
                            connectivityManager?.unregisterNetworkCallback(this)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            DebugLog.e("NetworkUtils Error unregistering callback")
                        }
                        onNetworkAvailable(null)
                    }
                }

                // With a 2000 ms timeout, the system calls onUnavailable if no Wi-Fi matches in
                // time, and the caller then receives null.
                connectivityManager?.requestNetwork(
                    networkRequest,
                    networkCallback,
                    2000
                )
            } else {
                // When Wi-Fi is disabled the answer is null even if cellular is present, because
                // this method never offers cellular.
                onNetworkAvailable(null)
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.e("NetworkUtils requesting network:" + e.message + ",")
            onNetworkAvailable(null)
        } catch (se: SecurityException) {
            DebugLog.e("NetworkUtils security exceptions:" + se.message + ",")
            onNetworkAvailable(null)
        }
    }

    /**
     * Acts only when the mode actually changes. It recomputes netAvailable and notifies
     * subscribers, but unlike notificationNetwork it neither rebinds the process nor starts a
     * probe.
     */
    fun forceOfflineMode(isMode: Boolean) {
        DebugLog.e("User Force Offline:$isMode")
        if (forceOfflineMode != isMode) {
            forceOfflineMode = isMode
            netAvailable = isNetworkAvailable()
            synchronized(listRegister) { listRegister.toList() }.forEach {
                it.onNetworkChange(netAvailable)
            }
        }
    }


    private var mCountDownMeasureBandwidth: CountDownTimer? = null
    /**
     * The range 0..20 runs 21 iterations, so the loop sends 21 requests spaced 350 ms apart and
     * takes at least about 7.35 seconds. The requests are queued asynchronously with 1-second
     * timeouts, so several can be in flight at once. Calls made while the loop runs, or when
     * cellular is absent, are only logged.
     */
    fun measureNetworkBandwidth() {
        if (!measureBandwidth && networkCellular != null) {
            measureBandwidth = true
            DebugLog.writeInstabugLog("Cellular Measuring Bandwidth")
            CoroutineScope(Dispatchers.IO).launch {
                for (i in 0..20) {
                    delay(350)
                    isHostReachable()
                }
                measureBandwidth = false
            }
        } else {
            DebugLog.writeInstabugLog("Cellular Unavailable or Measuring Bandwidth")
        }
    }

    fun isHostReachable() {
        // The shared field is copied into a local first, so a concurrent onLost clearing it cannot
        // take effect in the middle of building the request.
        val network = networkCellular
        if (network == null) {
            DebugLog.writeInstabugLog("Cellular Ping: Cellular Unavailable")
            return
        }
        // Sends an OPTIONS request with 1-second timeouts, routed through the cellular network's
        // sockets and DNS. The result goes to hostReachableCallback.
        val builder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.SECONDS)
        try {
            builder.socketFactory(network.socketFactory)
                .dns(DNSNETWORK(network))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request: Request = Request.Builder()
            .url("https://api-host.example")
            .method("OPTIONS", null)
            .build()
        try {
            builder.build().newCall(request).enqueue(hostReachableCallback())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The checks run in order. Proven Wi-Fi internet answers true. Wi-Fi whose SSID starts with
     * "FMS_" answers false without a probe. Any other present Wi-Fi is probed, and if a Wi-Fi
     * probe is already running, wifiDownloadSelect receives false. With no Wi-Fi network, Wi-Fi is
     * requested, but only if Wi-Fi is enabled.
     */
    fun shouldDownloadOSOverWifi(callback: ((Boolean) -> Unit)) {
        if (isWifiInternet) {
            callback(true)
        } else if (networkWifi != null && mCurrentWifiName.startsWith("FMS_")) {
            callback(false)
        } else if (networkWifi != null) {
            DebugLog.e("Wifi Available:$networkWifi")
            pingWifiNetwork(networkWifi!!, wifiDownloadSelect(callback))
        } else {
            DebugLog.e("Request Wifi")
            try {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    val networkWifiRequest = NetworkRequest
                        .Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                    // One-shot request with the 5000 ms timeout. Each branch unregisters itself
                    // before answering; the available branch stores the network and probes it, and
                    // the other branches answer false.
                    connectivityManager?.requestNetwork(
                        networkWifiRequest,
                        object : ConnectivityManager.NetworkCallback() {
                            override fun onAvailable(network: Network) {
                                DebugLog.e("Request Wifi:$network")
                                networkWifi = network
                                try {
                                    connectivityManager?.unregisterNetworkCallback(this)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                pingWifiNetwork(network, wifiRequestSelect(callback))
                            }

                            override fun onUnavailable() {
                                super.onUnavailable()
                                DebugLog.e("Request Wifi - Unavailable")
                                try {
                                    connectivityManager?.unregisterNetworkCallback(this)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                callback(false)
                            }

                            override fun onLost(network: Network) {
                                super.onLost(network)
                                DebugLog.e("Request Wifi - Lost")
                                try {
                                    connectivityManager?.unregisterNetworkCallback(this)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                callback(false)
                            }
                        },
                        timeoutRequestNetwork
                    )
                } else {
                    DebugLog.e("Disable Wifi")
                    callback(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback(false)
            }
        }
    }

    /**
     * On Android 9 (P) only, the RSSI comes from WifiManager's connection info; on other versions
     * it is the signal strength in the capabilities of the given network, or of the current Wi-Fi
     * network. A value of 0, or anything missing, gives an empty string. For example, -65 gives
     * "|| Wifi-Status:Moderate || RSSI: -65 dBm".
     */
    fun getRssID(network: Network? = null): String {
        var rssi = 0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return ""
            if (!wifiManager.isWifiEnabled) return ""
            wifiManager.connectionInfo?.let { rssi = it.rssi }
        } else {
            val networkSelect = network ?: networkWifi ?: return ""
            val networkCapabilities =
                connectivityManager?.getNetworkCapabilities(networkSelect) ?: return ""
            rssi = networkCapabilities.signalStrength ?: 0
        }
        return if (rssi == 0) {
            ""
        } else {
            "|| Wifi-Status:${getWifiStatus(rssi)} || RSSI: $rssi dBm"
        }
    }

    /**
     * The thresholds are strict, so boundary values fall into the lower band: -50 gives "Good" and
     * -80 gives "None".
     */
    fun getWifiStatus(rssi: Int): String {
        return when {
            rssi > -50 -> "Great"
            rssi > -60 -> "Good"
            rssi > -70 -> "Moderate"
            rssi > -80 -> "Poor"
            else -> "None"
        }
    }
}
