package android.fuelcloud.connectwifi.wifiDisconnect

/**
 * Outcome of leaving the Wi-Fi network joined before.
 */
interface DisconnectionSuccessListener {
    fun success()
    fun failed(errorCode: DisconnectionErrorCode)
}
