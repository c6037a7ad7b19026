/*
 * Reports the result of a firmware upload to the listener. A transport failure passes the
 * exception message to onError. Any HTTP response is closed first, then a 2xx status calls
 * onSuccess, and any other status calls onError with "code message".
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.utils.DebugLog

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SendUpdateFirmwareCallback(private val file: File, private val listener: ResponseUpdateFirmware) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        DebugLog.e("Error:${e.message}")
        DebugLog.writeInstabugLog("onFailure Send FW to CB ||Name:${file.name} ||Error: ${e.message}")
        // A null exception message is sent as an empty string.
        listener.onError(e.message ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.writeInstabugLog("Response Send FW to CB: ${response.code}||Message:${response.message}")
        // Code and message are already held by the Response, so they can still be read after
        // close.
        response.close()
        if (response.isSuccessful) listener.onSuccess() else listener.onError("${response.code} ${response.message}")
    }
}
