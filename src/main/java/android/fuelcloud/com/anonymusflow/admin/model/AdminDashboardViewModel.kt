/*
 * Runs the admin dashboard screen. It keeps one Compose state of type AdminDashboardData and
 * replaces it with a changed copy on every action, and it saves settings changes to AppSettings.
 * On creation it seeds that state from stored settings. It then reads the device info on an IO
 * coroutine and compares the server's OS and firmware versions with the device's to decide which
 * update offers to show. Firmware updates split on whether the current relay is CB2, and their
 * progress callbacks write into the same state. Starting the pump first checks for a forced OS
 * update, and modal button codes lead to setting changes, disconnect, contact actions or the
 * parent class.
 */
package android.fuelcloud.com.anonymusflow.admin.model

import android.content.Context
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.anonymusflow.admin.data.AdminDashboardData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.UpdateOSViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.callPhone
import android.fuelcloud.com.utils.mDeviceInfoBeforeUpdate
import android.fuelcloud.com.utils.messageProgressUpdateCBOS
import android.fuelcloud.com.utils.onDownloadFirmware
import android.fuelcloud.com.utils.sendMail
import android.fuelcloud.com.utils.updateFirmwareDevice
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStartPump
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.sockets.enums.FirmwareUpdate
import android.fuelcloud.sockets.models.DeviceInfo
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.getErrorCB
import android.fuelcloud.utils.getErrorStartPump
import android.fuelcloud.utils.versionCompare

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.koin.core.component.inject

/**
 * Most screen outcomes, including loading, progress, success and errors, are carried as a code in
 * showErrorUpdate, which showErrorCode turns into a dialog.
 */
class AdminDashboardViewModel : UpdateOSViewModel(){
    /**
     * Resolved lazily through Koin, so the repository is looked up on first use in turnOnPump.
     */
    private val startPumpRepository  by inject<StartPumpRepository>()
    /**
     * Filled only by setDeviceInfoJson. initInfo reads its versions from here rather than from the
     * raw JSON.
     */
    var deviceInfo: DeviceInfo? = null
        private set

    /**
     * Every update assigns a whole new copy. Fields a copy does not name keep their previous
     * values.
     */
    val viewModelState: MutableState<AdminDashboardData> = mutableStateOf(AdminDashboardData())

    init {
        currentRoute = ScreenSections.AdminDashboard.route
        val autoReturnPumpList = AppSettings.getInstance().getAutoReturnValue()
        val onePumpMode = AppSettings.getInstance().getReplayOnePumpMode()
        val sleepOneMode = AppSettings.getInstance().sleepOneMode
        // Must be set before initState, which copies isBetaOS into the state's isBeta flag.
        isBetaOS = UserRepository.driverTankLogin?.infoOS?.getIsBeta() ?: false
        // Seeds the state at once with no update offers, empty versions and code 1, the same code
        // showLoading uses. The screen stays in that state until initInfo's coroutine replaces it.
        initState(autoReturnPumpList, onePumpMode, sleepOneMode, false, false, false, "", "", 1)

        initInfo(autoReturnPumpList, onePumpMode, sleepOneMode)
    }

    fun initInfo(
        autoReturnPumpList: Boolean,
        onePumpMode: String,
        sleepOneMode: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the cached device info when there is one; otherwise it asks the pump service
            // for the current relay's info. When both are null, the let block is skipped and only
            // hideLoading runs.
            val deviceInfo =
                UserRepository.mCurrentDeviceInfo ?: FuelCloudApp.instance.pumpService?.getDeviceInfo(
                    UserRepository.mCurrentRelayLogin?.relayId
                )
            deviceInfo?.let {
                val osVersionServer = UserRepository.driverTankLogin?.infoOS?.version
                val fwVersionServer = UserRepository.driverTankLogin?.infoFW?.version
                var driverFWVersion = ""
                // Parses the JSON into the deviceInfo property, which the two version reads just
                // below rely on. If parsing fails, those reads see whatever deviceInfo held
                // before, which is null on first load.
                setDeviceInfoJson(it)
                var showUpdateOS = false
                var showUpdateFW = false
                var prepareUpdateOS = false
                val fwDeviceVersion = this@AdminDashboardViewModel.deviceInfo?.fwVersion
                val osVersionDevice = this@AdminDashboardViewModel.deviceInfo?.osVersion
                // CB2 relays compare server and device versions directly. Other relays ask the
                // driver login whether a forced firmware update applies to this device.
                if (UserRepository.mCurrentRelayLogin?.isCB2() == true) {
                    // The OS offer appears only when versionCompare of the server version against
                    // the device version is positive; an equal or negative result leaves both OS
                    // flags false.
                    if (versionCompare(osVersionServer, osVersionDevice) > 0){
                        showUpdateOS = true
                        // prepareUpdateOS is true only when a complete local package exists, beta
                        // or regular to match isBetaOS, and that package's version compares equal
                        // to the server's. A stored package of any other version leaves it false.
                        prepareUpdateOS = if (isBetaOS){
                            if (DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, true, localBetaPackages)){
                                versionCompare(osVersionServer, localBetaPackages?.version) == 0
                            } else false
                        }else{
                            if (DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, false, localPackages)){
                                versionCompare(osVersionServer, localPackages?.version) == 0
                            } else false
                        }
                    }

                    // For CB2, the firmware offer is decided separately from the OS check.
                    // driverFWVersion holds the server version, or an empty string when the server
                    // gives none.
                    showUpdateFW =  versionCompare(fwVersionServer, fwDeviceVersion) > 0
                    driverFWVersion = fwVersionServer ?: ""
                }
                else{
                    // A null result or NONE leaves showUpdateFW false and driverFWVersion empty.
                    // Any other FirmwareUpdate value turns on the offer with the login's firmware
                    // version.
                    val fwForceUpdate = UserRepository.driverTankLogin?.checkForceUpdateFW(it, true)
                    if (fwForceUpdate != null && fwForceUpdate != FirmwareUpdate.NONE){
                        showUpdateFW = true
                        driverFWVersion = UserRepository.driverTankLogin?.firmwareVersion ?: ""
                    }
                }

                // This block runs on IO, so the Compose state is written from Main. The one-pump
                // popup flag is closed here, and the loading state is cleared.
                launch(Dispatchers.Main) {
                    // currentFWVersion is empty whenever the device info did not parse, because
                    // fwDeviceVersion is then null.
                    viewModelState.value = viewModelState.value.copy(
                        showErrorUpdate = 0,
                        showUpdateFW = showUpdateFW,
                        showUpdateOS = showUpdateOS,
                        prepareUpdateOS = prepareUpdateOS,
                        driverFWVersion = driverFWVersion,
                        currentFWVersion = fwDeviceVersion ?: "",
                        switchOn = autoReturnPumpList,
                        switchPutScreenToSleep = sleepOneMode,
                        switchOnePumpMode = false,
                        onePumpRelayID = onePumpMode
                    )
                }
                // Returning here skips hideLoading below, which runs only when no device info
                // could be found; the state above has already cleared the loading.
                return@launch
            }

            launch(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Sets all the listed flags in one copy, and always clears isShowFWPopup and switchErrorCode.
     * Progress, message, switchOnePumpMode and showPutToSleep are left as they were.
     */
    fun initState(
        autoReturnPumpList: Boolean,
        onePumpMode: String,
        sleepOneMode: Boolean,
        showUpdateOS: Boolean,
        showUpdateFW: Boolean,
        showUpdating: Boolean,
        updateOSVersion: String,
        updateFWVersion: String,
        showError: Int
    ) {
        viewModelState.value = viewModelState.value.copy(
            showUpdateFW = showUpdateFW,
            showUpdateOS = showUpdateOS,
            driverOSVersion = updateOSVersion,
            driverFWVersion = updateFWVersion,
            switchOn = autoReturnPumpList,
            isShowFWPopup = false,
            onePumpRelayID = onePumpMode,
            switchPutScreenToSleep = sleepOneMode,
            showUpdating = showUpdating,
            showErrorUpdate = showError,
            isBeta = isBetaOS,
            switchErrorCode = 0
        )
    }

    /**
     * The message argument is ignored: loading is shown only as code 1. Both this and hideLoading
     * also clear switchErrorCode.
     */
    override fun showLoading(message: String?) {
        viewModelState.value = viewModelState.value.copy(
            showErrorUpdate = 1,
            switchErrorCode = 0
        )
    }

    /**
     * Code 0 means no dialog or loading is showing.
     */
    override fun hideLoading() {
        viewModelState.value = viewModelState.value.copy(
            showErrorUpdate = 0,
            switchErrorCode = 0
        )
    }

    /**
     * OS install progress uses its own code together with a text built from the percentage; a null
     * text becomes an empty string.
     */
    override fun updateStateProgressInstallOS(progress: Int) {
        viewModelState.value = viewModelState.value.copy(
            showErrorUpdate = 69692,
            progressMessage = messageProgressUpdateCBOS(progress)?: "",
            switchErrorCode = 0
        )
    }

    /**
     * Firmware progress uses code 2 and passes the raw float through to updateProgress.
     */
    override fun updateStateProgressInstallFW(progress: Float) {
        viewModelState.value = viewModelState.value.copy(
            showErrorUpdate = 2,
            updateProgress = progress,
            switchErrorCode = 0
        )
    }

    /**
     * Does not change the switch itself. It asks for confirmation with code 41 when the switch is
     * on, or 42 when it is off. For example, with the switch on, code 41 is shown, and its right
     * button calls updateAutoReturnPumpList(false).
     */
    fun toggleAutoReturnToPumpList() {
        showError(if (viewModelState.value.switchOn) 41 else 42)
    }

    /**
     * Toggles the stored relay ID. An empty ID becomes the current relay's ID, or stays empty if
     * there is no relay, and any set ID becomes empty. For example, "" with relay R1 gives R1, and
     * the next call gives "". The result is then persisted.
     */
    fun saveSwitchOnePump() {
        val currentRelay = UserRepository.mCurrentRelayLogin
        viewModelState.value = viewModelState.value.copy(
            onePumpRelayID = if (viewModelState.value.onePumpRelayID.isEmpty()) {
                currentRelay?.relayId ?: ""
            } else ""
        )
        AppSettings.getInstance().updateOnePumpModeID(viewModelState.value.onePumpRelayID)
    }

    fun tappedShowOnePump(isShow: Boolean) {
        viewModelState.value = viewModelState.value.copy(switchOnePumpMode = isShow)
    }

    /**
     * Writes the value both to the screen state and to AppSettings, so the setting lasts beyond
     * this screen.
     */
    fun savePutScreenToSleep(putScreenToSleep: Boolean) {
        viewModelState.value = viewModelState.value.copy(switchPutScreenToSleep = putScreenToSleep)
        AppSettings.getInstance().sleepOneMode = putScreenToSleep
    }

    fun tappedShowPutScreenToSleep(isShow: Boolean) {
        viewModelState.value = viewModelState.value.copy(showPutToSleep = isShow)
    }

    /**
     * The isPump argument only sets whether the firmware popup is visible.
     */
    fun tappedShowUpdateFW(isPump: Boolean) {
        viewModelState.value = viewModelState.value.copy(isShowFWPopup = isPump)
    }

    /**
     * A null mES becomes an empty message, so an old message never carries over to the new code.
     */
    override fun showError(error: Int, mES: String?) {
        viewModelState.value = viewModelState.value.copy(showErrorUpdate = error, message = mES?: "", switchErrorCode = 0)
    }

    /**
     * Fetches the device info fresh from the pump service instead of using the cache. The CB2 path
     * does not use it.
     */
    fun onUpdateFirmware(mContext: Context) {
        appState?.mainViewModel?.checkPumpStatus(false)
        val userEntity = UserRepository.driverTankLogin
        val deviceInfo = FuelCloudApp.instance.pumpService?.getDeviceInfo(UserRepository.mCurrentRelayLogin?.relayId)
        if (UserRepository.mCurrentRelayLogin?.isCB2() == true){
            onUpdateFWCB2(userEntity)
        }else{
            onUpdateFWCB(userEntity, deviceInfo, mContext)
        }
    }

    /**
     * Does nothing when the user, the force-update result or the current relay is null.
     * DRIVER_FORCE downloads firmware; any other result picks a local file from
     * FileUtils.getFirmwareDefault. Both paths save the device info to mDeviceInfoBeforeUpdate
     * before they start.
     */
    fun onUpdateFWCB(userEntity: UserEntity?, deviceInfo: JSONObject?, mContext: Context) {
        userEntity?.let { driverTankLogin ->
            val isLocked = driverTankLogin.checkForceUpdateFW(deviceInfo, true)
            isLocked?.let {
                UserRepository.mCurrentRelayLogin?.let { macAdr ->
                    if (it == FirmwareUpdate.DRIVER_FORCE) {
                        mDeviceInfoBeforeUpdate = deviceInfo
                        onDownloadFirmware(viewModelScope, mContext, macAdr, driverTankLogin, appDatabase,
                            object : IResponseUpdateFW {
                                // A null status or progress falls back to 0, which also clears any
                                // shown dialog code.
                                override fun progressUpdate(status: Int?, progress: Float?) {
                                    viewModelState.value = viewModelState.value.copy(
                                        updateProgress = progress ?: 0f,
                                        showErrorUpdate = status ?: 0
                                    )
                                }

                                // Success and error both reset the API server and zero the
                                // progress. Success shows code 3, and error shows the callback's
                                // own code and message.
                                override fun updateSuccess() {
                                    resetApiServer()
                                    viewModelState.value = viewModelState.value.copy(
                                        updateProgress = 0f,
                                        showErrorUpdate = 3
                                    )
                                }

                                override fun updateError(errorCode: Int, mes: String?) {
                                    resetApiServer()
                                    viewModelState.value = viewModelState.value.copy(
                                        updateProgress = 0f,
                                        showErrorUpdate = errorCode,
                                        message = mes?: "",
                                    )
                                }
                            })
                    } else {
                        // Same callbacks as the download path, but it flashes a file already
                        // chosen for this force-update result.
                        FileUtils.getFirmwareDefault(it, mContext)?.let { file ->
                            mDeviceInfoBeforeUpdate = deviceInfo
                            updateFirmwareDevice(
                                viewModelScope,
                                mContext,
                                appDatabase,
                                macAdr,
                                file,
                                object : IResponseUpdateFW {
                                    override fun progressUpdate(status: Int?, progress: Float?) {
                                        viewModelState.value = viewModelState.value.copy(
                                            updateProgress = progress ?: 0f,
                                            showErrorUpdate = status ?: 0
                                        )
                                    }

                                    override fun updateSuccess() {
                                        resetApiServer()
                                        viewModelState.value = viewModelState.value.copy(
                                            updateProgress = 0f,
                                            showErrorUpdate = 3
                                        )
                                    }

                                    override fun updateError(errorCode: Int, mes: String?) {
                                        resetApiServer()
                                        viewModelState.value = viewModelState.value.copy(
                                            updateProgress = 0f,
                                            showErrorUpdate = errorCode,
                                            message = mes?: "",
                                        )
                                    }
                                })
                        } ?: run {
                            // No firmware file was found for this result, so code 27 is shown and
                            // nothing is flashed.
                            viewModelState.value = viewModelState.value.copy(
                                updateProgress = 0f,
                                showErrorUpdate = 27
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null user does nothing; otherwise the CB2 download is handed to the parent's
     * downloadFWCB2.
     */
    fun onUpdateFWCB2(userEntity: UserEntity?) {
        userEntity?.let { driverTankLogin ->
            downloadFWCB2(driverTankLogin)
        }
    }

    /**
     * Expects "result" to hold a DeviceInfo as a JSON string. A missing key throws JSONException,
     * which is caught and logged, so deviceInfo keeps its old value. A null jsonObject gives Gson
     * a null string, and Gson then returns null, which clears deviceInfo.
     */
    fun setDeviceInfoJson(jsonObject: JSONObject?) {
        DebugLog.e("setDeviceInfo Admin:" + jsonObject)
        try {
            val mData = jsonObject?.getString("result")
            deviceInfo = Gson().fromJson(mData, DeviceInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A forced OS update blocks the pump when the server OS is newer than the device's. If the
     * package is ready, the install starts; if not, code 69693 is shown. In both cases the
     * function returns without starting the pump.
     */
    fun turnOnPump() {
        resetApiServer()
        val driverTankLogin = UserRepository.driverTankLogin
        driverTankLogin?.infoOS?.let { infoOS ->
            if(infoOS.getIsForceUpdate(false)){
                val osVersion = UserRepository.driverTankLogin?.infoOS?.version
                if (versionCompare(osVersion, deviceInfo?.osVersion) > 0) {
                    if (viewModelState.value.isNewOSAvailable()) {
                        startUpdateOS()
                    }
                    else {
                        showError(69693)
                        return
                    }
                    return
                }
            }
        }

        // The target pump is cleared and loading code 1 is shown before the repository is called.
        UserRepository.mCurrentTargetPump = null
        viewModelState.value = viewModelState.value.copy(
            showErrorUpdate = 1,
            message = "",
            switchErrorCode = 0
        )
        startPumpRepository.startPumpDevice(viewModelScope = viewModelScope, callbacks = object : IResponseStartPump {
            // Success moves to the started-pump flow on Main. Failure turns the status into a
            // dialog code and a switch error code. The transaction status is updated in both
            // cases.
            override fun response(status: ResponseError, mId: String?, errorCode: Int?, mES: String?) {
                if (status == ResponseError.SUCCESS) {
                    viewModelScope.launch(Dispatchers.Main) {
                        onPumpStartedSuccess(this@AdminDashboardViewModel)
                    }
                }
                else {
                    viewModelState.value = viewModelState.value.copy(
                        showErrorUpdate = getErrorStartPump(status, errorCode ?: 0),
                        message = mES ?: "",
                        switchErrorCode = getErrorCB(status)
                    )
                }
                appState?.mainViewModel?.updateTransactionStatus(status, mId)
            }
        })
    }

    /**
     * The selected relay wins over the login relay. disconnectPump on IO finishes before
     * finishDisconnect runs on Main, because both run in order in the same coroutine.
     */
    override fun disconnect() {
        viewModelScope.launch {
            val currentRelayId =
                UserRepository.mRelaySelect?.relayId ?: UserRepository.mCurrentRelayLogin?.relayId
            withContext(Dispatchers.IO) {
                disconnectPump(currentRelayId, this@AdminDashboardViewModel)
            }
            withContext(Dispatchers.Main) {
                finishDisconnect(currentRelayId, this@AdminDashboardViewModel)
            }
        }
    }

    fun updateAutoReturnPumpList(isON: Boolean) {
        AppSettings.getInstance().updateAutoReturn(isON)
        viewModelState.value = viewModelState.value.copy(switchOn = isON)
    }

    /**
     * Clears the dialog and its message first. A code not listed here only closes it.
     */
    override fun handleRightButtonModal(code: String) {
        viewModelState.value = viewModelState.value.copy(showErrorUpdate = 0, message = "")
        when (code) {
            "41" -> {
                updateAutoReturnPumpList(false)
            }

            "42" -> {
                updateAutoReturnPumpList(true)
            }

            "502" -> disconnect()
            "506", "507", "508", "509" -> super.handleRightButtonModal(code)
            "69695" -> callUS()
            "69696" -> mailUS()
        }
    }

    /**
     * The OS offer was tapped: install at once when the package is on the phone, otherwise go and
     * download it.
     */
    fun tappedOSAvailable() {
        if (viewModelState.value.isNewOSAvailable()) startUpdateOS()
        else downloadUpdateOS(currentRoute)
    }

    /** The beta-OS card was tapped: the download screen shows the beta and its notes. */
    fun moveToBetaNote() {
        downloadUpdateOS(currentRoute)
    }

    fun callUS() {
        // The number comes from a string resource, read through the app's current context.
        val phoneNumber = FuelCloudApp.instance.currentContext.getString(R.string.cs_phonenumber)
        callPhone(FuelCloudApp.instance, phoneNumber)
    }

    fun mailUS() {
        // Fixed address passed to sendMail with the application as context.
        val email = "support@company.example"
        sendMail(email, FuelCloudApp.instance)
    }

    /**
     * Hides loading before acting on the code, so any code that is not listed only closes the
     * dialog. Codes 3 and 118 disconnect, and the listed codes go to the parent.
     */
    override fun handleLeftButtonModal(code: String) {
        hideLoading()
        when (code) {
            "3" -> disconnect()
            "118" -> disconnect()
            "4", "27", "506", "508", "509", "510", "69691", "69693" -> super.handleLeftButtonModal(
                code
            )

            "507" -> hideLoading()
        }
    }

    /**
     * Building the dialog is handed to the state, which maps its current showErrorUpdate code to a
     * DialogModel or null.
     */
    override fun showErrorCode(context: Context): DialogModel? {
        return viewModelState.value.showErrorCode(context)
    }
}
