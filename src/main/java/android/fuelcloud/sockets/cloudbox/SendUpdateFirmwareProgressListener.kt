/*
 * Turns upload byte counts into a percentage and gives the listener its integer part. It also
 * keeps the device connection alive at points in the upload.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.sockets.models.CountingRequestBody
import android.fuelcloud.utils.DebugLog

class SendUpdateFirmwareProgressListener(private val listener: ResponseUpdateFirmware, private val connection: CBConnection) : CountingRequestBody.Listener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
        // Float division: 50 bytes of 200 gives 25.0. An unknown length of -1 makes the value
        // negative, which takes the else branch.
        val progress = 100F * bytesWritten / contentLength
        if (progress >= 0F) {
            listener.transferred(progress.toInt())
            DebugLog.e("progress send FW: $progress")
            // Periodically keeps the device connection alive during the upload
            if ((progress % 8).toInt() == 1) {
                // The check passes when progress mod 8 lies in [1, 2), for example 9.5 or 17.0.
                // Each call that lands in such a window sends a keep-alive.
                DebugLog.e("Send Keep Alive: $progress")
                connection.keepAlive()
            }
        } else {
            DebugLog.e("No progress send update FW")
        }
    }
}
