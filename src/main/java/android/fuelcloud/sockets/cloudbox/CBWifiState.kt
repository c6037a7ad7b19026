package android.fuelcloud.sockets.cloudbox

import com.google.gson.annotations.SerializedName

/**
 * One Wi-Fi network as a controller reports it (its SSID and signal).
 */
class CBWifiState {
    @SerializedName("ssid")
    var ssid: String? = null

    @SerializedName("rssi")
    var rssi: Int? = null
}
