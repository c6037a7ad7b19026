package android.fuelcloud.interfaces

/**
 * Sending a firmware file to a device; [transferred] gets the percent sent.
 */
interface ResponseUpdateFirmware {
    fun onSuccess()

    fun onError(message: String)

    fun transferred(value: Int)
}
