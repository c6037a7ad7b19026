package android.fuelcloud.com.features.downloados.viewmodel

import android.fuelcloud.utils.NetworkHelper
import kotlinx.coroutines.delay

// Reports a failed download: corrupt file on Wi-Fi, lost connection otherwise
suspend fun DownloadOSViewModel.updateError() {
    // The short pause comes before the result dialog is shown.
    delay(200)
    // Wi-Fi still up means the file was bad, so 413.
    showError(if (NetworkHelper.isWifiInternet) {
        413
    } else {
        415
    })
}
