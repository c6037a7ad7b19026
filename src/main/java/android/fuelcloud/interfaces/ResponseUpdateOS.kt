package android.fuelcloud.interfaces

/**
 * Sending an OS file to a device; [transferred] gets the percent sent.
 */
interface ResponseUpdateOS {
    fun onSuccess()

    fun onError(code: Int, message: String)

    fun transferred(value: Int)
}
