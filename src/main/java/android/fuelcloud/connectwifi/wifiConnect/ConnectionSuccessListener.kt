package android.fuelcloud.connectwifi.wifiConnect

/**
 * Outcome of joining a Wi-Fi network.
 */
interface ConnectionSuccessListener {
    fun success()
    fun failed(errorCode: ConnectionErrorCode)
}
