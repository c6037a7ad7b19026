/*
 * Reports the result of an OS or file update upload. A transport failure is reported as code 500
 * with the exception message, or with an empty string if that message is null. Only status 200 or
 * 209 counts as success; every other status, including other 2xx codes, goes to onError with its
 * code and message. typeFile and file are used only in log text.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.utils.DebugLog

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SendUpdateOSCallback(private val file: File, private val listener: ResponseUpdateOS, private val typeFile: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        DebugLog.writeInstabugLog("Failure send File Update: ${e.message} ||Name: ${file.name}")
        listener.onError(500, e.message ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.e("Response send File Update ${typeFile}:${response.code} ||Message:${response.message}||Status:${response.isSuccessful}||Name: ${file.name}")
        response.close()
        if (response.isSuccessful && (response.code == 200 || response.code == 209))
            listener.onSuccess()
        else listener.onError(response.code, response.message)
    }
}
