package android.fuelcloud.utils

import android.fuelcloud.interfaces.ResponseSelect
import android.net.Network
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/*
 * Adapters that turn the result of a NetworkHelper probe into its state. Each ping guard flag
 * (isWifiPing, is3GPing) is cleared here, on the probe's completion path, so the next ping may run.
 */

/**
 * A Wi-Fi network came up: it counts as internet only once a probe through it reaches the server.
 */
fun networkWifiAvailable(helper: NetworkHelper, network: Network) {
    helper.pingWifiNetwork(network)
}

/** Result of the Ethernet probe. */
fun ethernetPingSelect(helper: NetworkHelper, network: Network): ResponseSelect<Boolean> {
    return object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            DebugLog.e("Ping Ethernet $network:$data")
            helper.isEthernetInternet = data
            helper.notificationNetwork(PingNetWorkType.NETWORK_ETHERNET)
        }
    }
}

/** Result of the Wi-Fi probe; [select] (if any) gets the same result afterwards. */
fun wifiPingSelect(helper: NetworkHelper, select: ResponseSelect<Boolean>?): ResponseSelect<Boolean> {
    return object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            DebugLog.e("Ping Wifi:$data")
            helper.isWifiPing = false
            NetworkHelper.isWifiInternet = data
            helper.notificationNetwork(PingNetWorkType.NETWORK_WIFI)
            select?.onSuccess(data)
        }
    }
}

/** Result of the cellular probe. */
fun cellPingSelect(helper: NetworkHelper, network: Network): ResponseSelect<Boolean> {
    return object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            DebugLog.writeInstabugLog("Ping Cellular $network:$data")
            helper.is3GPing = false
            helper.isCellularInternet = data
            helper.notificationNetwork(PingNetWorkType.NETWORK_3G)
        }
    }
}

/**
 * Any HTTP answer from the server proves the Wi-Fi reaches it, whatever its status code.
 */
fun wifiFuelCloudCallback(select: ResponseSelect<Boolean>): Callback {
    return object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            DebugLog.e("Ping Wifi to FuelCloud failed:${e.message}")
            select.onSuccess(false)
        }

        override fun onResponse(call: Call, response: Response) {
            response.close()
            select.onSuccess(true)
        }
    }
}

/**
 * Like [wifiFuelCloudCallback], but when the server cannot be reached the network may still have
 * internet: a TCP connect to a public host through the same [network] decides.
 */
fun fuelCloudCallback(network: Network?, select: ResponseSelect<Boolean>): Callback {
    return object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            DebugLog.e("Ping to FuelCloud failed $network:${e.message}")
            val helper = NetworkHelper.getCurrentHelper()
            if (helper != null) helper.pingToGoogle(network, select = select)
            else select.onSuccess(false)
        }

        override fun onResponse(call: Call, response: Response) {
            response.close()
            select.onSuccess(true)
        }
    }
}

/** One probe of the cellular bandwidth measurement: only logged. */
fun hostReachableCallback(): Callback {
    val start = System.currentTimeMillis()
    return object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            DebugLog.writeInstabugLog("Cellular Ping: Failed after ${System.currentTimeMillis() - start} ms:${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            response.close()
            DebugLog.writeInstabugLog("Cellular Ping: ${response.code} in ${System.currentTimeMillis() - start} ms")
        }
    }
}

/** Probe of the Wi-Fi the OS download would use, when it was already up. */
fun wifiDownloadSelect(callback: (Boolean) -> Unit): ResponseSelect<Boolean> {
    return object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            DebugLog.e("Download over current Wifi:$data")
            callback(data)
        }
    }
}

/** Probe of the Wi-Fi the OS download would use, when it had to be requested first. */
fun wifiRequestSelect(callback: (Boolean) -> Unit): ResponseSelect<Boolean> {
    return object : ResponseSelect<Boolean> {
        override fun onSuccess(data: Boolean) {
            DebugLog.e("Download over requested Wifi:$data")
            callback(data)
        }
    }
}
