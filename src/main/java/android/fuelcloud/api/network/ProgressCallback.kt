package android.fuelcloud.api.network

/** Progress of a file download: onProgress with the percent written, onCompleted once at the end. */
interface ProgressCallback {
    fun onProgress(progress: Double)

    fun onCompleted(success: Boolean)
}
