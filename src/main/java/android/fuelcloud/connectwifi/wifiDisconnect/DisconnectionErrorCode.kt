package android.fuelcloud.connectwifi.wifiDisconnect

/**
 * Why leaving a Wi-Fi network failed.
 */
enum class DisconnectionErrorCode {
    COULD_NOT_GET_WIFI_MANAGER,
    COULD_NOT_DISCONNECT
}
