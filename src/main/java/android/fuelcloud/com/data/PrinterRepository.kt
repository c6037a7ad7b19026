/*
 * Holds in-memory, process-wide records of printers and device names found by Bluetooth and Wi-Fi
 * scans. One Epson printer is cached under a replacement rule, and Brother-type Bluetooth devices
 * are kept in a list. Other matching names are normalised, stored once each in listBluetoothName,
 * and exported by listBluetoothBLE as a JSON array. A Wi-Fi scan runs on the main dispatcher, and
 * the wifiScanning flag allows only one scan at a time.
 */
package android.fuelcloud.com.data

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.fuelcloud.com.printerutils.PrinterUtils
import android.fuelcloud.connectwifi.WifiUtils
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.PREFIX_BLE
import android.fuelcloud.utils.PREFIX_WIFI
import android.os.Build
import com.epson.epos2.discovery.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.concurrent.TimeUnit

object PrinterRepository {

    private var epsonPrinter: DeviceInfo? = null
    private var timeStartFindPrinter: Long = 0
    /**
     * Set when a scan starts and cleared in its callback; while it is true, listWifiAround will
     * not start another scan.
     */
    private var wifiScanning = false

    fun setWifiScanning(wifiScanning: Boolean) {
        this.wifiScanning = wifiScanning
    }

    /**
     * Null input is ignored, and each accepted call resets the timestamp to 0. The first device is
     * kept, and a held TCP: printer is never replaced by a BT one.
     */
    fun addEpsonPrinter(epsonDevice: DeviceInfo?) {
        if (epsonDevice == null) return
        timeStartFindPrinter = 0
        if (epsonPrinter == null) {
            epsonPrinter = epsonDevice
        } else if (epsonDevice.target.startsWith("TCP:")
            && epsonPrinter?.target?.startsWith("BT") == true) {
            // A network printer replaces a Bluetooth one
            epsonPrinter = epsonDevice
        }
    }

    fun removeEpsonPrinter() {
        epsonPrinter = null
    }

    /**
     * Returns the cached printer when the timestamp is 0 or at most 600 seconds old; 599 s returns
     * it, 601 s returns null.
     */
    val epsonDevice: DeviceInfo? get() {
        if (epsonPrinter != null) {
            if (timeStartFindPrinter == 0L
                || (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timeStartFindPrinter) <= 600)) {
                    return epsonPrinter
            }
        }
        return null
    }

    private var brotherPrinter: MutableList<BluetoothDevice> = mutableListOf()
    val listBluetoothName: ArrayList<String> = ArrayList()

    val brotherDevices: List<BluetoothDevice> get() = brotherPrinter

    /**
     * Names starting with PREFIX_BLE or "FMS" lose that prefix and all underscores, so "FMS_12"
     * becomes "12". Other names are matched by substring against
     * PrinterUtils.arraryBrotherPrinter. On the first match the device is added unless a stored
     * device already has this exact name.
     */
    fun addBlueToothName(bleName: String, device: BluetoothDevice) {
        if (bleName.startsWith(PREFIX_BLE)) {
            addListDevices(bleName.replace(PREFIX_BLE , "").replace("_", "").trim())
        } else if (bleName.startsWith("FMS")) {
            addListDevices(bleName.replace("FMS", "").replace("_", "").trim())
        } else {
            DebugLog.e("BlueTooth Name:$bleName")
            for (name in PrinterUtils.arraryBrotherPrinter) {
                if (bleName.contains(name)) {
                    DebugLog.e("RJ Printer Scan:$bleName")
                    val isInitBluetoothDevice = brotherPrinter.find { it.name == bleName } != null
                    if (!isInitBluetoothDevice) {
                        brotherPrinter.add(device)
                    }
                    break
                }
            }
        }
    }

    fun addListDevices(bleName: String) {
        try {
            // Empty and repeated names are skipped, so each name appears once, in insertion order.
            if (bleName.isNotEmpty() && listBluetoothName.none { it == bleName }) {
                listBluetoothName.add(bleName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new array on every read; an empty name list gives an empty array.
     */
    val listBluetoothBLE: JSONArray get() {
        val blueToothArr = JSONArray()
        if (listBluetoothName.isNotEmpty()) {
            try {
                listBluetoothName.forEach { name ->
                    run {
                        DebugLog.e("add To Devices:$name")
                        blueToothArr.put(name)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return blueToothArr
    }

    fun listWifiAround(context: Context?, select: ResponseSelect<Boolean>? = null){
        if (context != null && !wifiScanning) {
            DebugLog.e("listWifiAround")
            wifiScanning = true
            GlobalScope.launch(Dispatchers.Main) {
                WifiUtils.withContext(context).scanWifi { mScanList ->
                    DebugLog.e("mScanList:" + mScanList.size)
                    if (mScanList.isNotEmpty()) {
                        mScanList.forEach {
                            try {
                                // Below API 33 the legacy SSID string is used, otherwise the text
                                // of wifiSsid; quotes and outer spaces are removed before
                                // matching.
                                val mScanSSID = if (Build.VERSION.SDK_INT < 33) {
                                    it.SSID?.replace("\"", "")
                                        ?.trim()
                                } else {
                                    it.wifiSsid?.toString()
                                        ?.replace("\"", "")
                                        ?.trim()
                                }?.trim()
                                DebugLog.e("mScanSSID:$mScanSSID")
                                if (mScanSSID?.isNotEmpty() == true) {
                                    if (mScanSSID.contains(PREFIX_WIFI, ignoreCase = true)) {
                                        addListDevices(mScanSSID.replace(PREFIX_WIFI, "").trim())
                                    } else if (mScanSSID.contains("FMS_", ignoreCase = true)) {
                                        addListDevices(mScanSSID.replace("FMS_", "").trim())
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The flag is cleared and true is reported only after the whole scan list is
                    // processed.
                    wifiScanning = false
                    select?.onSuccess(true)
                }.start()
            }
        } else {
            // A null context or a scan already in progress reports false without scanning.
            select?.onSuccess(false)
        }
    }
}
