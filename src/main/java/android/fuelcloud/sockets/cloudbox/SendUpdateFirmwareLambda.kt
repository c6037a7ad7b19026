package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.sockets.models.CountingRequestBody
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class SendUpdateFirmwareLambda(
    private val connection: CBConnection,
    private val pass: String,
    private val file: File,
    private val auth: String,
    private val listener: ResponseUpdateFirmware
) : (String) -> Unit {
    override fun invoke(mIpConnect: String) {

        val url = "http://$mIpConnect/upload.htm"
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
        val uploadNetworkID = NetworkHelper.getNetworkWifi()
        DebugLog.writeInstabugLog("UploadFirmware: $url ||Name:${file.name} ||Size:${file.length()} ||NetworkID:$uploadNetworkID")

        val bodyMD5 = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("md5file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
            .build()

        val countingBody = CountingRequestBody(bodyMD5, SendUpdateFirmwareProgressListener(listener, connection))
        val request2 = Request.Builder().addHeader("Authorization", auth).url(url).post(countingBody).build()

        try {
            mClientB.build().newCall(request2).enqueue(SendUpdateFirmwareCallback(file, listener))
        } catch (e: IOException) {
            DebugLog.writeInstabugLog("IOException Send FW :${file.name} to CB: ${e.message}")
            e.printStackTrace()
            listener.onError(e.message ?: "")
        }
    }
}
