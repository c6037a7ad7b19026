/*
 * OkHttp callback for a log-file upload. On a transport failure or a non-successful response it
 * calls connection.uploadCbLog again with retry increased by one, passing the same file, context
 * and listener. A successful response calls onSuccess with the file. Once retry has reached 3, the
 * next failure calls onError instead, so an upload that starts at retry 0 gets at most four
 * attempts.
 */
package android.fuelcloud.sockets.cloudbox

import android.content.Context
import android.fuelcloud.interfaces.ResponseGetLogFW
import android.fuelcloud.utils.DebugLog
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadCbLogCallback(
    private val retry: Int,
    private val listener: ResponseGetLogFW,
    private val connection: CBConnection,
    private val logFile: File,
    private val mContext: Context,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        DebugLog.e("Failed Submit Error Log:${e.message}||Retry:${retry}")
        e.printStackTrace()
        // For example, attempts at retry 0, 1 and 2 each schedule another attempt, and a failure
        // at retry 3 ends with onError.
        if (retry >= 3) {
            listener.onError()
            return
        } else {
            connection.uploadCbLog(
                logFile = logFile,
                mContext = mContext,
                listener = listener,
                retry = retry + 1
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.e("Response Submit Error Log:${response.code} ||Message:${response.message} || Retry:${retry}")
        // The body is never read. Code, message and isSuccessful are still available after close,
        // which frees the connection before any retry begins.
        response.close()
        if (response.isSuccessful) {
            DebugLog.e("Success Submit Error Log:${response.code}")
            listener.onSuccess(logFile)
        } else {
            if (retry >= 3) {
                listener.onError()
            } else {
                DebugLog.e("Failed Submit Error Log:${response.code}|| Retry:${retry}")
                connection.uploadCbLog(
                    logFile = logFile,
                    mContext = mContext,
                    listener = listener,
                    retry = retry + 1
                )
            }
        }
    }
}
