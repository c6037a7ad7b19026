package android.fuelcloud.interfaces

import java.io.File

/**
 * Download or upload of a device's log file.
 */
interface ResponseGetLogFW {
    fun onSuccess(file: File)

    fun onError()
}
