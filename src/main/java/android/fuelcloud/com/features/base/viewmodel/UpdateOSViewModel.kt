/*
 * Runs an OS or firmware update on a relay controller from the phone. It picks a package list (the
 * stable or beta OS package from AppSettings, or the firmware info of the logged-in tank driver),
 * puts a JSON manifest entry at the front, then uploads the files one at a time through
 * updateOSDevice. It saves the sent position so an interrupted upload can resume. After the last
 * file it reconnects, asks the pump service to start the upgrade, and polls the install status
 * until it reports finish or failed. It then sends a reboot and reports the new versions to the
 * server. Shared flags track the stage and choose which modal appears, and the modal buttons lead
 * back into reconnecting, restarting the upgrade or downloading again.
 */
package android.fuelcloud.com.features.base.viewmodel

import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ContentModel
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getFWVersion
import android.fuelcloud.com.utils.getCurrentSsid
import android.fuelcloud.com.utils.updateOSDevice
import android.fuelcloud.databases.InfoFW
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ErrorCodeFW
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.enums.StepInstall
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseDownloadOS
import android.fuelcloud.interfaces.IResponseGetStatusInstallingOS
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.contextApplication
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Abstract so that screens supply the progress hooks and disconnect. The class is also the
 * listener for status polls and for the connection started in reconnectCB, so updatingOS,
 * onConnectSuccess and onFailed are where those asynchronous calls come back.
 */
abstract class UpdateOSViewModel : BaseViewModel(), IResponseGetStatusInstallingOS,CallBackConnectDevice {
    /**
     * Stage of the install: SEND_FILES while uploading, START_UPGRADE once the last file is sent
     * or the start request goes out, GET_UPGRADE_STATUS while polling. onConnectSuccess and
     * updateStatusUpdate branch on it.
     */
    var stepInstall = StepInstall.SEND_FILES.type
    /**
     * Read once when the model is built; getCurrentRelayUpdate falls back to the current relay
     * login while this is null.
     */
    var relayLogin: RelayEntity? = UserRepository.mCurrentRelayLogin
    /**
     * Set only by setModelUpdate in firmware mode. Its content list gets the manifest entry
     * inserted in place.
     */
    var infoFW: InfoFW? = null
        private set
    /**
     * OS package chosen in setModelUpdate; addJsonFileToContent inserts the manifest entry into
     * its content list in place.
     */
    private var versionModel: VersionModel? = null
    /**
     * Snapshot taken from settings; startUpdateOS reads it again before each OS update.
     */
    var localPackages: VersionModel? = AppSettings.getInstance().latestPackage
        private set
    var localBetaPackages: VersionModel? = AppSettings.getInstance().osBetaLatestPackage
        private set

    /**
     * Selects the firmware or OS branch almost everywhere. The download success sets it to true,
     * and updateOSFile sets it to false.
     */
    var isUpdateFW = false
    var currentRoute = ""
    /**
     * True while files are being sent; networkChange only reacts while it is set.
     */
    var updateInstalling = false
    /**
     * updateError and updateSuccess are set by updateStatusUpdate. validateFileUpdate refuses
     * further sends while either is true, until a modal button or a reconnect clears them.
     */
    var updateError = false
    var updateSuccess = false
    /**
     * One-retry counter shared by the file send, start-upgrade and progress-poll paths. Only
     * handleSendFileSuccess sets it back to 0.
     */
    var countRetrySend = 0
    /**
     * Non-null while the reboot fallback timer is pending; sendRestDevice schedules the timer only
     * when this is null.
     */
    private var mHandler: Handler? = null
    /**
     * Set when the start-upgrade request has been retried once; together with countRetrySend it
     * limits that request to a single retry.
     */
    private var isRetrySendUpgrade = false
    /**
     * Index into the content list (the manifest at 0) of the next file to send. It equals the list
     * size once every file is sent.
     */
    var currentPositionFile = 0
        private set
    var isBetaOS = false

    /**
     * Receives an ErrorCodeFW stage code, or the progress value that the controller reports during
     * install.
     */
    open fun updateStateProgressInstallOS(errorCode: Int) {}
    /**
     * Receives a firmware progress fraction: download 0 to 0.25, sending 0.25 to 0.5, installing
     * 0.5 to 1.
     */
    open fun updateStateProgressInstallFW(process: Float) {}
    open fun disconnect() {}
    /**
     * Clears the activated pump, goes back to Menu while clearing clearRoute, then opens the
     * DownloadOS screen with the left button shown.
     */
    fun downloadUpdateOS(clearRoute: String) {
        UserRepository.clearActivatePump(FuelCloudApp.instance)
        appState?.navigateToScreen(ScreenSections.Menu.route, clearRoute)
        appState?.navigateToScreen(ScreenSections.DownloadOS.route)
        appState?.mainViewModel?.showButtonLeft(true)
        appState?.mainViewModel?.updateButtonRight()
    }

    /**
     * Acts only while an install runs, a relay is known and checkConnectToCB no longer finds the
     * controller. It then marks the update failed, which shows the connection or stage error
     * modal.
     */
    override fun networkChange(isConnected: Boolean) {
        if (getCurrentRelayUpdate() == null || checkConnectToCB() || !updateInstalling) {
            return
        }
        DebugLog.e("UpdateOSViewModel - networkChange:$isConnected")
        updateStatusUpdate(false)
    }

    fun showDialogContact() {
        showError(69694)
    }

    /**
     * Download file
     */
    fun downloadFWCB2(userEntity: UserEntity) {
        // Downloads the firmware of the given user. On success it switches into firmware mode and
        // starts the upload with the flags cleared.
        DownLoadFile.startDownloadFileFW(contextApplication,
            userEntity.infoFW,
            object : IResponseDownloadOS {
                override fun updateSuccess() {
                    isUpdateFW = true
                    updateError = false
                    updateSuccess = false
                    // isUpdateFW is already true at this point, so this clears the saved firmware
                    // position and not the OS one.
                    resetCurrentFile()
                    startSendFile()
                }

                // The download covers the first quarter of the FW progress.
                override fun progressUpdate(process: Float?) {
                    // For example, a download at 0.6 reports 0.15, and a null progress reports 0.
                    updateStateProgressInstallFW((process?.times(0.25f)) ?: 0f)
                }

                override fun updateError(code: Int, message: String?) {
                    // Download failure shows modal 27, whose left button disconnects.
                    showError(27)
                }
            })
    }

    /**
     * Update OS/FW Start
     */
    private fun setModelUpdate() {
        // OS mode takes the beta or stable snapshot. Firmware mode reads infoFW from
        // driverTankLogin again on each call.
        if (!isUpdateFW) {
            versionModel =
                if (isBetaOS) {
                    localBetaPackages
                } else {
                    localPackages
                }
        } else {
            val userEntity: UserEntity? = UserRepository.driverTankLogin
            infoFW = userEntity?.infoFW
        }
    }

    /**
     * Resumes from the saved position only when it is above 0. updateCurrentFile saves the index
     * of the last acknowledged file, so after files 0 to 2 are sent (position 3, saved 2), a
     * resume restarts at file 2.
     */
    private fun setCurrentFile() {
        var oldPositionFile =
            if (isUpdateFW) {
                AppSettings.getInstance().currentSentFileFW
            } else {
                AppSettings.getInstance().currentSentFileOS
            }

        DebugLog.e("Old Position File:$oldPositionFile ||Current:$currentPositionFile")
        if (oldPositionFile > 0) {
            currentPositionFile = oldPositionFile
        }
    }

    /**
     * True only when the list is non-empty and the position has reached its size; null content
     * counts as empty. startSendFile then skips uploading and starts the upgrade directly.
     */
    private fun checkStartUpgrade(): Boolean {
        return if (isUpdateFW) {
            infoFW?.content.isNullOrEmpty() != true &&
                currentPositionFile >= (infoFW?.content?.size ?: 0)
        } else {
            versionModel?.content.isNullOrEmpty() != true &&
                currentPositionFile >= (versionModel?.content?.size ?: 0)
        }
    }

    /**
     * Starts an OS update: it reloads the package from settings, resets the stage, the flags and
     * the position, shows SENDING_FILES, then hands over to updateOSFile.
     */
    fun startUpdateOS() {
        if (isBetaOS) {
            localBetaPackages = AppSettings.getInstance().osBetaLatestPackage
        } else {
            localPackages = AppSettings.getInstance().latestPackage
        }
        resetUpdateOS()
        updateStateProgressInstallOS(ErrorCodeFW.SENDING_FILES.errorCode)
        if (isBetaOS) {
            localBetaPackages = AppSettings.getInstance().osBetaLatestPackage
        } else {
            localPackages = AppSettings.getInstance().latestPackage
        }
        updateOSFile()
    }

    /**
     * Forces OS mode before resetCurrentFile, so the saved OS position is cleared and
     * setCurrentFile finds nothing to resume from.
     */
    private fun updateOSFile() {
        isUpdateFW = false
        resetCurrentFile()
        resetUpdateOS()
        startSendFile()
    }

    /**
     * Builds the file list, restores the position, checks the link to the controller, then either
     * starts the upgrade or sends the file at the current position. Each success chains to the
     * next file.
     */
    private fun startSendFile() {
        setModelUpdate()
        setCurrentFile()
        // Must run before checkStartUpgrade so the size it compares against includes the manifest,
        // and before the connection check so a resend after a reconnect starts with it.
        addJsonFileToContent()
        val isConnect = checkConnectToCB()
        if (!isConnect) {
            // Not connected: modal 4 for firmware, or 506 for OS, whose right button reconnects.
            showError(
                if (isUpdateFW) 4
                else 506
            )
            return
        }
        if (checkStartUpgrade()) {
            sendStartUpdate()
            return
        }
        appState?.mainViewModel?.checkPumpStatus(false)
        // Marks the install as running, so networkChange can fail it if the link drops.
        updateInstalling = true
        try {
            val mCurrentRelay = getCurrentRelayUpdate()
            if (mCurrentRelay != null) {
                val file =
                    if (isUpdateFW) {
                        getFileFW()
                    } else {
                        getFileOS()
                    }
                // Includes the manifest entry, since addJsonFileToContent ran first.
                // handleSendFileSuccess compares the position against this total.
                val sizeFile =
                    if (isUpdateFW) infoFW?.content?.size else versionModel?.content?.size
                if (file != null) {
                    sendFileUpdate(mCurrentRelay, file, sizeFile ?: 0)
                }
            }
        } catch (e: Exception) {
            // Any exception while picking or sending the first file is only printed, and no modal
            // is shown.
            e.printStackTrace()
        }
    }


    /**
     * Sends one file. validateFileUpdate stops the chain once a final state is recorded. The
     * callback either advances to the next file, retries, or shows an error.
     */
    private fun sendFileUpdate(mCurrentRelay: RelayEntity, file: File, sizeFile: Int) {
        if (!validateFileUpdate()) return
        if (!isUpdateFW) {
            updateStateProgressInstallOS(ErrorCodeFW.SENDING_FILES.errorCode)
        }
        updateOSDevice(mCurrentRelay, file, isUpdateFW, object : IResponseUpdateFW {
            override fun progressUpdate(code: Int?, process: Float?) {
                if (!isUpdateFW) {
                    updateStateProgressInstallOS(ErrorCodeFW.SENDING_FILES.errorCode)
                } else {
                    // Sending the files covers the second quarter of the FW progress.
                    val percent = ((currentPositionFile + 1).toFloat() / (infoFW?.content?.size
                        ?: 0)) / 4 + 0.25f
                    // For example, with 5 files at position 1: (2/5)/4 + 0.25 = 0.35.
                    updateStateProgressInstallFW(percent)
                }
            }

            override fun updateSuccess() {
                handleSendFileSuccess(mCurrentRelay, file, sizeFile)
            }

            override fun updateError(errorCode: Int, message: String?) {
                // 409 is shown directly as a send timeout (510 for OS, 4 for firmware), with no
                // retry.
                if (errorCode == 409) {
                    showTimeOutSendFileError()
                } else {
                    handleSendFileError(file, mCurrentRelay, sizeFile)
                }
            }
        })

    }

    /**
     * Returns true only when neither final flag is set. Otherwise it shows the failure or success
     * modal that matches the mode.
     */
    private fun validateFileUpdate(): Boolean {
        if (updateError) {
            showError(
                if (isUpdateFW) 4
                else 508
            )
        } else if (updateSuccess) {
            showError(
                if (isUpdateFW) 3
                else 69691
            )
        } else {
            return true
        }
        return false
    }

    private fun showTimeOutSendFileError() {
        if (isUpdateFW) {
            showError(4)
        } else {
            showError(510)
        }
    }

    /**
     * Ignored once the update has already failed. A failed manifest file is reported at once; any
     * other file is retried once, and a second failure is reported.
     */
    private fun handleSendFileError(file: File, mCurrentRelay: RelayEntity, sizeFile: Int) {
        if (updateError) return
        if (file.extension == "json") {
            handelMessageSendFileFail()
        } else {
            if (countRetrySend == 0) {
                countRetrySend = 1
                sendFileUpdate(mCurrentRelay, file, sizeFile)
            } else {
                handelMessageSendFileFail()
            }
        }
    }

    /**
     * Connects as ADMIN with this model as the callback; the result arrives in onConnectSuccess or
     * onFailed.
     */
    private fun reconnectCB() {
        getCurrentRelayUpdate()?.let {
            connectToDevice(it, TypeConnect.ADMIN, true, this)
        }
    }

    override fun beginConnectWifi() {
        showError(
            1,
            FuelCloudApp.instance.currentContext.getString(R.string.connect_cb)
        )
    }

    /**
     * After a reconnect it clears updateError. In SEND_FILES it resends the file at
     * currentPositionFile, so the upload resumes where it stopped. In any later stage it requests
     * the upgrade start again.
     */
    override fun onConnectSuccess(p0: JSONObject?, p1: JSONObject?, p2: List<Any?>?) {
        updateError = false
        if (stepInstall == StepInstall.SEND_FILES.type) {
            val file = if (isUpdateFW) getFileFW() else getFileOS()
            val sizeFile = if (isUpdateFW) infoFW?.content?.size else {
                versionModel?.content?.size ?: 0
            }
            if (file != null && getCurrentRelayUpdate() != null) {
                sendFileUpdate(getCurrentRelayUpdate()!!, file, sizeFile ?: 0)
            }
        } else {
            sendStartUpdate()
        }
    }

    override fun onConnectSocketSuccess() {}

    /**
     * A non-zero device error code is shown with its description. Otherwise the generic connection
     * error for the mode is shown.
     */
    override fun onFailed(code: ResponseError?, errorCode: Int?, description: String?, message: String?) {
        if ((errorCode ?: 0) != 0) {
            showError((errorCode ?: 0), description)
        } else {
            showError(if (isUpdateFW) 4 else 506)
        }
    }

    /**
     * For example, with a manifest plus 3 files, sizeFile is 4. The fourth success brings the
     * position to 4, which reaches 4, so the stage moves to START_UPGRADE.
     */
    private fun handleSendFileSuccess(
        mCurrentRelay: RelayEntity,
        file: File,
        sizeFile: Int
    ) {
        countRetrySend = 0
        currentPositionFile += 1
        updateCurrentFile()
        DebugLog.writeLogToFile("Update Position FileOS Update:$currentPositionFile")
        // After the last file, the upgrade is started on a new connection: each upload closed the
        // TCP one (SendUpdateOSCoroutine), and onConnectSuccess starts it past SEND_FILES.
        if (currentPositionFile >= sizeFile) {
            stepInstall = StepInstall.START_UPGRADE.type
            reconnectCB()
        } else {
            val fileSend = if (isUpdateFW) getFileFW() else getFileOS()
            if (fileSend != null) {
                sendFileUpdate(mCurrentRelay, fileSend, sizeFile)
            }
        }

    }

    /**
     * Saves position minus 1, the index of the last acknowledged file, for the current mode.
     * Nothing is saved before the first success.
     */
    private fun updateCurrentFile() {
        if (currentPositionFile < 1) {
            return
        } else {
            if (!isUpdateFW) {
                AppSettings.getInstance().currentSentFileOS = currentPositionFile - 1
            } else {
                AppSettings.getInstance().currentSentFileFW = currentPositionFile - 1
            }
        }
    }

    /**
     * Update Status
     */
    private fun updateStatusUpdate(isComplete: Boolean) {
        updateInstalling = false
        updateSuccess = isComplete
        updateError = !isComplete
        if (isComplete) {
            showError(
                if (isUpdateFW) 3
                else 69691
            )
        } else {
            val isConnect = checkConnectToCB()
            if (isConnect) {
                if (isUpdateFW) {
                    showError(4)
                } else {
                    if (stepInstall == StepInstall.SEND_FILES.type) {
                        showError(508)
                    } else if (stepInstall == StepInstall.START_UPGRADE.type) {
                        showError(509)
                    } else if (stepInstall == StepInstall.GET_UPGRADE_STATUS.type) {
                        showError(507)
                    }
                }
            } else {
                showError(
                    if (!isUpdateFW) 506
                    else 4
                )
            }
        }
    }

    /**
     * Unlike updateStatusUpdate, this clears both final flags, so the resend started from the
     * 506/508 right button is not blocked by validateFileUpdate.
     */
    private fun handelMessageSendFileFail() {
        updateInstalling = false
        updateSuccess = false
        updateError = false
        val isConnect = checkConnectToCB()
        if (isConnect) {
            if (isUpdateFW) {
                showError(4)
            } else {
                showError(508)
            }
        } else {
            showError(
                if (!isUpdateFW) 506
                else 4
            )
        }
    }

    /**
     *  Get Progress
     */
    private fun getProgressInstall(mCurrentRelay: RelayEntity, isRetryGet: Boolean = false) {
        // Setting GET_UPGRADE_STATUS makes a later failure in updateStatusUpdate map to 507. The
        // reply comes back through updatingOS.
        stepInstall = StepInstall.GET_UPGRADE_STATUS.type
        FuelCloudApp.instance.pumpService?.getProgressInstallOS(mCurrentRelay,
            isRetryGet,
            this)
    }

    /**
     * Each socket timeout schedules another poll one second later with the retry flag set. Any
     * other non-success code goes to handleGetProgressFail.
     */
    override fun updatingOS(code: ResponseError, errorCode: Int, currentStep: Int, totalStep: Int, progress: Int, upgradeStatus: String) {
        when (code) {
            ResponseError.SUCCESS -> updateProgressInstall(upgradeStatus, progress, currentStep, totalStep)
            ResponseError.CONNECTION_SOCKET_TIME_OUT -> {
                getCurrentRelayUpdate()?.let {
                    viewModelScope.async {
                        delay(1000L)
                        getProgressInstall(it, true)
                    }
                }
            }

            else -> handleGetProgressFail()

        }
    }

    /**
     * The first failure sends the start-upgrade request again. After that it clears the position
     * and shows 507, whose right button wipes the packages and downloads again.
     */
    private fun handleGetProgressFail() {
        if (countRetrySend == 0) {
            countRetrySend = 1
            sendStartUpdate()
        } else {
            resetCurrentFile()
            showError(if (isUpdateFW) 4 else 507)
        }
    }

    /**
     * updatingOS passes upgradeStatus, progress, currentStep and totalStep in that order. For
     * firmware, step 3 of 6 gives 3 × (0.5/6) + 0.5 = 0.75.
     */
    fun updateProgressInstall(action: String?, errorStatus: Int, errorCode: Int, message: Int) {
        if (isUpdateFW) {
            // Installing covers the second half of the FW progress.
            updateStateProgressInstallFW((errorCode * (0.5f / message)) + 0.5f)
        } else if (action != "finish") {
            updateStateProgressInstallOS(errorStatus)
        }

        // "finish" reboots the controller with the package type, "failed" retries or reports an
        // error, and any other status polls again at once.
        when (action) {
            "finish" -> {
                resetCurrentFile()
                sendRestDevice((if (isUpdateFW) infoFW?.type else versionModel?.type) ?: "")
            }
            "failed" -> {
                handleGetProgressFail()
                resetCurrentFile()
            }
            else -> {
                getCurrentRelayUpdate()?.let {
                    getProgressInstall(it)
                }
            }
        }
    }

    /**
     * Start Update
     */
    private fun sendStartUpdate() {
        // Needs the package name to start the upgrade. Replies of "upgrade_in_progress" or
        // "upgrade_is_finished" count as success, so a repeated start request moves on to polling.
        stepInstall = StepInstall.START_UPGRADE.type
        val fileName = if (isUpdateFW) infoFW?.name else versionModel?.name
        if (fileName != null) {
            getCurrentRelayUpdate()?.let { mCurrentRelay ->
                if (!isUpdateFW) {
                    updateStateProgressInstallOS(ErrorCodeFW.MERGING.errorCode)
                }
                FuelCloudApp.instance.pumpService?.startUpgrade(mCurrentRelay, fileName, object : IResponse {
                    override fun response(code: ResponseError, message: String?) {
                        if ((code != ResponseError.SUCCESS) && (message != "upgrade_in_progress") && (message != "upgrade_is_finished")) {
                            handleSendStartUpgradeFail()
                        } else {
                            getProgressInstall(mCurrentRelay)
                        }
                    }
                })
            }
        }
    }

    private fun handleSendStartUpgradeFail() {
        // Allows one retry only while both guards are unused; the second failure clears the
        // position and shows 509 for OS.
        if ((countRetrySend == 0) && !isRetrySendUpgrade) {
            countRetrySend = 1
            isRetrySendUpgrade = true
            sendStartUpdate()
        } else {
            resetCurrentFile()
            showError(if (isUpdateFW) 4 else 509)
        }
    }

    /**
     * GetFile
     */
    private fun getFileOS(): File? {
        // Maps the content entry at the current position to its downloaded local file. It returns
        // null when that file is missing, which stops the send chain without a modal.
        DebugLog.writeLogToFile("Position FileOS Update:$currentPositionFile")
        versionModel?.content?.get(currentPositionFile)?.let {
            val file = DownLoadFile.getPackageOSElement(FuelCloudApp.instance, isBetaOS, it)
            if (file != null) {
                return file
            }
        }
        return null
    }

    private fun getFileFW(): File? {
        infoFW?.content?.get(currentPositionFile)?.let {
            val file = DownLoadFile.getPackageFWElement(FuelCloudApp.instance, it)
            if (file != null) {
                return file
            }
        }
        return null
    }

    /**
     * Puts the manifest entry at index 0 unless an entry with the same name and checksum is
     * already there, so repeated calls add it only once. This is why position 0 is the JSON file
     * and every size includes it.
     */
    private fun addJsonFileToContent() {
        if (isUpdateFW) {
            val fileNameCheck = "${infoFW?.name}.json"

            val isAvailable = infoFW?.content?.find {
                ((it.checksum == infoFW?.checkSum) && (it.fileName == fileNameCheck))
            }
            if (isAvailable != null) {
                DebugLog.e("Json FW Available" + isAvailable.fileName)
                return
            }
            DebugLog.e("Json FW Add :" + fileNameCheck + " ||Current Size:" + infoFW?.content?.size)
            infoFW?.content?.add(
                0,
                ContentModel(
                    "${infoFW?.name}.json",
                    infoFW?.jsonLink ?: "",
                    infoFW?.checkSum ?: ""
                )
            )
        } else {
            val fileNameCheck = "${versionModel?.name}.json"
            val isAvailable = versionModel?.content?.find {
                ((it.checksum == versionModel?.checksum) && (it.fileName == fileNameCheck))
            }
            if (isAvailable != null) {
                DebugLog.e("Json OS Available:" + isAvailable.fileName)
                return
            }
            DebugLog.e("Json OS Add :" + fileNameCheck + " ||Current Size:" + versionModel?.content?.size)

            versionModel?.content?.add(
                0,
                ContentModel(
                    "${versionModel?.name}.json",
                    versionModel?.jsonLink ?: "",
                    versionModel?.checksum ?: ""
                )
            )
        }
    }

    /**
     * Resets the stage and flags in memory only. The saved position and countRetrySend are left
     * unchanged.
     */
    fun resetUpdateOS() {
        stepInstall = StepInstall.SEND_FILES.type
        updateInstalling = false
        updateError = false
        updateSuccess = false
        currentPositionFile = 0
    }

    /**
     * Handle Click Modal
     */

    override fun handleLeftButtonModal(type: String) {
        // Left buttons end the session. 508 and 509 also reset the stage first, and 69693 goes
        // back to the download screen.
        when (type) {
            "4",
            "27" -> disconnect()

            "506" -> disconnect()

            "508" -> {
                resetUpdateOS()
                disconnect()
            }

            "509" -> {
                resetUpdateOS()
                disconnect()
            }

            "510" -> disconnect()

            "69693" -> downloadUpdateOS(
                currentRoute
            )

            "69691" -> disconnect()
        }
    }

    /**
     * Right buttons retry. 506 and 508 reconnect and resume sending, 509 sends the start request
     * again, and 507 wipes the packages and downloads again.
     */
    override fun handleRightButtonModal(type: String) {
        when (type) {
            "506",
            "508" -> {
                updateError = false
                updateSuccess = false
                showLoading()
                reconnectCB()
            }

            "509" -> {
                updateError = false
                updateSuccess = false
                showLoading()
                sendStartUpdate()
            }

            "507" -> {
                resetUpdateOS()
                resetCurrentFile()
                DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, isBetaOS)
                downloadUpdateOS(currentRoute)
            }
        }
    }

    /**
     * Prefers the relay captured at construction and falls back to the current relay login.
     */
    private fun getCurrentRelayUpdate(): RelayEntity? {
        return relayLogin ?: UserRepository.mCurrentRelayLogin
    }


    /**
     * Starts a 10-second fallback that finishes as success if the reboot reply is late. The reply
     * sends the versions to the server, then finishes: OS always counts as success, firmware uses
     * the returned error.
     */
    private fun sendRestDevice(type: String) {
        val mCurrentRelay = getCurrentRelayUpdate()
        if (mCurrentRelay != null) {
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
                mHandler?.postDelayed(runnableFinishReset, 10000)
            }

            FuelCloudApp.instance.pumpService?.sendReboot(type,
                mCurrentRelay.relayId,
                object : IResponseStatus<JSONObject> {
                    override fun response(error: ResponseError, data: JSONObject?) {
                        submitOSFWToServer(mCurrentRelay, data)

                        finishResetCB2(
                            if (!isUpdateFW) {
                                ResponseError.SUCCESS
                            } else {
                                error
                            }
                        )
                    }
                })
        }
    }

    /**
     * Clears the position in memory and the saved position for the current mode only.
     */
    fun resetCurrentFile() {
        currentPositionFile = 0
        if (isUpdateFW) {
            AppSettings.getInstance().currentSentFileFW = 0
        } else {
            AppSettings.getInstance().currentSentFileOS = 0
        }
    }

    private fun submitOSFWToServer(mCurrentRelay: RelayEntity, json: JSONObject?) {
        viewModelScope.launch(Dispatchers.IO) {
             submitOSFWToServerBlock(json, this@UpdateOSViewModel, mCurrentRelay)
        }
    }

    private fun deleteFileFW() {
        DownLoadFile.clearPackagesFolderFW(FuelCloudApp.instance)
    }

    /**
     * Acts only while mHandler is still set, which finishResetCB2 clears.
     */
    private val runnableFinishReset = Runnable {
        mHandler?.run {
            finishResetCB2(ResponseError.SUCCESS)
        }
    }

    /**
     * Cancels the fallback timer, deletes the firmware files or resets the OS stage, clears the
     * position, then shows the final result modal.
     */
    private fun finishResetCB2(state: ResponseError) {
        mHandler?.removeCallbacks(runnableFinishReset)
        mHandler = null
        if (isUpdateFW) {
            deleteFileFW()
        } else {
            resetUpdateOS()
        }
        resetCurrentFile()
        updateStatusUpdate(state == ResponseError.SUCCESS)
    }

    /**
     * The controller counts as reachable if mDNS finds a host for its serial, or if the current
     * SSID equals its Wi-Fi name. When the SSID reads "<unknown ssid>", or no relay is known, it
     * returns true.
     */
    private fun checkConnectToCB(): Boolean {
        val mCurrentRelay = getCurrentRelayUpdate()
        if (mCurrentRelay != null) {
            var myConnectedWifiSSID = ""
            val host = MDNSRepository.checkIPForSSID(mCurrentRelay.serial, 120)
            if (host.isNotEmpty()) {
                return true
            }

            myConnectedWifiSSID = getCurrentSsid(FuelCloudApp.instance)
            if (myConnectedWifiSSID != "<unknown ssid>") {
                return myConnectedWifiSSID == mCurrentRelay.relayWifiName("FMS_")
            }

        }
        return true
    }
}

/**
 * Tells the server which firmware/OS the controller runs after an update ([json] is the
 * controller's reply to the reboot). A failed report is only logged; the update stands.
 */
private suspend fun submitOSFWToServerBlock(json: JSONObject?, model: UpdateOSViewModel, relay: RelayEntity?) {
    try {
        val resultInfo = json?.optJSONObject("result")
        // The device type is sent as "1" when the relay isCB, otherwise "2". The hardware and OS
        // versions come from the reply's "result" object, and the firmware version from
        // getFWVersion.
        APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance)).updateFirmware(
            relay?.serial,
            if (relay?.isCB() == true) "1" else "2",
            resultInfo?.optString("hw_version", ""),
            json?.getFWVersion() ?: "",
            resultInfo?.optString("os_version", ""),
            UserRepository.driverTankLogin?.sessid,
            json
        )
    } catch (e: Exception) {
        DebugLog.e("submitOSFWToServer ${model.javaClass.simpleName}:${e.message}")
    }
}
