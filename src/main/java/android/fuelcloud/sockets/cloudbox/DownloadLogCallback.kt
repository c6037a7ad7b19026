/*
 * Saves a log file downloaded over OkHttp and reports the result to the listener. The file name
 * comes from the Content-Disposition header, and the body is streamed to the path from
 * FileUtils.getCBLogFilePath. BinaryFileWriter does the writing and sends progress to
 * DownloadLogProgressCallback. A transport failure, a status other than 200, or any exception
 * while writing all end in listener.onError(). Only a completed write passes the File to
 * onSuccess.
 */
package android.fuelcloud.sockets.cloudbox

import android.content.Context
import android.fuelcloud.api.network.BinaryFileWriter
import android.fuelcloud.interfaces.ResponseGetLogFW
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadLogCallback(private val listener: ResponseGetLogFW, private val context: Context) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        DebugLog.writeInstabugLog("onFailure downLoadLog ${e.message}")
        listener.onError()
    }

    override fun onResponse(call: Call, response: Response) {
        for (pair in response.headers)
            DebugLog.e("header:${pair.first} ||Value:${pair.second}")

        // Removes the "attachment; filename=" or "inline; filename=" prefix. A missing header
        // gives an empty string. For example, "attachment; filename=logs/cb.log" becomes
        // "logs/cb.log", and baseFileName turns that into "cb.log".
        val contentDisposition = response.headers["Content-Disposition"]
        val fileName = baseFileName(
            contentDisposition?.replace("attachment; filename=", "")?.replace("inline; filename=", "") ?: ""
        )

        DebugLog.e("response:${response.code} ||FileName:$fileName")
        DebugLog.writeInstabugLog("response downLoadLog:${response.code} ||FileName:$fileName")

        // Only 200 counts as success here, so other 2xx codes such as 204 take the error branch.
        if (response.isSuccessful && response.code == 200) {
            try {
                val pathName = FileUtils.getCBLogFilePath(context, fileName)
                val fos = FileOutputStream(pathName)
                val responseLength = response.header("Content-Length", null)
                    ?: response.header("content-length", null) ?: "1"
                val transferred = responseLength.toDouble()
                val progressSend = BinaryFileWriter(fos, DownloadLogProgressCallback())
                progressSend.write(response.body?.byteStream(), transferred)

                DebugLog.e("Download Success Logs:$pathName")
                listener.onSuccess(File(pathName))

            } catch (exception: Exception) {
                exception.printStackTrace()
                DebugLog.e("Download File Error:${exception.message}")
                listener.onError()
            }
        } else {
            DebugLog.e("Response Download Logs Error")
            response.close()
            listener.onError()
        }
    }

    /**
     * Keeps the text after the last '/' or '\', so "a\b/x.log" gives "x.log". A result of "." or
     * ".." becomes empty, so "dir/.." gives "".
     */
    private fun baseFileName(name: String): String {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }
}
