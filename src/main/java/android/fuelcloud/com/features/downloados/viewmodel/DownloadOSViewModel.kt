/*
 * Runs the screen that downloads, checks and deletes an OS package, switching between a production
 * package and a beta package. On creation it asks the API for the latest package and compares it
 * with the beta package stored in AppSettings. That comparison decides which local folder is
 * cleared and what goes into viewModelState. User taps and modal buttons move through integer
 * dialog codes: showError records a code, showErrorCode turns it into a DialogModel, and the modal
 * button handlers start the download, the deletion or the relay follow-up calls. Dispatchers.IO
 * runs the file and relay work, while the UI state is written from Dispatchers.Main coroutines.
 */
package android.fuelcloud.com.features.downloados.viewmodel

import android.content.Context
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.resmodel.PackagesVersionResponse
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.KeyValueModel
import android.fuelcloud.com.features.downloados.model.DownloadOSViewModelState
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.versionCompare
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * Reads and writes the AppSettings singleton's latestPackage and osBetaLatestPackage, so changes
 * here outlive the ViewModel.
 */
class DownloadOSViewModel : BaseViewModel() {
    /**
     * Compose state that is replaced through copy() and never mutated in place, so each assignment
     * triggers recomposition.
     */
    val viewModelState = mutableStateOf(DownloadOSViewModelState())

    init {
        // Shows loading at once; every branch of the check ends in a Main coroutine or helper that
        // sets the state.
        checkBetaDownloaded()
    }

    /**
     * Picks the delete dialog when a package is already on disk, and the Wi-Fi confirmation dialog
     * otherwise.
     */
    fun tappedDownloadOS() {
        if (viewModelState.value.isAlreadyDownloaded) {
            showError(686866)
        } else {
            showError(686861)
        }
    }

    override fun onClickBack() {
        appState?.upPress()
    }

    override fun handleLeftButtonModal(code: String) {
        super.handleLeftButtonModal(code)
        // Clears the stored package reference only for the channel in use: the beta setting when
        // isBeta, the production one otherwise.
        if (code == "686867") {
            if (viewModelState.value.isBeta) {
                AppSettings.getInstance().osBetaLatestPackage = null
            } else {
                AppSettings.getInstance().latestPackage = null
            }
            viewModelScope.launch {
                // The relay IO call runs only when a relay ID is active, but the Main call always
                // runs; the two are sibling coroutines with no ordering between them.
                if(UserRepository.relayIDActivate.isNotEmpty()) {
                    launch(Dispatchers.IO) { clearRelayOsIo() }
                }
                launch(Dispatchers.Main) {
                    clearRelayOsMain()
                }
            }
        } else if (code == "686863") {
            viewModelScope.launch {
                if(UserRepository.relayIDActivate.isNotEmpty()) {
                    launch(Dispatchers.IO) { finishRelayOsIo() }
                }
                launch(Dispatchers.Main) {
                    finishRelayOsMain()
                }
            }
        } else {
            // Any other left-button code just dismisses the loading indicator.
            hideLoading()
        }
    }

    fun updateUiTopBar() {
        appState?.mainViewModel?.showButtonLeft(true)
        appState?.mainViewModel?.updateButtonRight()
    }

    override fun handleRightButtonModal(code: String) {
        when (code) {
            "686861", "415", "411" -> {
                downloadFiles(code)
            }

            "686866" -> {
                // Deletion clears the folder for the current channel before any settings change.
                showLoading(FuelCloudApp.instance.currentContext.getString(R.string.deleting))
                DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, viewModelState.value.isBeta)
                viewModelScope.launch(Dispatchers.Main) {
                    // One second passes on Main before the setting is nulled and the
                    // deleted-confirmation dialog appears.
                    delay(1000)
                    if (viewModelState.value.isBeta) {
                        AppSettings.getInstance().osBetaLatestPackage = null
                    } else {
                        AppSettings.getInstance().latestPackage = null
                    }
                    showError(686867)
                }
            }
        }
    }

    /**
     * Returns false both when space is too small (after raising dialog 414) and when reading the
     * free space throws.
     */
    fun checkStorage(): Boolean {
        return try {
            val availableSize: Long = FileUtils.getAvailableExternalSize()
            // The elvis binds before the comparison, so a missing size counts as 0. For example, a
            // 2,000,000,000-byte package with 1,500,000,000 bytes free fails the check.
            if (viewModelState.value.latestPackage?.size ?: 0L > availableSize) {
                showError(414)
                return false
            }
            true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A loading indicator with an empty message stays up until the download helper or a dialog
     * takes over.
     */
    fun downloadFiles(code : String?) {
        showLoading("")
        NetworkHelper.getInstance(FuelCloudApp.instance).shouldDownloadOSOverWifi {
            // The callback's Boolean decides whether the download may proceed under the Wi-Fi
            // rule.
            if (it) {
                if(checkStorage()) {
                    viewModelScope.launch(Dispatchers.IO) {
                        downloadOsFilesIo()
                    }
                }
            } else {
                // The first attempt and the lost-connection retry fall back to the no-internet
                // dialog. A retry from that dialog (411) only hides loading, so repeated retries
                // do not stack dialogs.
                if (code == "415" || code == "686861") {
                    showError(411)
                } else {
                    hideLoading()
                }
            }
        }
    }

    fun checkBetaDownloaded() {
        showLoading()
        // LoadingType.None is passed because showLoading was already called just above.
        exec(LoadingType.None, {
            apiService.getLatestPackage()
        },{
            // A null body or a missing packagesVersion leaves betaPackageModel null, which leads
            // to the production path or the stored beta path.
            val packagesVersionResponse = it.data as PackagesVersionResponse?
            val packageModel = packagesVersionResponse?.packagesVersion
            val betaPackageModel = packageModel?.cloudboxOS
            val osBetaLatestPackage = AppSettings.getInstance().osBetaLatestPackage
            // Without a stored beta package, the server's package is handled as production.
            if (osBetaLatestPackage == null) {
                downloadedProductionOS(betaPackageModel)
            } else {
                if (betaPackageModel == null) {
                    downloadedBetaOS(osBetaLatestPackage)
                } else {
                    // A non-negative versionCompare result sends the flow to the server package as
                    // production; a negative one keeps the stored beta package. With no server
                    // package, the stored beta is used.
                    if (versionCompare(betaPackageModel.version, osBetaLatestPackage.version) >= 0) {
                        downloadedProductionOS(betaPackageModel)
                    } else {
                        downloadedBetaOS(osBetaLatestPackage)
                    }
                }
            }
        },{_,_->
            viewModelScope.launch(Dispatchers.Main) { notifyBetaDownloadError() }
        }, false)
    }

    /**
     * Decides the production state. A null model wipes the packages folder; a stored latestPackage
     * triggers a completeness check on IO; otherwise the server model is shown as not yet
     * downloaded.
     */
    fun checkLocalPackages(packageModel: VersionModel?) {
        if (packageModel==null) {
            DownLoadFile.clearPackagesFolder(FuelCloudApp.instance)
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                viewModelState.value = viewModelState.value.copy(isBeta = false)
            }
        }
        else if (AppSettings.getInstance().latestPackage!=null) {
            viewModelScope.launch(Dispatchers.IO) {
                // An incomplete package on disk is removed before applyLocalPackages receives the
                // result on Main.
                val result = DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, false, packageModel)
                if (!result) {
                    DownLoadFile.clearPackagesFolder(FuelCloudApp.instance)
                }
                launch(Dispatchers.Main) {
                    applyLocalPackages(packageModel, result)
                }
            }

        } else {
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                viewModelState.value = viewModelState.value.copy(latestPackage = packageModel, isAlreadyDownloaded = false, isBeta = false)
            }
        }
    }

    /**
     * Each branch assigns the shared vals exactly once before building its dialog; unknown codes
     * fall through to the base implementation.
     */
    override fun showErrorCode(context: Context): DialogModel? {
        DebugLog.e("showErrorCode-Download OS:${errorCode.value}")
        val message: String
        val header: String
        val cancelButton: String?
        val doneButton: String
        return when (errorCode.value) {
            411 -> {
                cancelButton = context.getString(R.string.Cancel)
                doneButton = context.getString(R.string.try_again)
                header = context.getString(R.string.no_internet_connection)
                message = context.getString(R.string.os_update_no_internet_connection_msg)

                DialogModel(
                    MODALS.OPTION,
                    errorCode.value.toString(),
                    errorCode.value.toString(),
                    errorType = DialogType.WARNING,
                    stringMessage = message.textToFillRiteDevice(),
                    stringTitle = header,
                    stringButtonLeft = cancelButton,
                    stringButtonOK = doneButton
                )
            }

            // Its left button returns this code to handleLeftButtonModal, which only hides
            // loading; its right button starts downloadFiles.
            686861 -> {
                cancelButton = context.getString(R.string.Cancel)
                doneButton = context.getString(R.string.download)
                header = context.getString(R.string.internet_wifi_required)
                message = context.getString(R.string.internet_wifi_required_message)

                DialogModel(
                    modals = MODALS.OPTION,
                    errorCode = errorCode.value.toString(),
                    errorType = DialogType.WIFI_REQUIRED,
                    stringMessage = message.textToFillRiteDevice(),
                    stringTitle = header,
                    stringButtonLeft = cancelButton,
                    stringButtonOK = doneButton
                )
            }

            686862 -> {
                val message = FuelCloudApp.instance.currentContext
                    .getString(R.string.downloading_os_file_message)
                val header =
                    FuelCloudApp.instance.currentContext
                        .getString(R.string.downloading_os_file)
                val btHowToDownload = FuelCloudApp.instance.currentContext
                    .getString(R.string.downloading)

                // The progress value is read from the state when the dialog model is built, so a
                // newer progressUpdate needs the dialog to be rebuilt.
                DialogModel(
                    modals = MODALS.DOWNLOADING_OS,
                    errorCode = errorCode.value.toString(),
                    errorType = DialogType.DOWNLOADING_OS,
                    stringTitle = header,
                    stringMessage = message,
                    progress = viewModelState.value.progressUpdate,
                    hintMessage = btHowToDownload
                )
            }

            686863 -> {
                DialogModel(
                    modals = MODALS.MESSAGE,
                    errorCode = errorCode.value.toString(),
                    errorType = DialogType.DOWNLOADING_OS_SCUCESS,
                    stringTitle = context.getString(R.string.os_download_success_title),
                    stringMessage = if (viewModelState.value.isBeta) context.getString(R.string.os_download_success_message_beta) else context.getString(R.string.os_download_success_message),
                    stringButtonOK = context.getString(R.string.Done)
                )
            }

            686866 -> {
                cancelButton = context.getString(R.string.Cancel)
                doneButton = context.getString(R.string.delete)
                header = context.getString(R.string.delete_os_file_title)
                message = context.getString(R.string.delete_os_file_message)

                DialogModel(
                    modals = MODALS.OPTION,
                    errorCode = errorCode.value.toString(),
                    errorType = DialogType.DELETE_OS,
                    stringMessage = message.textToFillRiteDevice(),
                    stringTitle = header,
                    stringButtonLeft = cancelButton,
                    stringButtonOK = doneButton,
                    backgroundButtonRight = Red2
                )
            }

            686867 -> {

                DialogModel(
                    modals = MODALS.MESSAGE,
                    errorCode = errorCode.value.toString(),
                    errorType = DialogType.DELETE_OS_SCUCESS,
                    stringTitle = context.getString(R.string.os_file_deleted),
                    stringButtonOK = context.getString(R.string.Done)
                )
            }

            413 -> {
                DialogModel(
                    MODALS.MESSAGE,
                    errorCode.value.toString(),
                    errorCode.value.toString(),
                    errorType = DialogType.ERROR,
                    stringMessage = context.getString(R.string.download_failed_other_issue),
                    stringTitle = context.getString(R.string.corrupt_file),
                    stringButtonOK = context.getString(R.string.Okay)
                )
            }

            415 -> {
                cancelButton = context.getString(R.string.Okay)
                doneButton = context.getString(R.string.try_again)
                header = context.getString(R.string.download_failed)
                message = context.getString(R.string.download_failed_lost_internet_msg)
                // Unlike the 411 and 413 dialogs, this one passes "412" instead of its own code as
                // the third positional argument.
                DialogModel(
                    MODALS.OPTION,
                    errorCode.value.toString(),
                    "412",
                    errorType = DialogType.WIFI_NO_INTERNET,
                    stringMessage = message,
                    stringTitle = header,
                    stringButtonLeft = cancelButton,
                    stringButtonOK = doneButton
                )
            }
            414 -> {
                // Both sizes are formatted for display; a null result becomes "0 MB" for the file
                // and an empty string for free space.
                val freeSpace = FileUtils.formatSize(FileUtils.getAvailableExternalSize())
                val fileSpace = FileUtils.formatSize(viewModelState.value.latestPackage?.size ?: 0L) ?: "0 MB"
                val listKeyValue = listOf(
                    KeyValueModel(
                        key = FuelCloudApp.instance.currentContext
                            .getString(R.string.file_size),
                        value = fileSpace
                    ),
                    KeyValueModel(
                        key = FuelCloudApp.instance.currentContext
                            .getString(R.string.available_space),
                        value = freeSpace ?: ""
                    )
                )
                DialogModel(
                    MODALS.MESSAGE,
                    errorCode.value.toString(),
                    errorCode.value.toString(),
                    errorType = DialogType.ERROR,
                    stringMessage = context.getString(R.string.cannot_download_message),
                    stringTitle = context.getString(R.string.cannot_download),
                    stringButtonOK = context.getString(R.string.Okay),
                    subMessage = listKeyValue
                )
            }
            else -> {
                super.showErrorCode(context)
            }
        }
    }

    override fun showError(code: Int, msg: String?) {
        when(code) {
            // While the lost-connection dialog (415) is the current code, a no-internet report
            // keeps showing 415 instead of switching to 411.
            411 -> {
                // Keep the lost-connection dialog when it is the one currently shown
                if (errorCode.value == 415) {
                    super.showError(415, msg)
                } else {
                    super.showError(code, msg)
                }
            }
            412 -> {
                // When a production package is stored, code 412 shows no dialog and only marks the
                // state as downloaded with that package.
                val lastOS = AppSettings.getInstance().latestPackage
                if (lastOS != null) {
                    viewModelState.value = viewModelState.value.copy(isAlreadyDownloaded = true, latestPackage = lastOS)
                } else {
                    super.showError(code, msg)
                }
            }
            else -> {
                super.showError(code, msg)
            }
        }
    }

    /**
     * Clears the beta folder first (the true flag matches the isBeta argument used at deletion),
     * then checks production from the server model, or just leaves beta mode when there is none.
     */
    fun downloadedProductionOS(betaPackageModel: VersionModel?) {
        DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, true)
        if (betaPackageModel != null) {
            checkLocalPackages(betaPackageModel)
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                viewModelState.value = viewModelState.value.copy(isBeta = false)
            }
        }
    }

    /**
     * A non-null stored beta package goes to the IO helper; a null one hides loading and marks
     * nothing as downloaded.
     */
    fun downloadedBetaOS(packageModel: VersionModel?) {
        if (packageModel != null) {
            viewModelScope.launch(Dispatchers.IO) {
                downloadBetaOsIo(packageModel)
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                viewModelState.value = viewModelState.value.copy(isAlreadyDownloaded = false)
            }
        }
    }
}
