package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.models.CountingRequestBody
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import com.instabug.library.logging.InstabugLog

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class SendUpdateOSLambda(
    private val connection: CBConnection,
    private val file: File,
    private val isFileFw: Boolean,
    private val pass: String,
    private val auth: String,
    private val listener: ResponseUpdateOS
) : (String) -> Unit {
    override fun invoke(mIpConnect: String) {

        val url = "http://$mIpConnect/upload/mobile/swupdate"
        val mClientB = connection.okHttpClient
        try {
            val network = connection.getNetwork(connection.relayEntity.serial, mIpConnect)
            if (network != null) {
                val socketFactory = network.socketFactory
                if (socketFactory != null) {
                    mClientB.socketFactory(socketFactory)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val typeFile = when {
            file.extension == "json" -> "fc-cb-json"
            isFileFw -> "fc-cb-fw"
            else -> "fc-cb-os"
        }

        DebugLog.e("Send File Update: $typeFile ||Name: ${file.name} ||Host:$url ||Network:${NetworkHelper.getNetworkWifi()}")
        val bodyMD5 = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(typeFile, file.name, file.asRequestBody("multipart/form-data".toMediaType()))
            .build()
        val countingBody = CountingRequestBody(bodyMD5, SendUpdateOSProgressListener(listener, typeFile, file))
        val request2 = Request.Builder()
            .addHeader("Authorization", auth)
            .addHeader("Content-Type", "application/json")
            .url(url)
            .post(countingBody).build()

        try {
            mClientB.build().newCall(request2).enqueue(SendUpdateOSCallback(file, listener, typeFile))
        } catch (e: IOException) {
            InstabugLog.d("IOException send File: ${e.message} ||Name: ${file.name}")
            e.printStackTrace()
            listener.onError(500, e.message ?: "")
        }
    }
}
