/*
 * Finds devices on the local network in two ways at once. Android NSD discovery of "_http._tcp."
 * services puts resolved entries into MDNSRepository.services, while a UDP listener on port 9999
 * stores JSON packets by serial number in MDNSRepository.udpCloudBox. Constructing the class
 * clears both stores, starts discovery on a background thread and launches the receiver coroutine.
 * The lookup code in MDNSRepository reads the same stores. stopMdns ends discovery, closes the
 * socket and clears the stores again, and the volatile keepRunning flag is what the receiver loop
 * checks between packets.
 */
package android.fuelcloud.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class MDNSListener(val context: Context) {
    private val TAG = "MDNS - MDNSListerner"
    private val udpMessageLenght = 1024
    private val udpServerPort = 9999
    private val SERVICETYPE = "_http._tcp."
    var nsdManager: NsdManager? = null
        private set
    private var diagramSocket: DatagramSocket? = null
    @Volatile
    private var keepRunning = false
    private val discoveryListener: NsdManager.DiscoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
            Log.e(TAG, "Service discovery started")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            Log.d(TAG, "Service discovery onServiceFound" + service.serviceName)
            // A found service is resolved before it is stored, because lookups read its host,
            // which the resolve step fills in.
            nsdManager?.resolveService(service, object : NsdManager.ResolveListener {
                override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                    Log.e(TAG, "Resolve failed: $errorCode")
                }

                override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                    Log.e(TAG, "Resolve Succeeded. $serviceInfo")
                    // Entries are appended without a duplicate check, so a service found twice is
                    // listed twice. Lookups take the first matching entry that has a host.
                    MDNSRepository.services.add(serviceInfo)
                }
            })
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            try {
                Log.e(TAG, "service discovery lost: $service")
                // Removal matches on serviceName only, so every entry with that name is dropped,
                // including repeats added by onServiceFound.
                MDNSRepository.services.removeAll { it.serviceName == service.serviceName }
            } catch (e: RuntimeException) {
                Log.e(TAG, "service discovery lost: ${e.message}")
            }
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Log.i(TAG, "Discovery stopped: $serviceType")
        }

        override fun onStartDiscoveryFailed(serviceType: String, i: Int) {
            Log.e(TAG, "Discovery failed: Error code:$serviceType")
            // stopService also sets nsdManager to null, so discovery stays off until doScanMDNS is
            // called again.
            stopService()
        }

        override fun onStopDiscoveryFailed(serviceType: String, i: Int) {
            Log.e(TAG, "Discovery failed: Error code:$i")
            stopService()
        }
    }

    init {
        // The stores are cleared before discovery and the receiver start, so entries left by an
        // earlier listener don't mix with new results.
        MDNSRepository.clearReceiver()
        doScanMDNS(context)
        startDatagramReceiver()
    }
    fun doScanMDNS(context: Context) {
        // The system service is fetched and assigned on a plain thread, so nsdManager can still be
        // null right after the constructor returns.
        Thread {
            try {
                nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
                nsdManager?.discoverServices(SERVICETYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Errors from stopServiceDiscovery are printed and ignored, and nsdManager is cleared either
     * way.
     */
    fun stopService() {
        try {
            nsdManager?.stopServiceDiscovery(discoveryListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        nsdManager = null
    }

    fun startDatagramReceiver() {
        // The flag is set before the coroutine starts, so the loop runs once the socket is bound.
        // killDatagramReceiver clears it again.
        keepRunning = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                DebugLog.writeLogToFile("MDNS - startDatagramReceiver")
                MDNSRepository.udpCloudBox.clear()

                try {
                    Thread.sleep(500L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Any previous socket is closed before port 9999 is bound again, because binding a
                // port that is still held throws and would end the coroutine through the outer
                // catch.
                try {
                    if (diagramSocket != null) {
                        diagramSocket?.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                diagramSocket = DatagramSocket(udpServerPort)
                DebugLog.writeLogToFile("MDNS - keepRunning:$keepRunning")
                // The loop ends when keepRunning turns false. That happens on any receive error,
                // including the one raised when killDatagramReceiver closes the socket.
                while (keepRunning) {
                    var data = ""
                    try {
                        // Each datagram goes into a fresh 1024-byte buffer, so longer packets are
                        // truncated.
                        val message = ByteArray(udpMessageLenght)
                        val packet = DatagramPacket(message, udpMessageLenght)
                        diagramSocket?.receive(packet) //this line block the thread wait data from other one
                        val text = String(message, Charsets.UTF_8)
                        data = text.trim()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DebugLog.writeLogToFile("DatagramPacket msg error:${e.message}")
                        // After a receive error, data stays empty, so nothing is parsed and the
                        // loop exits on its next check.
                        keepRunning = false
                    }

                    if (data.isNotEmpty()) {
                        try {
                            val dataJson = JSONObject(data)
                            DebugLog.e("MDNS - dataJson:$dataJson")
                            // getString throws when "serial" is missing, so such packets are
                            // logged and skipped. optString returns an empty string when "eip" is
                            // absent, which fails the check below.
                            val serialNumber = dataJson.getString("serial")
                            val wip = dataJson.optString("eip")
                            if (!serialNumber.isNullOrEmpty() && !wip.isNullOrEmpty()) {
                                // Each stored packet replaces the previous one for its serial. It
                                // is stamped with the receive time and the current Wi-Fi name,
                                // which checkIPForSSID uses to judge freshness.
                                dataJson.put("update_time", System.currentTimeMillis())
                                dataJson.put("network_name", NetworkHelper.mCurrentWifiName)
                                MDNSRepository.udpCloudBox[serialNumber] = dataJson
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            DebugLog.e("MDNS JSONException - msg:${e.message}||Data:$data")
                        }
                    }
                }
                diagramSocket?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.e("MDNS - Start Exception:${e.message}")
                keepRunning = false
            }
        }
    }

    fun killDatagramReceiver() {
        DebugLog.writeLogToFile("MDNS - killDatagramReceiver")
        keepRunning = false
        // Closing the socket unblocks a pending receive, which then throws and ends the loop.
        // Clearing the flag alone would leave the coroutine waiting for the next packet.
        diagramSocket?.close()
        diagramSocket = null
    }
    fun stopMdns() {
        stopService()
        killDatagramReceiver()
        MDNSRepository.clearReceiver()
    }
}
