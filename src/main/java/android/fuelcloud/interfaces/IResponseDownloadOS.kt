package android.fuelcloud.interfaces

/**
 * Download of an OS or firmware file from the server; [progressUpdate] gets the part done (0..1).
 */
interface IResponseDownloadOS {
    fun updateSuccess()

    fun progressUpdate(process: Float?)

    fun updateError(code: Int, message: String?)
}
