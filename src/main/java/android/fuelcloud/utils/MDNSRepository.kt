package android.fuelcloud.utils

import android.fuelcloud.api.network.getLocalIpAddress
import android.net.Network
import android.net.nsd.NsdServiceInfo
import android.os.NetworkOnMainThreadException
import android.text.TextUtils
import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object MDNSRepository {
    private val TAG = "MDNSRepository"
    // Written by the discovery callbacks while lookups iterate it on other threads.
    val services = CopyOnWriteArrayList<NsdServiceInfo>()
    /**
     * Keyed by the packet's full "serial" string. Each value is the whole received JSON plus the
     * update_time and network_name fields added by the listener.
     */
    val udpCloudBox = java.util.HashMap<String, JSONObject>()

    fun ipAddressForSSID(serialNumber: String?): String {
        val sn = lastFiveCharacterSerialNumber(serialNumber)
        // The default address also serves as the not-found marker. The UDP branch runs only while
        // ipConfig still equals it, so an mDNS host equal to the default also falls through to
        // UDP.
        var ipConfig = "192.168.21.5"
        // Try mDNS first; fall back to the UDP broadcast data below
        if (sn.isNotEmpty() && services.isNotEmpty()) {
            for (item in services) {
                if (TextUtils.isEmpty(item.serviceName)) continue
                // Matching is by substring: any service name containing sn matches, and the first
                // one in list order with a resolved host wins.
                if (item.serviceName.indexOf(sn) == -1) continue
                if (item.host != null) {
                    DebugLog.wtf("Found mDNS with IP: ${item.host.hostAddress}")
                    // mDNS IP trumps UDP.  Use this one and break out.
                    ipConfig = item.host.hostAddress ?: "192.168.21.5"
                    break
                }
            }
        }

        if ("192.168.21.5" == ipConfig) {
            try {
                // The UDP store is looked up by the full serial number, not by sn.
                val dataJson = udpCloudBox[serialNumber]
                if (dataJson != null) {
                    val mLocalIP = getLocalIpAddress()
                    val wip = dataJson.optString("wip", "0.0.0.0")
                    val eip = dataJson.optString("eip", "0.0.0.0")
                    DebugLog.e("dataJson:$dataJson ||mLocalIP:$mLocalIP")
                    when {
                        mLocalIP.isNullOrEmpty() -> {
                            ipConfig = when {
                                eip != "0.0.0.0" -> eip
                                wip != "0.0.0.0" -> wip
                                else -> ipConfig
                            }
                        }

                        mLocalIP.startsWith("192.168.21.") && !wip.isNullOrEmpty() && wip != "0.0.0.0" -> ipConfig = wip
                        else -> {
                            ipConfig = when {
                                eip != "0.0.0.0" -> {
                                    val mCurrentWifiName = NetworkHelper.mCurrentWifiName
                                    if ((mCurrentWifiName.isNotEmpty()
                                                && !mCurrentWifiName.contains(PREFIX_WIFI)
                                                && !mCurrentWifiName.contains("FMS_"))
                                        || wip == "0.0.0.0"
                                    ) {
                                        eip
                                    } else {
                                        wip
                                    }
                                }

                                wip != "0.0.0.0" -> wip
                                else -> ipConfig
                            }
                        }
                    }
                }
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return ipConfig
    }

    /**
     * Follows the same mDNS-then-UDP order but returns an empty string when nothing qualifies, and
     * accepts UDP data only if it is fresh and came from the current network.
     */
    fun checkIPForSSID(serialNumber: String? = null, delay: Int = 600): String {
        val sn = lastFiveCharacterSerialNumber(serialNumber)
        var ipConfig = ""
        // Try mDNS first; fall back to the UDP broadcast data below
        if (sn.isNotEmpty() && services.isNotEmpty()) {
            for (item in services) {
                if (TextUtils.isEmpty(item.serviceName)) continue
                if (item.serviceName.indexOf(sn) == -1) continue
                if (item.host != null) {
                    DebugLog.wtf("Found mDNS with IP: ${item.host.hostAddress}")
                    // mDNS IP trumps UDP.  Use this one and break out.
                    ipConfig = item.host.hostAddress ?: "192.168.21.5"
                    break
                }
            }
        }
        // Both values are tested because the mDNS scan writes the default address when hostAddress
        // is null.
        if ("192.168.21.5" == ipConfig || ipConfig.isEmpty()) {
            try {
                val dataJson = udpCloudBox[serialNumber]
                if (dataJson != null) {
                    val mCurrentTime = System.currentTimeMillis()
                    val mUpdateTime = dataJson.optLong("update_time", 0)
                    val mNetworkName = dataJson.optString("network_name", "")
                    val mCurrentWifiName = NetworkHelper.mCurrentWifiName
                    DebugLog.writeInstabugLog(
                        "mNetworkName:${mNetworkName} ||CurrentWifiName:${mCurrentWifiName} " +
                                "||mCurrentTime:${mCurrentTime} ||mUpdateTime:${mUpdateTime} " +
                                "||${mCurrentTime - mUpdateTime} " +
                                "||dataJson:${dataJson}"
                    )
                    // delta is truncated to whole seconds, so 600,999 ms gives 600, which still
                    // passes the default delay of 600.
                    val delta = TimeUnit.MILLISECONDS.toSeconds(mCurrentTime - mUpdateTime)
                    // A packet with no network name, or with no timestamp, passes that part of the
                    // check. For example, a packet stored 300 s ago on the same Wi-Fi is used,
                    // while one stored 700 s ago leaves ipConfig empty.
                    if ((mNetworkName == mCurrentWifiName || mNetworkName == "") && (mUpdateTime == 0L || delta <= delay)) {
                        val wip = dataJson.optString("wip", "0.0.0.0")
                        val eip = dataJson.optString("eip", "0.0.0.0")
                        Log.e(TAG, "||dataJson:${dataJson}")
                        ipConfig = when {
                            eip != "0.0.0.0" -> eip
                            wip != "0.0.0.0" -> wip
                            else -> ipConfig
                        }
                    }
                }
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        DebugLog.e("ipConfig:$ipConfig")
        return ipConfig
    }

    fun clearReceiver() {
        // Empties both stores. MDNSListener calls this at construction and in stopMdns.
        udpCloudBox.clear()
        services.clear()
    }


    /**
     * Returns true only when the serial is non-empty and not the excluded zero string, an Ethernet
     * network is known, and checkSameNetwork accepts the device address together with the local
     * "eth" address. The device address is the given eip, or the result of ipAddressForSSID when
     * eip is null.
     */
    fun fromEthernet(serial: String?, eip: String?): Boolean {
        if (!serial.isNullOrEmpty() && serial != "0000000000000000" && NetworkHelper.networkEthernet != null) {
            val localIp = eip ?: ipAddressForSSID(serial)
            val ethernetIp = getLocalIpAddress("eth")
            if (checkSameNetwork(localIp, ethernetIp)) {
                return true
            }
        }
        return false
    }

    /**
     * Delivers its result through the callback. When eip is set, the callback runs later on an IO
     * thread after a reachability test; on every other path it runs synchronously on the caller's
     * thread.
     */
    fun getIPConnect(serial: String?, getIPAddress: (ip: String) -> Unit) {
        try {
            var ip: String
            val dataJson = udpCloudBox[serial]
            DebugLog.e("dataJson:$dataJson")
            if (dataJson != null) {
                ip = dataJson.optString("wip", "192.168.21.5")
                if (ip == "0.0.0.0") {
                    ip = "192.168.21.5"
                }
                val eip = dataJson.optString("eip", "0.0.0.0")
                if (eip.isNotEmpty() && eip != "0.0.0.0") {
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val socket = Socket()
                            val isEthernet = fromEthernet(serial, eip)
                            // The socket is bound to the Ethernet network when the device shares
                            // its subnet, otherwise to Wi-Fi. A bind failure or a null network
                            // leaves the socket unbound.
                            val network: Network? =
                                if (isEthernet) (NetworkHelper.networkEthernet
                                    ?: NetworkHelper.networkWifi) else NetworkHelper.networkWifi
                            try {
                                network?.bindSocket(socket)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            val socketAddress = InetSocketAddress(eip, TCP_PORT)
                            try {
                                // A connect to eip on TCP_PORT must succeed within 500 ms. A
                                // timeout or refusal throws, and the catch below reports ip
                                // instead. The socket is closed either way.
                                socket.connect(socketAddress, 500)
                            } finally {
                                socket.close()
                            }
                            getIPAddress(eip)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            getIPAddress(ip)
                        }
                    }
                } else {
                    getIPAddress(ip)
                }
            } else {

                // With no UDP entry, the same mDNS scan as ipAddressForSSID is used, falling back
                // to the default address.
                val sn = lastFiveCharacterSerialNumber(serial)
                var ipConfig = "192.168.21.5"
                // Try mDNS for the device when no UDP broadcast data is known
                if (sn.isNotEmpty() && services.isNotEmpty()) {
                    for (item in services) {
                        if (TextUtils.isEmpty(item.serviceName)) continue
                        if (item.serviceName.indexOf(sn) == -1) continue
                        if (item.host != null) {
                            DebugLog.wtf("Found mDNS with IP: ${item.host.hostAddress}")
                            // mDNS IP trumps UDP.  Use this one and break out.
                            ipConfig = item.host.hostAddress ?: "192.168.21.5"
                            break
                        }
                    }
                }
                ip = ipConfig
                getIPAddress(ip)
            }
        } catch (e: NetworkOnMainThreadException) {
            e.printStackTrace()
            getIPAddress("192.168.21.5")
        } catch (e: Exception) {
            e.printStackTrace()
            getIPAddress("192.168.21.5")
        }
    }

    private val TCP_PORT = 9760
}
