package android.fuelcloud.com.mainmodels

import android.fuelcloud.utils.NetworkHelper

fun MainViewModel.updateDownloadError() {
    // Both beta OS dialogs are hidden before the error is shown.
    isShowBetaOS.value = false
    isShowBetaOSDownload.value = false
    // Code 413 when Wi-Fi has internet, 415 otherwise.
    showError(
        if (NetworkHelper.isWifiInternet()) {
            413
        } else {
            415
        }
    )
}
