package android.fuelcloud.com.features.downloados.viewmodel

import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.interfaces.IResponseDownloadOS
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The phone leaves the pump's network to download, so the stored activation of the active pump
 * is dropped once the package was deleted or downloaded.
 */
fun DownloadOSViewModel.clearRelayOsIo() {
    appDatabase.pumpActivateDao().deleteByRelayID(UserRepository.relayIDActivate)
}

/** After a delete the package is offered for download again. */
fun DownloadOSViewModel.clearRelayOsMain() {
    hideLoading()
    viewModelState.value = viewModelState.value.copy(isAlreadyDownloaded = false)
}

fun DownloadOSViewModel.finishRelayOsIo() {
    clearRelayOsIo()
}

/** After the download the package is shown as on the phone, ready to install on a pump. */
fun DownloadOSViewModel.finishRelayOsMain() {
    hideLoading()
    updateUiTopBar()
    viewModelState.value = viewModelState.value.copy(isAlreadyDownloaded = true)
}

/**
 * Downloads the offered package into the beta or the production folder. Progress feeds the
 * downloading dialog (686862); success records the package and shows 686863; a failure goes
 * through updateError.
 */
fun DownloadOSViewModel.downloadOsFilesIo() {
    val packageModel = viewModelState.value.latestPackage
    val isBeta = viewModelState.value.isBeta
    AppSettings.getInstance().currentSentFileOS = 0
    viewModelScope.launch(Dispatchers.Main) { showError(686862) }
    DownLoadFile.startDownloadFileOS(
        isBeta,
        FuelCloudApp.instance,
        packageModel,
        object : IResponseDownloadOS {
            override fun updateSuccess() {
                viewModelScope.launch(Dispatchers.Main) {
                    if (isBeta) {
                        AppSettings.getInstance().osBetaLatestPackage = packageModel
                    } else {
                        AppSettings.getInstance().latestPackage = packageModel
                    }
                    viewModelState.value = viewModelState.value.copy(isAlreadyDownloaded = true)
                    showError(686863)
                }
            }

            override fun progressUpdate(process: Float?) {
                viewModelScope.launch(Dispatchers.Main) {
                    viewModelState.value = viewModelState.value.copy(progressUpdate = process ?: 0f)
                }
            }

            override fun updateError(code: Int, message: String?) {
                viewModelScope.launch(Dispatchers.Main) { updateError() }
            }
        }
    )
}

/**
 * Result of checking the production package on the phone: a complete one is shown as
 * downloaded; an incomplete one was deleted, so its record goes too and it is offered again.
 */
fun DownloadOSViewModel.applyLocalPackages(packageModel: VersionModel?, result: Boolean) {
    hideLoading()
    if (!result) AppSettings.getInstance().latestPackage = null
    viewModelState.value = viewModelState.value.copy(
        latestPackage = packageModel,
        isAlreadyDownloaded = result,
        isBeta = false
    )
}

/**
 * The package list could not be fetched: what is already on the phone is shown (412 marks the
 * recorded package as downloaded), or the 412 dialog when nothing is.
 */
fun DownloadOSViewModel.notifyBetaDownloadError() {
    hideLoading()
    showError(412)
}

/**
 * Checks the stored beta package on the phone. A complete one is shown as downloaded; an
 * incomplete one is deleted with its record and offered for download again.
 */
fun DownloadOSViewModel.downloadBetaOsIo(packageModel: VersionModel?) {
    val result = DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, true, packageModel)
    if (!result) {
        DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, true)
        AppSettings.getInstance().osBetaLatestPackage = null
    }
    viewModelScope.launch(Dispatchers.Main) {
        hideLoading()
        viewModelState.value = viewModelState.value.copy(
            latestPackage = packageModel,
            isAlreadyDownloaded = result,
            isBeta = true
        )
    }
}
