package android.fuelcloud.interfaces

/**
 * Firmware/OS update of a device: [progressUpdate] gets a step code and the part done.
 */
interface IResponseUpdateFW {
    fun progressUpdate(code: Int?, process: Float?)

    fun updateSuccess()

    fun updateError(errorCode: Int, message: String?)
}
