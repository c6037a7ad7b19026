/*
 * Turns bytes written into a percentage and gives the listener the truncated integer, so 1500 of
 * 6000 gives 25. A negative value, which happens when the total length is reported as -1, is only
 * logged.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.models.CountingRequestBody
import android.fuelcloud.utils.DebugLog

import java.io.File

class SendUpdateOSProgressListener(
    private val listener: ResponseUpdateOS,
    private val typeFile: String,
    private val file: File
) : CountingRequestBody.Listener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
        val progress = 100F * bytesWritten / contentLength
        if (progress >= 0F) {
            listener.transferred(progress.toInt())
        } else {
            DebugLog.e("No progress $typeFile ||Name: ${file.name}")
        }
    }
}
