package android.fuelcloud.sockets.cloudbox

import android.content.Context
import android.fuelcloud.interfaces.ResponseGetLogFW
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import okhttp3.Request

class DownloadLogLambda(
    private val connection: CBConnection,
    private val listener: ResponseGetLogFW,
    private val context: Context
) : (String) -> Unit {

    override fun invoke(mIpConnect: String) {

        val url = "http://$mIpConnect/getlog"
        val mClientB = connection.okHttpClient
        try {
            val network = connection.getNetwork(connection.relayEntity.serial)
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
        DebugLog.e("DownloadLog:$url ||Network:$uploadNetworkID")
        val request = Request.Builder().url(url).build()
        mClientB.build().newCall(request).enqueue(DownloadLogCallback(listener, context))
    }
}
