/*
 * Drives a pump-list screen through joining a relay's Wi-Fi, logging a driver in at the tank, and
 * reporting firmware and OS update progress. Each outcome is written into viewModelState as a copy
 * of ScreenPumpsData, and uiState republishes it. errorCode doubles as the screen mode:
 * hideLoading sets 0, showLoading sets 1, and showError sets whatever code it is given. A relay
 * tap runs relayConnectWifi, which first decides whether connecting is allowed, then joins the
 * network, then asks the tank repository for SMS and login. The repository answers through the
 * IResponseTankLogin callbacks in this class, and dialog buttons come back by code string to the
 * two modal handlers.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.model

import android.content.Context
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumpslist.data.ScreenPumpsData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.UpdateOSViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.PINCodeRepository
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.com.utils.checkAfterUpdateFw
import android.fuelcloud.com.utils.checkLocationEnabled
import android.fuelcloud.com.utils.disConnectWifi
import android.fuelcloud.com.utils.getCurrentSsid
import android.fuelcloud.com.utils.isServerNotResponse
import android.fuelcloud.com.utils.messageProgressUpdateCBOS
import android.fuelcloud.com.utils.openAppSettings
import android.fuelcloud.com.utils.openLocationServiceSettings
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseConnectWifi
import android.fuelcloud.interfaces.IResponseTankLogin
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getPrefixWifi
import android.fuelcloud.utils.versionCompare

import androidx.lifecycle.viewModelScope

import org.json.JSONObject
import org.koin.core.component.inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

abstract class BasePumpListViewModel(val screen: ScreenSections) : UpdateOSViewModel(), IResponseTankLogin {
    /**
     * The single mutable source of screen state. Every method here replaces it with a copy, so
     * fields a method does not name keep their last values. For example, messageLoading survives
     * the progress updates.
     */
    val viewModelState = MutableStateFlow(
        ScreenPumpsData(
            screenSections = screen,
            filterData = AppSettings.filterData,
            networkStatus = NetworkHelper.netAvailable,
            listRelayProduct = UserRepository.listProductLcr
        )
    )

    /**
     * Eager sharing keeps the mapping running from creation, so uiState never lags behind
     * viewModelState. The seed value is computed from the initial state, so collectors see a valid
     * state before any emission.
     */
    val uiState = viewModelState.map { it.toUiState() }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState()
        )


    /**
     * Handles SMS, tank login and target-state checks. Its results come back to this class as
     * IResponseTankLogin callbacks.
     */
    private val tankLoginRepository: TankLoginRepository by inject()

    /**
     * The loading message appears only when the network is unavailable. When it is available, the
     * spinner already set by relayConnectWifi stays as it is.
     */
    override fun startConnectWifi() {
        if (!NetworkHelper.netAvailable) {
            showLoading(FuelCloudApp.instance.currentContext.getString(R.string.LoggingIn))
        }
    }

    override fun startConnectDevice() {
        if (!NetworkHelper.netAvailable) {
            // mCurrentRelayLogin is null-safe here, and a null login counts as not LCR, which
            // picks syncing_data.
            val message = if (UserRepository.mCurrentRelayLogin?.isLCR() == true) {
                R.string.syncing_lcr
            } else {
                R.string.syncing_data
            }
            showLoading(FuelCloudApp.instance.currentContext.getString(message))
        }
    }

    override fun beginLogin(driverEntity: UserEntity?) {

    }

    /**
     * Both branches run on Main, because they hide the loading state and navigate. The network
     * check decides whether the admin route, the LCR shift and the transaction reload are
     * considered at all. Offline, the app always goes to SelectTarget.
     */
    override fun loginSuccess(driverEntity: UserEntity?, responseData: JSONObject?) {
        // Runs before any state change, on success as well as on error. responseError and
        // updateSuccess do the same.
        resetApiServer()
        checkLoginSuccess(driverEntity)
        if (NetworkHelper.netAvailable) {
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                appState?.apply {
                    // Driver type 2 goes to the admin dashboard
                    if (driverEntity != null && driverEntity.driverType == 2) {
                        navigateToScreen(ScreenSections.AdminDashboard.route, ScreenSections.ProductList.route)
                    } else {
                        navigateToScreen(ScreenSections.SelectTarget.route, ScreenSections.ProductList.route)
                    }
                }

                // Tests relayLogin, the relay stored by relayConnectWifi, not the driverEntity
                // argument.
                if (relayLogin?.isLCR() == true) {
                    checkLCRShift(responseData)
                }

                appState?.mainViewModel?.getAllTransaction()
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                appState?.navigateToScreen(ScreenSections.SelectTarget.route, ScreenSections.ProductList.route)
            }
        }
    }

    /**
     * Missing optional values fall back to defaults: count 0, forceCB1 0, and
     * offlineTransactionLimit 3.
     */
    override fun responseError(errorCode: Int?,
                               forceCB1: Int?,
                               message: String?,
                               expireInHour: Int?,
                               countTransactionOfflineMode: Int?,
                               scheduleUpgrade: List<ScheduleEntity>?)
    {
        resetApiServer()
        viewModelScope.launch(Dispatchers.Main) {
            when (errorCode) {
                // For these three codes the stored pump activation is cleared before the error
                // reaches the screen, and the true argument is passed.
                500, 111, 119 -> UserRepository.clearActivatePump(FuelCloudApp.instance, true)
            }

            viewModelState.update {
                // 305 is reported as 409, bypassing isServerNotResponse. Every other code,
                // including null, goes through isServerNotResponse. For example, errorCode 305
                // leaves the state with errorCode 409.
                val error = if (errorCode == 305) 409 else isServerNotResponse(errorCode)

                it.copy(errorCode = error,
                    countTransaction = countTransactionOfflineMode ?: 0,
                    listSchedule = scheduleUpgrade,
                    messageLoading = message,
                    errorForceCB1 = forceCB1 ?: 0,
                    offlineTransactionLimit = expireInHour ?: 3)
            }
        }
    }

    override fun updateStateProgressInstallOS(percent: Int) {
        val value = viewModelState.value
        val message = messageProgressUpdateCBOS(percent)
        // 69692 marks the OS install step. A null step message becomes an empty string, so the
        // screen is never handed null.
        viewModelState.value = value.copy(errorCode = 69692,
            stepInstalling = message ?: "")
    }

    override fun updateStateProgressInstallFW(percent: Float) {
        // Code 2 together with progressUpdate carries firmware progress as a Float. For example,
        // 42.5f stays 42.5f.
        viewModelState.value = viewModelState.value.copy(errorCode = 2, progressUpdate = percent)
    }

    override fun progressUpdate(errorCode: Int?, percent: Float?) {
        // Null inputs become 0 and 0.0f. A null error code therefore clears the screen to the
        // hideLoading mode.
        viewModelState.value = viewModelState.value.copy(errorCode = errorCode ?: 0, progressUpdate = percent ?: 0.0f)
    }

    override fun updateSuccess() {
        resetApiServer()
        viewModelState.value = viewModelState.value.copy(errorCode = 3)
    }

    override fun forceUpdateOS(driverEntity: UserEntity?) {
        handleForceUpdateOS(driverEntity)
    }

    override fun forceUpdateFW(driverEntity: UserEntity?) {
        // A null driver starts no firmware download and changes no state.
        driverEntity?.let { downloadFWCB2(it) }
    }

    private fun handleForceUpdateOS(driverEntity: UserEntity?) {
        val latestVersion = AppSettings.getInstance().latestPackage
        // The OS update starts only when the full package is on the device and versionCompare
        // returns 0 for the driver's OS version against the latest package version. Every other
        // case shows 69693, including a null driver or null versions if versionCompare returns
        // non-zero for them.
        val isFullOS = DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, false, latestVersion)
        if (isFullOS) {
            val isValidVersion = versionCompare(driverEntity?.infoOS?.version, latestVersion?.version)
            if (isValidVersion == 0) {
                startUpdateOS()
            } else {
                showError(69693)
            }
        } else {
            showError(69693)
        }
    }

    fun relayConnectWifi(mContext: Context, relayEntity: RelayEntity) {
        // Stored even when the guard below rejects the tap, so loginSuccess reads this relay
        // afterwards.
        relayLogin = relayEntity
        DebugLog.writeInstabugLog("Relay:$relayEntity")
        // Proceeds only from the cleared state (0) or the Wi-Fi prompt (39). A tap while loading
        // (1) or while another dialog is up is ignored.
        if (viewModelState.value.errorCode == 0 ||
            viewModelState.value.errorCode == 39
        ) {
            relayConnectWifi(relayEntity, object : IResponseConnectWifi {
                override fun beginConnectWifi() {
                    DebugLog.e("Wifi-beginConnectWifi")
                    // The flag is set before the system Wi-Fi prompt can appear.
                    AppSettings.getInstance().isShowSystemDialog = true
                    showLoading(mContext.getString(R.string.connecting_wifi))
                }

                override fun response(error: ResponseError, ssid: String?) {
                    resetApiServer()
                    if (error == ResponseError.SUCCESS) {
                        // Decides between logging in at the tank now and sending the driver to
                        // Authorize to enter a PIN.
                        val isLogin = AppSettings.isCheckLogeed()
                        if (isLogin) {
                            showLoading(mContext.getString(R.string.LoggingIn))
                            // The SMS step always runs before login, which starts only from its
                            // callback.
                            // A logged-in user logs in at the tank with the stored session token,
                            // phone and PIN, as AuthorizeViewModel.doLoginTank does.
                            tankLoginRepository.callGetSMSIfNeed(viewModelScope, relayEntity.tankEntity) {
                                tankLoginRepository.loginTankWithToken(viewModelScope, relayEntity,
                                    AppSettings.userLogin?.token?.token, AppSettings.userLogin?.user?.phone,
                                    mPinInput = AppSettings.inputPin, responseCallBack = this@BasePumpListViewModel)
                            }
                        } else {
                            // A driver with no app login enters the PIN on Authorize.
                            viewModelScope.launch(Dispatchers.Main) {
                                hideLoading()
                                appState?.navigateToScreen(ScreenSections.Authorize.route)
                            }
                        }
                    } else {
                        // Only a relay reported as in use maps to 308. Every other failure shows
                        // 39 with the SSID, and the right button of that dialog retries the
                        // connection.
                        val errorCode = if (error == ResponseError.WIFI_TRANSACTION_IN_USE) {
                            308
                        } else {
                            39
                        }
                        showError(errorCode, ssid)
                    }
                }
            })
        }
    }

    /**
     * Decides whether joining this relay's network is allowed, then joins it and forwards both
     * callbacks to wifi unchanged. When joining is refused, it reports WIFI_TRANSACTION_IN_USE
     * with an empty SSID and never calls connectToWifi.
     */
    fun relayConnectWifi(relayEntity: RelayEntity, wifi: IResponseConnectWifi?) {
        val resMessgae: ResponseError
        val mDevices: ArrayList<PumpItem>? = FuelCloudApp.instance.pumpService?.allPumps
        // With no pumps known to the pump service there is nothing to conflict with, so connecting
        // is allowed.
        if (!mDevices.isNullOrEmpty()) {
            // The SSID is derived from the relay using the CB2 or non-CB2 prefix. A null or empty
            // result means no network has to be joined, and both cases count as success.
            val mWifiSSID = relayEntity.relayWifiName(getPrefixWifi(relayEntity.isCB2()))
            if (mWifiSSID != null) {
                DebugLog.e("ConnectWifi to:$mWifiSSID")
                if (mWifiSSID.isEmpty()) {
                    resMessgae = ResponseError.SUCCESS
                } else {
                    val currentWifi = getCurrentSsid(FuelCloudApp.instance)
                    DebugLog.e("ConnectWifi to:$mWifiSSID ||mCurrentWifi:$currentWifi")
                    // Already on the relay's network, so joining again is harmless.
                    if (currentWifi == mWifiSSID) {
                        resMessgae = ResponseError.SUCCESS
                    } else {
                        // An IP found over mDNS for the relay's serial also allows the connection.
                        val deviceIp = MDNSRepository.checkIPForSSID(relayEntity.serial)
                        if (deviceIp.isEmpty()) {
                            // Connecting is only allowed while every known pump is a non-LCR device with the default serial
                            val allDefault = mDevices.all { item ->
                                !item!!.pumpActivateEntity.lcrDevice &&
                                    item.pumpActivateEntity.serial == "0000000000000000"
                            }

                            resMessgae = if (allDefault) ResponseError.SUCCESS else ResponseError.WIFI_TRANSACTION_IN_USE
                        } else {
                            resMessgae = ResponseError.SUCCESS
                        }
                    }
                }
            } else {
                resMessgae = ResponseError.SUCCESS
            }
        } else {
            resMessgae = ResponseError.SUCCESS
        }

        if (resMessgae == ResponseError.SUCCESS) {
            connectToWifi(relayEntity, object : IResponseConnectWifi {
                override fun beginConnectWifi() {
                    wifi?.beginConnectWifi()
                }

                override fun response(error: ResponseError, ssid: String?) {
                    wifi?.response(error, ssid)
                }
            })
        } else {
            wifi?.response(ResponseError.WIFI_TRANSACTION_IN_USE, "")
        }
    }

    override fun hideLoading() {
        // Code 0 with an empty message is the cleared screen that relayConnectWifi accepts taps
        // from.
        viewModelState.value = viewModelState.value.copy(errorCode = 0, messageLoading = "")
    }

    override fun showLoading(mMessage: String?) {
        viewModelState.value = viewModelState.value.copy(errorCode = 1, messageLoading = mMessage)
    }

    override fun showError(code: Int, message: String?) {
        viewModelState.value = viewModelState.value.copy(errorCode = code, messageLoading = message)
    }

    /**
     * data is the code string of the dialog whose left button was pressed. Codes not listed fall
     * through to hideLoading.
     */
    override fun handleLeftButtonModal(data: String) {
        when (data) {
            "3" -> {
                viewModelScope.launch {
                    // The relay ID is taken from the selected relay first, then from the current
                    // login, then from the relay held in the state. If all three are null, the ID
                    // is null.
                    val mRelayID = UserRepository.mRelaySelect?.relayId
                        ?: (UserRepository.mCurrentRelayLogin ?: viewModelState.value.selectedRelay)?.relayId
                    // The stored update check, the tank and user tables, and the PIN are cleared
                    // on IO. The activation is cleared on Main only after that work finishes, and
                    // then the selection is dropped.
                    withContext(Dispatchers.IO) {
                        AppSettings.deleteCheckUpdateFwOs(mRelayID)
                        FuelCloudApp.instance.appDatabase.tankDao().clearTable()
                        FuelCloudApp.instance.appDatabase.userDao().clearTable()
                        PINCodeRepository.setCurrentPinCode("", mRelayID)
                    }

                    withContext(Dispatchers.Main) {
                        UserRepository.clearActivatePump(FuelCloudApp.instance, relayId = mRelayID)
                        viewModelState.update {
                            it.copy(errorCode = 0, selectedRelay = null, messageLoading = "")
                        }
                    }
                }
            }

            "4" -> {
                super.handleLeftButtonModal(data)
            }

            "5" -> {
                hideLoading()
                appState?.navigateToScreen(ScreenSections.Authorize.route)
            }

            "24" -> {
                loginOffline()
            }

            "27" -> {
                super.handleLeftButtonModal(data)
            }

            "39" -> {
                val mRelaySelect = UserRepository.mRelaySelect
                if (mRelaySelect != null) {
                    // Replaces the Wi-Fi prompt with 803 for an LCR relay or 301 otherwise. With
                    // no selected relay, the 39 state stays.
                    showError(if (mRelaySelect.isLCR()) 803 else 301, "")
                }
            }

            "105" -> {
                hideLoading()
                // When location is already on, the likely missing piece is an app permission, so
                // the app settings page opens. Otherwise the location settings open.
                if (checkLocationEnabled(FuelCloudApp.instance)) {
                    openAppSettings(FuelCloudApp.instance)
                } else {
                    openLocationServiceSettings(FuelCloudApp.instance)
                }
            }

            "407" -> {
                // Offline mode is forced before the state is cleared. The right button of the same
                // dialog only clears the state.
                NetworkHelper.getCurrentHelper()?.forceOfflineMode(true)
                viewModelState.update {
                    it.copy(errorCode = 0, selectedRelay = null, messageLoading = "")
                }
            }

            "506" -> {
                super.handleLeftButtonModal(data)
            }

            "507" -> {
                disconnect()
            }

            "508" -> {
                super.handleLeftButtonModal(data)
            }

            "509" -> {
                super.handleLeftButtonModal(data)
            }

            "510" -> {
                super.handleLeftButtonModal(data)
            }

            "3008", "3009" -> {
                super.handleLeftButtonModal(data)
            }

            "69691" -> {
                super.handleLeftButtonModal(data)
            }

            "69693" -> {
                super.handleLeftButtonModal(data)
            }

            else -> {
                hideLoading()
            }
        }
    }

    /**
     * Receives the right button's code string. Unlisted codes hide loading, as on the left side.
     */
    override fun handleRightButtonModal(data: String) {
        when (data) {
            "506" -> {
                super.handleRightButtonModal(data)
            }

            "507" -> {
                super.handleRightButtonModal(data)
            }

            "508" -> {
                super.handleRightButtonModal(data)
            }

            "509" -> {
                super.handleRightButtonModal(data)
            }

            "40" -> {
                reCheckUpdateFW(FuelCloudApp.instance)
            }

            "39" -> {
                val mRelayLogin = UserRepository.mRelaySelect
                if (mRelayLogin != null) {
                    // Retries the connection for the selected relay. It passes the guard in
                    // relayConnectWifi only while errorCode is still 0 or 39.
                    relayConnectWifi(FuelCloudApp.instance, mRelayLogin)
                }
            }

            "407" -> {
                viewModelState.update {
                    it.copy(errorCode = 0, selectedRelay = null, messageLoading = "")
                }
            }

            else -> {
                hideLoading()
            }
        }
    }

    private fun loginOffline() {
        viewModelScope.launch(Dispatchers.Main) {
            viewModelState.update {
                // Shows loading with no message while the stored offline login is replayed.
                it.copy(errorCode = 1, messageLoading = "")
            }
            val driverTankLogin = UserRepository.driverTankLogin
            val mCurrentRelayLogin = UserRepository.mCurrentRelayLogin
            if (driverTankLogin != null) {
                val tanksTransfer = driverTankLogin.tanksTransfer
                if (tanksTransfer != null) {
                    // Transfer tanks are keyed by "driverId-relayId". For example, driver 12 on
                    // relay 7 gives "12-7", and a missing relay login gives "12-null".
                    UserRepository.arrayTankTransfer["${driverTankLogin.id}-${mCurrentRelayLogin?.relayId}"] = tanksTransfer
                }
            }
            if (mCurrentRelayLogin != null && driverTankLogin != null) {
                // Reuses the repository's success path with the stored driver and relay. Its
                // callbacks then land in loginSuccess here.
                tankLoginRepository.loginSuccess(viewModelScope, mCurrentRelayLogin, driverTankLogin, this@BasePumpListViewModel)
            } else {
                // Without both a relay login and a driver there is nothing to replay, so the
                // loading state is cleared.
                viewModelState.update {
                    it.copy(errorCode = 0, messageLoading = "")
                }
            }
        }
    }

    override fun disconnect() {
        viewModelScope.launch {
            // The relay ID is resolved in the same order as the left-button case "3".
            val mRelayID = UserRepository.mRelaySelect?.relayId
                ?: (UserRepository.mCurrentRelayLogin ?: viewModelState.value.selectedRelay)?.relayId
            withContext(Dispatchers.IO) {
                // Stored update-check state, the PIN and the activation are cleared only when
                // offline. Online, the driver keeps them and only the connection is dropped.
                if (!NetworkHelper.netAvailable) {
                    AppSettings.deleteCheckUpdateFwOs(mRelayID)
                    PINCodeRepository.setCurrentPinCode("", mRelayID)
                }
            }

            withContext(Dispatchers.Main) {
                if (!NetworkHelper.netAvailable) {
                    UserRepository.clearActivatePump(FuelCloudApp.instance, isFailedIntent = false, relayId = mRelayID)
                } else {
                    DebugLog.e("User select disconnect to swipe again !!!")
                }
                // Runs in both cases, after any offline clearing, and then the screen returns to
                // code 0.
                handleBackWifi(mRelayID)
                viewModelState.update {
                    it.copy(errorCode = 0)
                }
            }
        }
    }

    /**
     * Right button of the load-presets dialog: closes it and reads the site's products again.
     */
    fun reDownLoadPumps(data: Any?) {
        // data is only logged. The product list is re-read from UserRepository.
        DebugLog.e("reDownLoadPumps:$data")
        viewModelState.update {
            it.copy(errorCode = 0, listRelayProduct = UserRepository.listProductLcr)
        }
    }

    /**
     * Wi-Fi is off, so the relay cannot be joined: keep it selected and ask for its network (39).
     */
    fun postPumpsUIState(relay: RelayEntity) {
        // The relay is kept in UserRepository as well as in the state, because the modal handlers
        // for 39 read mRelaySelect.
        UserRepository.mRelaySelect = relay
        viewModelState.update { it.copy(selectedRelay = relay, errorCode = 39, messageLoading = null) }
    }

    /**
     * After a disconnect: stop talking to the relay and leave its access point when no other pump
     * is held.
     */
    fun handleBackWifi(relayId: String?) {
        FuelCloudApp.instance.pumpService?.stopConnectToDevice(relayId)
        // The pump list is read after the stop call, so the network is left only when no pump
        // remains.
        if (FuelCloudApp.instance.pumpService?.allPumps.isNullOrEmpty()) {
            disConnectWifi(FuelCloudApp.instance)
        }
    }

    /**
     * Open hook. By default it asks the tank repository to check the SelectTarget state for the
     * driver.
     */
    open fun checkLoginSuccess(driverEntity: UserEntity?) {
        tankLoginRepository.checkSelectTargetState(driverEntity)
    }

    /**
     * Empty by default. loginSuccess calls it only online and only for an LCR relay, with the
     * login response.
     */
    open fun checkLCRShift(responseData: JSONObject?) {

    }

    override fun retryCallAPI() {

    }

    private fun reCheckUpdateFW(context: Context) {
        // Does nothing when no relay is selected. Progress, success and errors use the same codes
        // as the update callbacks above: progress keeps its code with null mapped to 0, success
        // sets 3, and errors go through showError.
        UserRepository.mRelaySelect?.apply {
            checkAfterUpdateFw(viewModelScope,
                context,
                appDatabase,
                this,
                callBack = object : IResponseUpdateFW {
                    override fun progressUpdate(errorCode: Int?, percent: Float?) {
                        viewModelState.update {
                            it.copy(errorCode = errorCode ?: 0,
                                progressUpdate = percent ?: 0.0f)
                        }
                    }

                    override fun updateSuccess() {
                        viewModelState.update {
                            it.copy(errorCode = 3)
                        }
                    }

                    override fun updateError(errorCode: Int, message: String?) {
                        showError(errorCode, message)
                    }
                })
        }
    }
}
