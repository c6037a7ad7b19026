/*
 * Logs download progress as a formatted percentage and ignores the completion notice.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.api.network.ProgressCallback
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.formatNumber

class DownloadLogProgressCallback : ProgressCallback {
    override fun onProgress(progress: Double) {
        DebugLog.e("Progress download File Log:${progress.formatNumber()} %")
    }

    override fun onCompleted(value: Boolean) {

    }
}
