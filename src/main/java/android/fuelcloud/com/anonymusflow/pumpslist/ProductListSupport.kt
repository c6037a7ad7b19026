package android.fuelcloud.com.anonymusflow.pumpslist

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Dialog code whose right button downloads the pumps again.
 */
const val CODE_POPUP_LOAD_PRESETS_ITEM = "load_presets_item"

/**
 * True when the phone's Wi-Fi is on, so it can join the relay's access point.
 */
fun isConnectedState(context: Context): Boolean {
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    return wifiManager?.isWifiEnabled == true
}
