/*
 * Runs the app shell around every screen. It holds one Compose state object, viewMainState of type
 * MainViewData, which the top bar, the error and progress modal and the notification banner read,
 * and every change copies that value with new fields. Device and network events come in through
 * deviceCallback and netWorkChange, which init registers with FuelCloudApp and NetworkHelper.
 * Failures on the activated relay turn into error codes, and a 305 starts checkReconnect, which
 * either resumes at once or retries through waitForReconnect once a second, up to 30 times. Dialog
 * buttons come back as codes to handleLeftButtonModal and handleRightButtonModal, which clear
 * pumps, navigate, resume saved pumps one by one or start the beta OS download. Finished
 * transactions are submitted when the network returns, and a one-second timer warns about an
 * activation that is about to expire and then ends it.
 */
package android.fuelcloud.com.mainmodels

import android.content.Context
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.resmodel.CreateTransactionResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.autoReconnect
import android.fuelcloud.com.alert.disconnectReconnect
import android.fuelcloud.com.alert.tryAgainReconnect
import android.fuelcloud.com.customs.ButtonRightModel
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.data.repository.BulkDeliveryRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.findsites.model.FindSiteViewModel
import android.fuelcloud.com.menu.menuview.viewmodel.MenuState
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.printer.PrintReceiptInterface
import android.fuelcloud.com.theme.*
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ErrorCodeManagement
import android.fuelcloud.com.utils.FirebaseUtil
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.com.utils.getAndSubmitAllTransaction
import android.fuelcloud.com.utils.getTimeRemaining
import android.fuelcloud.com.utils.getPumpNeedResume
import android.fuelcloud.com.utils.disConnectWifi
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.SiteInfoEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.enums.GroupType
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponseDownloadOS
import android.fuelcloud.interfaces.CallBackResponseMain
import android.fuelcloud.interfaces.IState
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.sockets.connections.DeviceManager
import android.fuelcloud.sockets.enums.CommandType
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.APP_PUSH_TOKEN
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.NotificationNetwork
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.contextApplication
import android.fuelcloud.utils.getVolumeLcr
import android.fuelcloud.utils.versionCompare
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.epson.epos2.discovery.DeviceInfo
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.inject
import android.fuelcloud.api.resmodel.ErrorCodeResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.VersionModel
import android.net.Uri
import android.fuelcloud.utils.MDNSRepository

class MainViewModel : BaseViewModel() {
    /**
     * checkPumpStatus(true) stores a new Timer here, and checkPumpStatus(false) cancels, purges
     * and clears it. Only the Timer from the latest start is held, so starts and stops are meant
     * to alternate.
     */
    private var mTimerCheckStatus: Timer? = null
    /**
     * Set by setPrintInterface. While it is null, printReceipt(...) does nothing and its callback
     * is never called.
     */
    private var printReceipt: PrintReceiptInterface? = null
    var waitingDownloadBeta = false
    private val tankLoginRepository: TankLoginRepository by inject()
    private val startPumpRepository: StartPumpRepository by inject()
    val bulkDeliveryResponse: BulkDeliveryRepository by inject()
    /**
     * One DeviceManager is used for fetching stored transactions from relays. getAllTransaction
     * checks readyGetTrans against it and hands it on, and deviceCallback.onFailed disconnects the
     * failed device from it.
     */
    private val deviceGetTransaction = DeviceManager()

    /**
     * Empty means no link. linkedBetaOS reads device_type and hw from its query string, and every
     * button of the beta dialogs (686861 left; 411, 415 and 686861 right) empties it again.
     */
    var linkDownloadBeta = ""

    /**
     * Every update in this class replaces the whole value with copy(...), so fields not named keep
     * their previous values. hasBackButton starts from the current route's backPress entry and
     * falls back to Dashboard while no route is known yet.
     */
    val viewMainState: MutableState<MainViewData> = mutableStateOf(
        MainViewData(
            errorCode = 0,
            hasNetwork = NetworkHelper.netAvailable,
            // The current route name doubles as the ScreenSections entry name
            hasBackButton = ScreenSections.valueOf(
                appState?.getCurrentDestination() ?: ScreenSections.Dashboard.route
            ).backPress,
            appSetting = AppSettings.settingData,
            userLoginToken = AppSettings.userLogin
        )
    )
    var isShowWaringVPN: MutableState<Boolean> = mutableStateOf(false)
    /**
     * isShowBetaOS shows the download offer and isShowBetaOSDownload shows the progress dialog.
     * dialogModelBetaOS picks the progress model whenever the second is true.
     */
    var isShowBetaOS: MutableState<Boolean> = mutableStateOf(false)
    var isShowBetaOSDownload: MutableState<Boolean> = mutableStateOf(false)
    /**
     * init assigns this object to FuelCloudApp.instance.callbackDevice, so device events for any
     * pump reach this view model until another instance takes the assignment.
     */
    private val deviceCallback = object : CallBackResponseMain {
        // With a transaction, only that one is submitted, and only if it has a closeReason. With
        // null, every finished transaction stored in the database is submitted.
        override fun onFinishTransaction(mTransaction: TransactionEntity?, deviceID: String?) {
            if (mTransaction != null) {
                submitCurrentTransaction(mTransaction, deviceID)
            } else {
                submitTransaction()
            }
        }

        override fun onFailed(type: ResponseError?, deviceID: String?) {
            DebugLog.e("onFailed deviceCallback:$type ||deviceID:$deviceID")
            // A manual close is not treated as a connection error, but the pump is still removed
            // and its transaction fetch disconnected below.
            if (type != ResponseError.CONNECTION_CLOSE_MANUAL) {
                checkErrorConnection(type, deviceID)
            }
            // This runs for every failure that carries a device ID, manual closes included.
            // removePump acts only while the pump list, pump in use or product list route is
            // shown.
            deviceID?.let {
                removePump(it)
                deviceGetTransaction.disconnectGetTrans(it)
            }
        }
    }

    /**
     * A change is passed to the current screen's view model and to the pump list's view model
     * (which can be the same object), then to this one, and the VPN state is checked again.
     */
    private val netWorkChange = object : NotificationNetwork {
        override fun onNetworkChange(hasNetWork: Boolean) {
            appState?.currentViewModel?.networkChange(hasNetWork)
            appState?.getViewModel(ScreenSections.PumpsList.route)?.networkChange(hasNetWork)
            networkChange(hasNetWork)
            checkVPN()
        }

        // The VPN state is recorded first, and showDialogVPN opens the warning only while it has
        // not been dismissed.
        override fun onNetworkVPN(isConnect: Boolean) {
            AppSettings.getInstance().isVPNDetected = isConnect
            showDialogVPN()
        }
    }

    /**
     * A main-looper handler for the delayed runnables: the banner clears after 5000 ms, finished
     * pumps are removed after 15000 ms, and the pump list refreshes after 80 ms.
     */
    private var mHelper: Handler? = Handler(Looper.getMainLooper())

    /**
     * Wiring happens once per instance: the device callback is reassigned, the network listener
     * subscribed and the stored push token copied. Then the error code table is requested after
     * the default 10000 ms delay.
     */
    init {
        FuelCloudApp.instance.callbackDevice = deviceCallback
        NetworkHelper.getInstance(FuelCloudApp.instance).subscribeNotification(netWorkChange)
        // onNewToken comes once per token; a later start sends the token it kept.
        APP_PUSH_TOKEN = AppSettings.getInstance().pushToken
        viewModelScope.launch(Dispatchers.IO) {
            DebugLog.e("MainViewModel init")
        }
        insertErrorCode()
    }

    /**
     * Empties the banner text. updateNotification posts this runnable 5000 ms after it sets a
     * message.
     */
    private val hideNotification = Runnable {
        viewMainState.value = viewMainState.value.copy(
            notification = ""
        )
    }

    /**
     * Posted 15000 ms after removePumpInUseNeed, and it acts only if the pump list is still the
     * current route. It removes autoClose pumps whose current transaction has a close reason or
     * which are not pumping. They leave the in-memory list first and their saved rows are deleted
     * on IO afterwards.
     */
    private val checkMovePumpInUse = Runnable {
        if (appState?.getCurrentDestination() == ScreenSections.PumpsList.route) {
            val listPumRemove = arrayListOf<PumpItem>()
            // For example, a pump with autoClose true and isPumping false is removed even with no
            // current transaction. A pump with autoClose false stays whatever its state.
            FuelCloudApp.instance.pumpService?.allPumps
                ?.filter {
                    (it.mCurrentTransaction?.closeReason != null
                            || !it.pumpActivateEntity.isPumping)
                            && it.pumpActivateEntity.autoClose
                }?.let { listPumRemove.addAll(it) }
            DebugLog.e("listPumRemove" + listPumRemove.size)
            if (listPumRemove.isNotEmpty()) {
                // A failure while removing from the in-memory list is only printed. The database
                // rows are still deleted below.
                try {
                    FuelCloudApp.instance.pumpService?.allPumps?.removeAll(listPumRemove.toSet())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    listPumRemove.forEach {
                        appDatabase.pumpActivateDao().deleteByRelayID(it.pumpActivateEntity.relayID)
                    }
                }
            }
            // The screen refreshes only when this pass emptied the list. A list that was already
            // empty, with nothing removed, is left alone.
            if (FuelCloudApp.instance.pumpService?.allPumps?.size == 0 && listPumRemove.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.Main) {
                    FuelCloudApp.instance.appState?.currentViewModel?.refreshData()
                }
            }
        }
    }

    /**
     * Posted 80 ms after the pump list route is selected in checkScreenSelection. That call also
     * cancels any pending checkMovePumpInUse.
     */
    private val delayRefreshPumpList = Runnable {
        appState?.currentViewModel?.refreshData()
    }

    /**
     * checkReconnect gets this callback from the try-again button. On success while SelectTarget
     * is still shown, the LCR's device info decides between going back to pumping and closing the
     * sale, and both of those paths hide the loading. Any other result, or another route, hides
     * the loading and resets the auto-reconnect counter.
     */
    private val resumeLCRResponse: IState =
        object : IState {
            override fun response(type: ResponseError) {
                if (type == ResponseError.SUCCESS
                    && appState?.getCurrentDestination() == ScreenSections.SelectTarget.route
                ) {
                    FuelCloudApp.instance.pumpService
                        ?.getDeviceInfo(UserRepository.relayIDActivate)?.let {
                            checkUpdateLcrVolumeResume(
                                UserRepository.relayIDActivate,
                                it
                            )
                        }
                    return
                }
                hideLoading()
                viewMainState.value = viewMainState.value.copy(
                    countAutoConnect = 0,
                    tryConnect = false
                )
            }
        }

    /**
     * Code 121 is the code handleLeftButtonModal uses to mark the warning as shown, so it is not
     * shown again.
     */
    fun dialogModelWarningVPN(): DialogModel {
        return DialogModel(
            MODALS.MESSAGE,
            "121",
            "121",
            DialogType.WARNING,
            FuelCloudApp.instance.currentContext.getString(R.string.vpn_detected_msg),
            FuelCloudApp.instance.currentContext.getString(R.string.vpn_detected_title),
            null,
            FuelCloudApp.instance.currentContext.getString(R.string.Okay)
        )
    }

    /**
     * The progress model carries progressUpdate as it stands at the time of the call, so each call
     * shows the latest download progress. Otherwise the Wi-Fi required offer with code 686861 is
     * returned, whose buttons map to onBetaOsDismiss and onBetaOsConfirm.
     */
    fun dialogModelBetaOS(): DialogModel {
        if (isShowBetaOSDownload.value) {
            return DialogModel(
                MODALS.DOWNLOADING_OS,
                "686862",
                null,
                DialogType.DOWNLOADING_OS,
                FuelCloudApp.instance.currentContext.getString(R.string.downloading_os_file_message),
                FuelCloudApp.instance.currentContext.getString(R.string.downloading_os_file),
                null,
                null,
                viewMainState.value.progressUpdate,
                hintMessage = FuelCloudApp.instance.currentContext.getString(R.string.downloading)
            )
        }
        return DialogModel(
            MODALS.OPTION,
            "686861",
            null,
            DialogType.WIFI_REQUIRED,
            FuelCloudApp.instance.currentContext.getString(R.string.internet_wifi_required_message)
                .textToFillRiteDevice(),
            FuelCloudApp.instance.currentContext.getString(R.string.internet_wifi_required),
            FuelCloudApp.instance.currentContext.getString(R.string.Cancel),
            FuelCloudApp.instance.currentContext.getString(R.string.download)
        )
    }

    /**
     * 0 means no logo. On Menu the logo shows only for WeightsMeasures and NotifyAdmin. The cast
     * assumes the Menu route's current view model is a MenuViewModel.
     */
    fun getLogoTop(): Int {
        return when (appState?.getCurrentDestination()) {
            ScreenSections.FindSites.route, ScreenSections.DownloadOS.route -> 0
            ScreenSections.Menu.route -> {
                val model = appState?.currentViewModel
                if (model != null) {
                    when ((model as MenuViewModel).viewModelState.value.menuState) {
                        MenuState.WeightsMeasures, MenuState.NotifyAdmin -> R.drawable.ic_logo_top
                        else -> 0
                    }
                } else {
                    0
                }
            }

            else -> R.drawable.ic_logo_top
        }
    }

    /**
     * Only FindSites has a title. 0 means no title text.
     */
    fun getTitleTop(): Int {
        return if (appState?.getCurrentDestination() == ScreenSections.FindSites.route) R.string.sites else 0
    }

    /**
     * 0 hides the left icon. The pump list shows a back arrow for a logged-in user and the account
     * icon otherwise, and Summary and BulkDeliverySummary show nothing.
     */
    fun getIconBack(): Int {
        return when (appState?.getCurrentDestination()) {
            ScreenSections.PumpsList.route ->
                if (AppSettings.isCheckLogeed()) R.drawable.ic_navigation_back else R.drawable.ic_navigation_account

            ScreenSections.Dashboard.route -> R.drawable.ic_loggedin
            ScreenSections.Pumping.route -> {
                // On Pumping the back arrow shows only when the activated pump is not an
                // lcrDevice, the tank-login driver's driverType is not 2, and the logged relay is
                // not LCR. Any one of these hides it.
                if (FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.lcrDevice != true
                    && UserRepository.driverTankLogin?.driverType != 2
                    && UserRepository.mCurrentRelayLogin?.isLCR() != true
                ) {
                    R.drawable.ic_navigation_back
                } else {
                    0
                }
            }

            ScreenSections.BulkDeliverySummary.route, ScreenSections.Summary.route -> 0
            ScreenSections.Menu.route -> {
                val model = appState?.currentViewModel
                if (model != null) {
                    when ((model as MenuViewModel).viewModelState.value.menuState) {
                        MenuState.WeightsMeasures, MenuState.NotifyAdmin -> R.drawable.ic_navigation_back
                        MenuState.MoreSupport, MenuState.ContactSupport -> R.drawable.ic_navigation_back_while_outline
                        else -> 0
                    }
                } else {
                    0
                }
            }

            ScreenSections.Login.route -> R.drawable.ic_navigation_back_while_outline
            else -> R.drawable.ic_navigation_back
        }
    }

    /**
     * Rebuilds the right-hand button for the current route. Menu states other than the four
     * listed, and the DownloadOS route, keep whatever button was there before.
     */
    fun updateButtonRight() {
        when (appState?.getCurrentDestination()) {
            ScreenSections.FindSites.route -> {
                val model = appState?.currentViewModel
                if (model != null) {
                    val findSiteViewModel = model as FindSiteViewModel
                    val showList = AppSettings.isShowList
                    // The icon and title name the view the button switches to: with the list
                    // showing, the button offers the map.
                    val icon = if (showList) R.drawable.ic_site_map else R.drawable.ic_site_list
                    val title = if (showList) R.string.site_map else R.string.site_list
                    val value = viewMainState.value
                    val sitesData = findSiteViewModel.viewModelState.value
                    // Example: isSiteProfilePage false and a list of 3 sites enables the button. A
                    // null or empty list, or a site profile page, disables it.
                    val enable = !sitesData.isSiteProfilePage && !sitesData.siteList.isNullOrEmpty()
                    viewMainState.value = value.copy(
                        buttonRightModel = ButtonRightModel(
                            title,
                            FCMainColor,
                            R.dimen.s16sp,
                            Color.White,
                            DarkColor,
                            icon,
                            enable
                        )
                    )
                }
            }

            ScreenSections.Menu.route -> {
                val model = appState?.currentViewModel
                if (model != null) {
                    when ((model as MenuViewModel).viewModelState.value.menuState) {
                        MenuState.WeightsMeasures, MenuState.NotifyAdmin -> {
                            viewMainState.value = viewMainState.value.copy(
                                buttonRightModel = ButtonRightModel(
                                    0,
                                    FCMainColor,
                                    R.dimen.s16sp,
                                    Color.White,
                                    DarkColor,
                                    0,
                                    false
                                )
                            )
                        }

                        MenuState.MoreSupport, MenuState.ContactSupport -> {
                            viewMainState.value = viewMainState.value.copy(
                                buttonRightModel = ButtonRightModel(
                                    0,
                                    FCMainColor,
                                    R.dimen.s16sp,
                                    FCBGColor,
                                    DarkColor,
                                    0,
                                    false,
                                    false
                                )
                            )
                        }

                        MenuState.NONE -> {
                            viewMainState.value = viewMainState.value.copy(
                                buttonRightModel = ButtonRightModel(
                                    0,
                                    FCMainColor,
                                    R.dimen.s16sp,
                                    Color.White,
                                    DarkColor,
                                    R.drawable.ic_menu_close,
                                    true,
                                    false
                                )
                            )
                        }

                        else -> {}
                    }
                }
            }

            ScreenSections.DownloadOS.route -> {}
            else -> {
                // Any other route shows the Menu button. onClickButtonRight opens Menu for these
                // routes.
                viewMainState.value = viewMainState.value.copy(
                    buttonRightModel = ButtonRightModel(
                        R.string.Menu,
                        While,
                        colorBackground = FCDarkColor,
                        colorBorder = FCDarkColor
                    )
                )
            }
        }
    }

    fun setAppState() {
        // Most methods here use appState?. and so do nothing until this has been called with a
        // non-null app state.
        appState = FuelCloudApp.instance.appState
    }

    //Open and Check BetaOS
    fun checkLocalPackagesBetaOS(): Boolean {
        // Returns true and opens DownloadOS only when the stored beta package compares at least
        // equal to the offered one and its files are complete. In every other case the beta folder
        // is cleared and false tells the caller to offer the download.
        val osBetaLatestPackage = AppSettings.getInstance().osBetaLatestPackage
        if (osBetaLatestPackage != null && versionCompare(osBetaLatestPackage.version,
                viewMainState.value.latestPackageBetaOS?.version) >= 0
        ) {
            if (DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, true, osBetaLatestPackage)) {
                appState?.navigateToScreen(ScreenSections.DownloadOS.route)
                return true
            }
            DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, true)
            return false
        }
        DownLoadFile.clearPackagesFolder(FuelCloudApp.instance, true)
        return false
    }

    /**
     * countDownload is a delay in milliseconds before the check. A link (linkDownloadBeta) names
     * the beta package on the API by its query (device_type, hw): that package is the one offered;
     * without a link the stored beta is offered again.
     */
    fun getGetBetaOS(countDownload: Long = 0) {
        // The Deferred is never awaited. The block simply runs in viewModelScope after the delay,
        // so a delay of 0 checks right away.
        viewModelScope.async {
            delay(countDownload)
            (linkedBetaOS() ?: AppSettings.getInstance().osBetaLatestPackage)?.let {
                // A package from the link takes priority over the stored one. With neither,
                // nothing changes and no dialog opens.
                viewMainState.value = viewMainState.value.copy(
                    latestPackageBetaOS = it
                )
                // The offer opens only when checkLocalPackagesBetaOS did not already navigate to
                // DownloadOS with a complete local package.
                if (!checkLocalPackagesBetaOS()) {
                    isShowBetaOS.value = true
                }
            }
        }
    }

    private suspend fun linkedBetaOS(): VersionModel? {
        // Returns null when there is no link, and also when the response data is not a
        // VersionModel. A missing query parameter is sent as null.
        if (linkDownloadBeta.isEmpty()) return null
        val link = Uri.parse(linkDownloadBeta)
        val response = apiService.getBetaOS(null, link.getQueryParameter("device_type"), link.getQueryParameter("hw"), FuelCloudApp.instance)
        return response.data as? VersionModel
    }

    suspend fun backToHome() {
        appState?.backHomePage()
        // updateButtonRight reads the current route, so it runs only after the 1000 ms wait that
        // follows the home navigation.
        delay(1000L)
        updateButtonRight()
    }

    override fun showError(errorCode: Int, stopReason: String?) {
        // Only errorCode changes. The message, the timeout text and the other fields keep their
        // current values, and 0 closes the modal.
        viewMainState.value =
            viewMainState.value.copy(
                errorCode = errorCode
            )
    }

    fun removePump(deviceID: String?) {
        // A null device ID is passed on as an empty string. On other routes the pump is not
        // removed here.
        appState?.getCurrentDestination()?.let {
            if (it == ScreenSections.PumpsList.route ||
                it == ScreenSections.PumpInUse.route ||
                it == ScreenSections.ProductList.route
            ) {
                DebugLog.e("PumpsManager-removePumpResume: remove pump")
                FuelCloudApp.instance.pumpService?.removePumpResume(deviceID ?: "")
            }
        }
    }

    fun showDialogVPN() {
        // isShowedVPNWarning becomes true when the warning with code 121 is dismissed, so the
        // warning opens at most until then.
        if (AppSettings.getInstance().isVPNDetected && AppSettings.getInstance().isShowedVPNWarning == false) {
            isShowWaringVPN.value = true
        }
    }

    fun checkPumpStatus(isChecked: Boolean) {
        // false clears the activated user and relay IDs and stops the timer. true starts a Timer
        // that runs at once and then every 1000 ms on the Timer's own thread, not the main thread.
        if (!isChecked) {
            DebugLog.e("checkPumpStatus:$isChecked")
            UserRepository.userIDActivate = ""
            UserRepository.relayIDActivate = ""
            mTimerCheckStatus?.cancel()
            mTimerCheckStatus?.purge()
            mTimerCheckStatus = null
        } else {
            mTimerCheckStatus = Timer()
            mTimerCheckStatus?.schedule(object : TimerTask() {
                override fun run() {
                    val pumpActivate = FuelCloudApp.instance.pumpService?.pumpActivate
                    pumpActivate?.let {
                        val mCurrentScreen = appState?.getCurrentDestination()
                        // Only routes where an activation waits for the driver are watched. On any
                        // other route the tick does nothing, even as the time runs out.
                        if (mCurrentScreen == ScreenSections.Menu.route
                            || mCurrentScreen == ScreenSections.AdminDashboard.route
                            || mCurrentScreen == ScreenSections.SelectTarget.route
                            || mCurrentScreen == ScreenSections.Additional.route
                            || mCurrentScreen == ScreenSections.Activate.route
                            || mCurrentScreen == ScreenSections.Summary.route
                        ) {
                            val timeRemain = pumpActivate.getRemainingActivate()
                            DebugLog.e("timeRemain:$timeRemain ||mCurrentScreen:$mCurrentScreen")
                            timeRemain?.let {
                                // Between 1000 and 11000 ms left, the timeout dialog is refreshed
                                // on every tick; at 1000 ms or less the activation ends. Example:
                                // 5400 ms shows 5 seconds, since 5400 / 1000 is 5, while 800 ms
                                // calls handleInactivateTimer. 11000 ms or more shows nothing.
                                if (timeRemain < 11000L && timeRemain > 1000L) {
                                    showDialogTimeout(timeRemain)
                                } else if (timeRemain <= 1000L) {
                                    handleInactivateTimer(pumpActivate, mCurrentScreen)
                                }
                            }

                        }
                    }
                }

            }, 0, 1000)
        }
    }

    fun handleInactivateTimer(pumpItem: PumpItem, mCurrentScreen: String?) {
        DebugLog.e("handleInactivateTimer:" + mCurrentScreen)
        // Runs on the main dispatcher. Stopping the timer first means no later tick runs this
        // again while the pump list opens with the current route as its back route.
        viewModelScope.launch {
            checkPumpStatus(false)
            pumpItem.pumpActivateEntity.showInactivate = true
            hideLoading()
            appState?.navigateToScreen(ScreenSections.PumpsList.route, mCurrentScreen)
        }
    }

    fun showDialogTimeout(timeRemain: Long) {
        // Seconds are cut, not rounded: 10999 ms shows 10. Dialog 7's left button clears the
        // activation and returns to the pump list.
        viewMainState.value = viewMainState.value.copy(
            errorCode = 7,
            timeOut = getTimeRemaining((timeRemain / 1000).toString(), FuelCloudApp.instance)
        )
    }

    fun updateShiftLogin(shiftEntity: ShiftEntity?) {
        // MainViewData.updateCurrentShift applies the shift on IO. A null result leaves the stored
        // app settings unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            val settings = viewMainState.value.updateCurrentShift(shiftEntity)
            settings?.let {
                AppSettings.getInstance().updateAppSettingResponse(it)
            }
        }
    }

    fun updateUserLogin(response: SmsAuthenticateResponse?, pinNumber: String) {
        // A null response puts a null token in the state and stores an empty token and user ID in
        // shared preferences. The PIN is saved even when it is empty.
        viewMainState.value = viewMainState.value.copy(
            userLoginToken = response
        )
        AppSettings.getInstance().updateAuthenticateResponse(response)
        AppSettings.getInstance().updateLogged(true)
        UtilsSharePreference.updateUserToken(
            FuelCloudApp.instance,
            response?.token?.token ?: "",
            response?.user?.id ?: ""
        )
        AppSettings.getInstance().updateUserPin(pinNumber)
    }

    override fun handleLeftButtonModal(code: String) {
        // Left (dismiss) buttons arrive here by dialog code, which is either the numeric errorCode
        // as a string or a fixed dialog code. Codes not listed fall through to the disconnect and
        // auto-reconnect checks and otherwise just close the modal.
        when (code) {
            "686868686" -> {
                // A failed re-login logs the user out, so Welcome leads to the pump list, not to
                // the re-login again.
                AppSettings.getInstance().updateLogged(false)
                viewModelScope.launch {
                    // withContext runs in order, so Welcome opens only after every saved
                    // activation row has been deleted.
                    withContext(Dispatchers.IO) {
                        appDatabase.pumpActivateDao().deleteAll()
                    }
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        appState?.navigateToScreen(
                            ScreenSections.Welcome.route,
                            ScreenSections.Welcome.route
                        )
                    }
                }
            }

            "3", "4", "27" -> {
                // Codes 3, 4 and 27 reset the API server, clear the activated pump and reopen the
                // pump list with the pump list as its back route.
                viewModelScope.launch(Dispatchers.Main) {
                    resetApiServer()
                    UserRepository.clearActivatePump(FuelCloudApp.instance)
                    hideLoading()
                    appState?.navigateToScreen(
                        ScreenSections.PumpsList.route,
                        ScreenSections.PumpsList.route
                    )
                }
            }

            "6" -> {
                // Closes the timeout dialog. If Menu was showing, backToScreen makes the next
                // right-button tap on Menu go to the pump list (see onClickButtonRight).
                viewMainState.value = viewMainState.value.copy(
                    errorCode = 0,
                    message = "",
                    errorCodeDelay = 0,
                    timeOut = "",
                    backToScreen = if (appState?.getCurrentDestination() == ScreenSections.Menu.route)
                        ScreenSections.PumpsList.route else null
                )
            }

            "7" -> {
                // The clear on IO and the navigation on Main are sibling coroutines. The pump list
                // can open before the clear has finished.
                viewModelScope.launch {
                    launch(Dispatchers.IO) {
                        UserRepository.clearActivatePump(FuelCloudApp.instance)
                    }
                    launch(Dispatchers.Main) {
                        checkPumpStatus(false)
                        hideLoading()
                        appState?.navigateToScreen(
                            ScreenSections.PumpsList.route,
                            ScreenSections.PumpsList.route
                        )
                    }
                }
            }

            "9" -> {
                // Code 9 leaves the activation in place and only sets its showInactivate flag.
                FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.showInactivate = true
                hideLoading()
            }

            "10", "11" -> {
                // Codes 10 and 11 are the resume offer set by checkResumeOrRecoverPump and
                // resumeAllWhenLostWifi. Declining it drops the pending list and deletes every
                // saved activation.
                viewMainState.value = viewMainState.value.copy(
                    errorCode = 0,
                    message = "",
                    transactionsNeedResume = null
                )
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().deleteAll()
                }
            }

            "12" -> endShiftLCR(true)

            "121" -> {
                // Marking 121 as shown keeps showDialogVPN from opening the warning again.
                AppSettings.getInstance().isShowedVPNWarning = true
                isShowWaringVPN.value = false
            }

            "305", "502", "801" -> checkHasTransaction(code)

            "3008", "3009" -> {
                // Codes 3008 and 3009 turn biometrics off, clear the stored login through
                // updateUserLogin(null, "") and open Login.
                hideLoading()
                AppSettings.getInstance().setBiometricEnable(false)
                updateUserLogin(null, "")
                appState?.navigateToScreen(ScreenSections.Login.route)
            }

            "686861" -> {
                // Cancel on the beta offer closes both beta dialogs and forgets the link, so the
                // next getGetBetaOS falls back to the stored package.
                linkDownloadBeta = ""
                isShowBetaOSDownload.value = false
                isShowBetaOS.value = false
            }

            else -> {
                when {
                    // Disconnect codes reset the auto-reconnect counter. Then checkHasTransaction
                    // goes to Summary if the activation has transactions, or back to the pump
                    // list.
                    code.disconnectReconnect() -> {
                        viewMainState.value =
                            viewMainState.value.copy(
                                countAutoConnect = 0,
                                tryConnect = false
                            )
                        checkHasTransaction(code)
                    }

                    // Each auto-reconnect counts one attempt in countAutoConnect.
                    // showErrorStuckCommand stops retrying by itself once that count is 1 or more.
                    code.autoReconnect() -> {
                        DebugLog.e("autoReconnect")
                        viewMainState.value =
                            viewMainState.value.copy(
                                countAutoConnect = viewMainState.value.countAutoConnect + 1
                            )
                        checkReconnect(FuelCloudApp.instance)
                    }

                    else -> {
                        hideLoading()
                    }
                }
            }
        }
    }

    fun checkHasTransaction(errorCode: String?) {
        // The errorCode argument is only written to the log. Loading closes before anything else
        // happens.
        DebugLog.e("checkHasTransaction")
        hideLoading()
        // With an activated pump that has no transactions, its saved row is deleted, the
        // activation cleared and the pump list opened. Any transaction sends the user to Summary
        // instead.
        FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.let { pumpActivate ->
            if (pumpActivate.listTransaction.isEmpty()) {
                viewModelScope.launch {
                    launch(Dispatchers.IO) {
                        appDatabase.pumpActivateDao().deleteByRelayID(UserRepository.relayIDActivate)
                    }
                    launch(Dispatchers.Main) {
                        DebugLog.e("checkHasTransaction:$errorCode")
                        UserRepository.clearActivatePump(FuelCloudApp.instance)
                        appState?.navigateToScreen(
                            ScreenSections.PumpsList.route,
                            ScreenSections.PumpsList.route
                        )
                    }
                }
            } else {
                gotoSummary()
            }
            return
        }
        // With no activated pump, only the row for relayIDActivate is deleted and the pump list
        // opened. Nothing is cleared in UserRepository.
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                appDatabase.pumpActivateDao().deleteByRelayID(UserRepository.relayIDActivate)
            }
            launch(Dispatchers.Main) {
                appState?.navigateToScreen(
                    ScreenSections.PumpsList.route,
                    ScreenSections.PumpsList.route
                )
            }
        }
    }

    private fun checkStorage(): Boolean {
        return try {
            // A package with no size counts as 0 bytes and always fits. Example: a 500 MB package
            // with 300 MB free closes both beta dialogs and shows 414.
            if ((viewMainState.value.latestPackageBetaOS?.size ?: 0L) > FileUtils.getAvailableExternalSize()) {
                isShowBetaOS.value = false
                isShowBetaOSDownload.value = false
                showError(414)
                return false
            }
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    private fun downloadFiles(currentDownLoadOS: String?) {
        // Without Wi-Fi internet both dialogs close, and only codes 686861 and 415 show an error
        // (411 and 415 in turn). A press on 411 while still offline closes silently.
        if (NetworkHelper.isWifiInternet) {
            if (checkStorage()) {
                // Clears any earlier error code before the download starts.
                showError(0)
                DebugLog.e("downloadFiles")
                viewModelScope.launch(Dispatchers.IO) {
                    // The sent-file counter restarts at 0 for every new download.
                    AppSettings.getInstance().currentSentFileOS = 0
                    DownLoadFile.startDownloadFileOS(
                        true,
                        contextApplication,
                        viewMainState.value.latestPackageBetaOS,
                        object : IResponseDownloadOS {
                            override fun progressUpdate(process: Float?) {
                                // A null progress is shown as 0. dialogModelBetaOS reads this
                                // value into the progress dialog.
                                viewMainState.value = viewMainState.value.copy(
                                    progressUpdate = process ?: 0f
                                )
                            }

                            override fun updateSuccess() {
                                // The progress dialog closes and DownloadOS opens on the main
                                // dispatcher.
                                isShowBetaOSDownload.value = false
                                // Recorded as the DownloadOS screen records a downloaded beta.
                                AppSettings.getInstance().osBetaLatestPackage = viewMainState.value.latestPackageBetaOS
                                viewModelScope.launch(Dispatchers.Main) {
                                    appState?.navigateToScreen(ScreenSections.DownloadOS.route)
                                }
                            }

                            // DownLoadFile reports a lost Wi-Fi as 415 (HTTP_UNSUPPORTED_TYPE).
                            override fun updateError(code: Int, message: String?) {
                                isShowBetaOS.value = false
                                isShowBetaOSDownload.value = false
                                // Any other code goes to updateDownloadError, which shows 413 or
                                // 415 depending on the Wi-Fi state at that moment.
                                if (code == 415) showError(415) else updateDownloadError()
                            }
                        }
                    )
                }
            }
        } else {
            isShowBetaOS.value = false
            isShowBetaOSDownload.value = false
            if (currentDownLoadOS == "686861") {
                showError(411)
            }
            if (currentDownLoadOS == "415") {
                showError(415)
            }
        }
    }

    override fun handleRightButtonModal(code: String) {
        // Right (confirm) buttons arrive here by dialog code. Codes not listed fall through to the
        // try-again and auto-reconnect checks and otherwise just close the modal.
        when (code) {
            "686868686" -> {
                viewModelScope.launch(Dispatchers.Main) {
                    // Keeping the session saves the current login again. From Welcome the app goes
                    // on to Dashboard; elsewhere the modal closes and the pump list refreshes if
                    // it is showing.
                    AppSettings.getInstance().updateAuthenticateResponse(AppSettings.userLogin)
                    if (appState?.getCurrentDestination() == ScreenSections.Welcome.route) {
                        gotoDashboard()
                    } else {
                        hideLoading()
                        if (appState?.getCurrentDestination() == ScreenSections.PumpsList.route) {
                            appState?.currentViewModel?.refreshData()
                        }
                    }
                }
            }

            "10", "11" -> {
                // Accepting shows the restoring message as modal 1, opens PumpInUse and resumes
                // the saved pumps one at a time from index 0. checkScreenSelection closes that
                // message once Pumping or Summary appears. With nothing pending the modal just
                // closes.
                if (!viewMainState.value.transactionsNeedResume.isNullOrEmpty()) {
                    viewMainState.value.transactionsNeedResume?.let {
                        viewModelScope.launch(Dispatchers.Main) {
                            viewMainState.value = viewMainState.value.copy(
                                errorCode = 1,
                                message = FuelCloudApp.instance.getString(R.string.restoring)
                            )
                            appState?.navigateToPumpInUse()
                        }
                        resumeTransactionPump(it, FuelCloudApp.instance)
                    }
                    return
                }
                hideLoading()
            }

            "12" -> endShiftLCR(false)

            "411", "415", "686861" -> {
                // Codes 411, 415 and 686861 all start the download: the offer closes, the progress
                // dialog opens, and downloadFiles then checks Wi-Fi and free space.
                linkDownloadBeta = ""
                isShowBetaOS.value = false
                isShowBetaOSDownload.value = true
                downloadFiles(code)
            }

            else -> {
                when {
                    code.tryAgainReconnect() -> {
                        DebugLog.e("tryAgainReconnect")
                        // Try again passes resumeLCRResponse with times at 0. checkReconnect
                        // therefore resumes directly instead of going through the waiting loop.
                        checkReconnect(
                            FuelCloudApp.instance,
                            resumeLCRResponse
                        )
                    }

                    code.autoReconnect() -> {
                        DebugLog.e("autoReconnect")
                        viewMainState.value =
                            viewMainState.value.copy(
                                countAutoConnect = viewMainState.value.countAutoConnect + 1
                            )
                        checkReconnect(FuelCloudApp.instance)
                    }

                    else -> {
                        hideLoading()
                    }
                }
            }
        }
    }

    fun gotoDashboard() {
        // Dashboard opens with Welcome as its back route after a 200 ms wait, and the loading
        // hides only after that.
        viewModelScope.launch(Dispatchers.Main) {
            delay(200)
            appState?.navigateToScreen(
                ScreenSections.Dashboard.route,
                ScreenSections.Welcome.route
            )
            hideLoading()
        }
    }

    fun hideDialog(left: String? = null, right: String? = null) {
        // When both codes are given, only the left one is handled. With neither, nothing runs.
        left?.let { handleLeftButtonModal(it) } ?: right?.let { handleRightButtonModal(it) }
    }

    fun checkVPN() {
        // After every network change the stored error codes are also read on IO and applied to
        // ErrorCodeManagement again.
        NetworkHelper.getInstance(FuelCloudApp.instance).checkVPN()
        viewModelScope.launch(Dispatchers.IO) {
            appDatabase.errorCodeDao().getAllErrorCode()?.let {
                ErrorCodeManagement.updateErrorCode20(listErrorCode = it)
            }
        }
    }

    /**
     * True only on a known route other than Welcome while the app reports a logged-in user.
     */
    fun isReLogin() = (appState?.getCurrentDestination() != null)
            && appState?.getCurrentDestination() != ScreenSections.Welcome.route
            && AppSettings.isCheckLogeed()

    fun checkReLogin() {
        // While isShowSystemDialog is set, one check is skipped. The flag is cleared either way,
        // so the next call checks. 686868686 is the re-login dialog code that both button handlers
        // answer.
        if (!AppSettings.getInstance().isShowSystemDialog) {
            AppSettings.getInstance().recheckLogin()
            if (AppSettings.getInstance().needShowCheckLogged()) {
                viewMainState.value = viewMainState.value.copy(
                    errorCode = 686868686
                )
            }
        }
        AppSettings.getInstance().isShowSystemDialog = false
    }

    /**
     * The default back route is the route at the time of the call. OffloadPumping leads to
     * OffloadSummary, and every other route leads to Summary.
     */
    fun gotoSummary(screenHasBack: String? = appState?.getCurrentDestination()) {
        if (appState?.getCurrentDestination() == ScreenSections.OffloadPumping.route) {
            appState?.navigateToScreen(ScreenSections.OffloadSummary.route, screenHasBack)
        } else if (appState?.getCurrentDestination() != ScreenSections.Dashboard.route) {
            appState?.navigateToScreen(ScreenSections.Summary.route, screenHasBack)
        } else {
            appState?.navigateToScreen(ScreenSections.Summary.route, screenHasBack)
        }
    }

    override fun hideLoading() {
        // An errorCode of 0 with an empty message closes the modal; showModalProgress and
        // downloadOSProgress read this code.
        viewMainState.value =
            viewMainState.value.copy(
                errorCode = 0, message = ""
            )
    }

    fun endShiftLCR(delay: Boolean) {
        // The modal closes first. Only a successful answer with data is handled, and that device
        // info then decides between going back to pumping and closing the LCR sale.
        hideLoading()
        FuelCloudApp.instance.pumpService?.setLCREndShift(
            UserRepository.relayIDActivate,
            object : ResponseSelect<JSONObject?> {
                override fun onSuccess(data: JSONObject?) {
                    data?.let {
                        DebugLog.e("endShiftLCR:$it")
                        checkUpdateLcrVolumeResume(UserRepository.relayIDActivate, it)
                    }
                }
            }
        )
    }

    fun getAllTransaction() {
        // Runs only for a relay that asks for transaction fetching and has a device ID, taken from
        // the relay or else from its tank's device. A device already fetching is not started
        // again, and a successful fetch resets the API server.
        if (UserRepository.mCurrentRelayLogin?.relayGetTransaction() == true) {
            val deviceID = UserRepository.mCurrentRelayLogin?.deviceID
                ?: UserRepository.mCurrentRelayLogin?.tankEntity?.device?.id
            if (deviceID != null && !deviceGetTransaction.readyGetTrans(deviceID)) {
                getAndSubmitAllTransaction(
                    viewModelScope,
                    appDatabase,
                    FuelCloudApp.instance,
                    UserRepository.mCurrentRelayLogin!!,
                    apiService,
                    deviceGetTransaction,
                    object : IState {
                        override fun response(type: ResponseError) {
                            if (type == ResponseError.SUCCESS) {
                                resetApiServer()
                            }
                        }
                    }
                )
            }
        }
    }

    fun checkScreenSelection(mCurrentScreen: String, mContext: Context) {
        // An empty route does nothing. Every non-empty route is also reported to Firebase on IO.
        DebugLog.e("checkScreenSelection:$mCurrentScreen")
        if (mCurrentScreen.isNotEmpty()) {
            if (mCurrentScreen == ScreenSections.PumpsList.route) {
                // Arriving on the pump list stops the activation timer, cancels a pending
                // finished-pump removal and refreshes the list 80 ms later.
                checkPumpStatus(false)
                mHelper?.removeCallbacks(checkMovePumpInUse)
                mHelper?.postDelayed(delayRefreshPumpList, 80)
            } else if (mCurrentScreen == ScreenSections.Pumping.route
                || mCurrentScreen == ScreenSections.Summary.route
            ) {
                // Only the restoring message from the resume button, shown as modal 1, closes when
                // Pumping or Summary opens. Other loading messages stay.
                if (mContext.getString(R.string.restoring) == viewMainState.value.message
                    && viewMainState.value.errorCode == 1
                ) {
                    hideLoading()
                }
            } else if (mCurrentScreen == ScreenSections.SelectTarget.route) {
                checkLCRDeviceStatus()
            } else if (mCurrentScreen == ScreenSections.Authorize.route) {
                clearGetTransaction()
            }
            viewModelScope.launch(Dispatchers.IO) {
                DebugLog.e("screenSelected:$mCurrentScreen")
                FirebaseUtil.updateScreen(mCurrentScreen)
                FirebaseUtil.logScreen(mCurrentScreen)
            }
        }
    }

    override fun networkChange(isNetworkAvailable: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            // Only a change from offline to online submits finished transactions. If the error
            // code fetch found the phone offline, the codes are fetched again with no delay.
            // Example: false then true submits, while true then true only stores the value.
            val currentStatus = viewMainState.value.hasNetwork
            viewMainState.value =
                viewMainState.value.copy(
                    hasNetwork = isNetworkAvailable
                )

            if (isNetworkAvailable != currentStatus) {
                if (isNetworkAvailable) {
                    submitTransaction()
                    if (errorCodeOffline) insertErrorCode(0L)
                }
            }
        }
    }

    /** The error dialog's left (dismiss) button: handled as the dialog's code. */
    fun onErrorDismiss() {
        handleLeftButtonModal(viewMainState.value.errorCode.toString())
    }

    /** The error dialog's right (confirm) button: handled as the dialog's code. */
    fun onErrorConfirm() {
        handleRightButtonModal(viewMainState.value.errorCode.toString())
    }

    /** "Download" on the beta OS offer (dialog 686861). */
    fun onBetaOsConfirm() {
        handleRightButtonModal("686861")
    }

    /** "Cancel" on the beta OS offer: both beta dialogs close. */
    fun onBetaOsDismiss() {
        handleLeftButtonModal("686861")
    }

    /** The VPN warning (dialog 121) is closed and not shown again. */
    fun onWarningVpnDismiss() {
        handleLeftButtonModal("121")
    }

    /**
     * The app went to the background: the time is kept so that coming back after the app's
     * authentication time limit asks for the login again (needShowCheckLogged).
     */
    fun onLifecycleMain(appState: FCAppState) {
        DebugLog.e("onLifecycleMain:${appState.getCurrentDestination()}")
        AppSettings.getInstance().updateTimeToBackground()
    }

    fun getStartDestination(): String {
        // Always Welcome, whatever the login state.
        return ScreenSections.Welcome.route
    }

    fun navigationFromAuthorize(hasSite: Boolean) {
        // With a site the driver goes on to target selection, otherwise to the pump list.
        // Authorize is the back route in both cases.
        viewModelScope.launch(Dispatchers.Main) {
            appState?.navigateToScreen(
                if (hasSite) ScreenSections.SelectTarget.route else ScreenSections.PumpsList.route,
                ScreenSections.Authorize.route
            )
        }
    }

    fun checkReconnect(
        mContext: Context,
        callBack: IState? = null,
        times: Int = 0
    ) {
        // With no logged relay, 502 is shown at once and the reconnect counters are reset.
        // Otherwise the reconnecting message appears unless modal 1 is already open, and the rest
        // runs on IO.
        UserRepository.mCurrentRelayLogin?.let { relayEntity ->
            viewModelScope.launch {
                if (viewMainState.value.errorCode != 1) {
                    launch(Dispatchers.Main) {
                        viewMainState.value = viewMainState.value.copy(
                            errorCode = 1,
                            message = mContext.getString(R.string.reconnecting)
                        )
                    }
                }

                launch(Dispatchers.IO) {
                    // Wraps the caller's callback. Success closes the modal and failure shows 305,
                    // and the caller hears the result in both cases.
                    val reconnected = object : IState {
                            override fun response(type: ResponseError) {
                                if (type == ResponseError.SUCCESS) {
                                    hideLoading()
                                } else {
                                    showError(305)
                                }
                                callBack?.response(type)
                            }
                        }
                    // A caller's own resume (the LCR's "try again") only reconnects; a drop
                    // (callBack null) and waitForReconnect's next try (times > 0) wait for the
                    // controller and resume its fill (transaction_resume).
                    if (callBack != null && times == 0) {
                        resumeTransaction(relayEntity, reconnected, TypeConnect.RECONNECT)
                    } else {
                        showReconnectMessage(mContext, relayEntity)
                        waitForReconnect(mContext, relayEntity, times, reconnected)
                    }
                }
            }
        } ?: run {
            viewMainState.value =
                viewMainState.value.copy(
                    errorCode = 502,
                    message = "",
                    countAutoConnect = 0,
                    tryConnect = false
                )
        }
    }

    fun resumeAllWhenLostWifi(relayID: String) {
        // Looks up the relay's saved activation on IO and offers to resume it as dialog 10.
        // Without a saved row no dialog opens.
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                appDatabase.pumpActivateDao().getById(relayID)?.let {
                    viewMainState.value = viewMainState.value.copy(
                        errorCode = 10,
                        transactionsNeedResume = listOf(it)
                    )
                }
            }
        }
    }

    fun checkResumeOrRecoverPump() {
        // A delayed error code waits here until the resume check has passed.
        val errorCodeDelay = viewMainState.value.errorCodeDelay
        if (viewMainState.value.transactionsNeedResume.isNullOrEmpty()) {
            val allPumps = FuelCloudApp.instance.pumpService?.allPumps
            // A saved resume is looked up only when none is pending, the in-memory pump list is
            // empty (not null) and no error is delayed. Example: with errorCodeDelay 7 and pumps
            // present, errorCode 7 is shown right away.
            if (allPumps != null && allPumps.isEmpty() && errorCodeDelay == 0) {
                viewModelScope.launch(Dispatchers.IO) {
                    getPumpNeedResume(appDatabase)
                        ?.let { resume ->
                            viewMainState.value =
                                viewMainState.value.copy(
                                    errorCode = 10,
                                    transactionsNeedResume = resume,
                                    errorCodeDelay = 0
                                )
                        }
                }
                return
            }
        }

        if (errorCodeDelay != 0) {
            viewMainState.value =
                viewMainState.value.copy(
                    errorCode = errorCodeDelay
                )
        }
    }

    fun resumeTransactionPump(
        listPumpResume: List<PumpActivateEntity>,
        mContext: Context,
        index: Int = 0
    ) {
        // Walks the list by index, calling itself again. Example: for a list of 2, the finish
        // branch runs once index reaches 2.
        if (index > listPumpResume.size - 1) {
            val allPumps = FuelCloudApp.instance.pumpService?.allPumps
            if (allPumps != null && allPumps.size == 1) {
                // After the last pump, a single pump in memory opens PumpInUse. Any other count
                // opens the pump list.
                AppSettings.isResumePump = false
                hideLoading()
                FuelCloudApp.instance.pumpService?.allPumps?.get(0)?.let {
                    openPumpInUse(it, ScreenSections.PumpInUse.route)
                }
                viewMainState.value = viewMainState.value.copy(
                    transactionsNeedResume = null
                )
                return
            }
            viewModelScope.launch(Dispatchers.Main) {
                DebugLog.e("resumeTransactionPump done:${listPumpResume.size}")
                hideLoading()
                appState?.navigateToScreen(
                    ScreenSections.PumpsList.route,
                    ScreenSections.PumpsList.route
                )
            }
        } else {
            // isResumePump stays true for the whole walk and is set back to false only in the
            // single-pump finish.
            AppSettings.isResumePump = true
            val pumpResume = listPumpResume[index]
            viewModelScope.launch(Dispatchers.Main) {
                DebugLog.e("resumeTransactionPump:${pumpResume.relayID}")
            }
            viewModelScope.launch(Dispatchers.IO) {
                val relayByID = appDatabase.relayDao().getRelayByID(pumpResume.relayID)
                // A relay missing from the database, or a pump already in memory, is skipped by
                // moving straight to index + 1.
                if (relayByID != null) {
                    val pumpItem = FuelCloudApp.instance.pumpService?.allPumps
                        ?.firstOrNull { it.pumpActivateEntity.relayID == relayByID.relayId }
                    if (pumpItem == null) {
                        appDatabase.pumpActivateDao().getById(pumpResume.relayID)?.let { pumpActivate ->
                            val transaction = appDatabase.transactionDao()
                                .getByTranID(pumpResume.transactionId ?: "")
                            val volume = transaction?.volume
                            // The activation takes the larger of its saved volume and the
                            // transaction's volume: saved 10.0 with a transaction of 12.5 gives
                            // 12.5.
                            if (volume != null && volume > pumpActivate.pumpVolume) {
                                pumpActivate.pumpVolume = volume
                            }
                            FuelCloudApp.instance.pumpService
                                ?.addPumpActivate(pumpActivate, appDatabase)
                        }
                        resumeTransaction(relayByID, object : IState {
                            override fun response(type: ResponseError) {
                                // A failed resume is handed to ResumeTransactionPumpResponse, and
                                // the walk goes on to the next pump whatever the result.
                                if (type != ResponseError.SUCCESS) ResumeTransactionPumpResponse(this@MainViewModel, relayByID)()
                                resumeTransactionPump(listPumpResume, mContext, index + 1)
                            }
                        })
                    } else {
                        resumeTransactionPump(listPumpResume, mContext, index + 1)
                    }
                } else {
                    resumeTransactionPump(listPumpResume, mContext, index + 1)
                }
            }
        }
    }

    fun resumeTransaction(
        relayEntity: RelayEntity,
        callBack: IState,
        typeConnect: TypeConnect = TypeConnect.RESUME
    ) {
        // A connect failure of any type or code reports FAILED. Connecting reports SUCCESS for
        // non-RESUME types, and for a RESUME pump that is not pumping or not in memory.
        connectToDevice(
            relayEntity,
            typeConnect,
            callBack = object : CallBackConnectDevice {
                override fun onConnectSuccess(
                    mLcrObj: JSONObject?,
                    mDsrObj: JSONObject?,
                    mSiteInfo: List<Any?>?
                ) {
                    resetApiServer()
                    if (typeConnect == TypeConnect.RESUME) {
                        FuelCloudApp.instance.pumpService
                            ?.getPumpActivateByID(relayEntity.relayId)?.let {
                                // A pump still pumping gets its transaction timer restarted from
                                // now and resumes through its own resumeTransaction. The result
                                // then reaches callBack from there.
                                if (it.pumpActivateEntity.isPumping) {
                                    it.pumpActivateEntity.transactionTimer = System.currentTimeMillis()
                                    it.resumeTransaction(callBack)
                                } else {
                                    callBack.response(ResponseError.SUCCESS)
                                }
                            } ?: callBack.response(ResponseError.SUCCESS)
                    } else {
                        callBack.response(ResponseError.SUCCESS)
                    }
                }

                override fun onFailed(
                    type: ResponseError?,
                    code: Int?,
                    des: String?,
                    errorLog: String?
                ) {
                    callBack.response(ResponseError.FAILED)
                }

                override fun beginConnectWifi() {
                }

                override fun onConnectSocketSuccess() {
                }
            }
        )
    }

    fun checkErrorConnection(responseType: ResponseError?, relayID: String?) {
        DebugLog.e("UserRepository.relayIDActivate:${UserRepository.relayIDActivate} ||responseType:$responseType ||relayID:$relayID")
        // Only failures on the activated relay are shown. A null code from
        // MainViewData.checkConnectionError shows nothing.
        if (relayID == UserRepository.relayIDActivate) {
            viewMainState.value.checkConnectionError(
                appState?.getCurrentDestination(),
                responseType
            )?.let { code ->
                when (code) {
                    // 305 starts a reconnect and 502 goes to showErrorStuckCommand. Other codes
                    // are shown as they are, except that an SD card failure shows as 203.
                    305 -> checkReconnect(FuelCloudApp.instance)
                    502 -> showErrorStuckCommand()
                    else -> {
                        viewMainState.value = viewMainState.value.copy(
                            errorCode = if (responseType == ResponseError.ERROR_SD_CARD_UNAVAILABLE) 203 else code
                        )
                    }
                }
            }
        }
    }

    fun showErrorStuckCommand() {
        // Shows 511. While countAutoConnect is 0 it clears the code after 3000 ms and reconnects;
        // once it is 1 or more, 511 stays on screen.
        viewModelScope.launch(Dispatchers.Main) {
            viewMainState.value = viewMainState.value.copy(
                errorCode = 511
            )
            if (viewMainState.value.countAutoConnect >= 1) {
                return@launch
            }
            delay(3000)
            viewMainState.value = viewMainState.value.copy(
                errorCode = 0
            )
            checkReconnect(FuelCloudApp.instance)
        }
    }

    fun updateNotification(notification: String?) {
        // A null notification leaves the banner as it is.
        if (notification != null) {
            viewMainState.value = viewMainState.value.copy(
                notification = notification
            )
            mHelper?.postDelayed(hideNotification, 5000)
        }
    }

    fun openPumpInUse(
        pumpItem: PumpItem,
        screenHasBack: String? = null,
        callBack: ResponseSelect<Any?>? = null
    ) {
        // The pump's relay becomes the activated relay before navigating. callBack gets null as
        // its success data once the navigation has been requested.
        viewModelScope.launch {
            UserRepository.relayIDActivate = pumpItem.pumpActivateEntity.relayID
            appState?.navigateToScreen(ScreenSections.PumpInUse.route, screenHasBack)
            callBack?.onSuccess(null)
        }
    }

    fun checkLCRShift() {
        endShiftLCR(false)
    }

    fun showLogoutMessage() {
        updateNotification(FuelCloudApp.instance.currentContext.getString(R.string.logged_out))
    }

    fun submitTransaction() {
        // The API server is reset, then each finished transaction is handled on IO. Bulk
        // deliveries go through submitBulkDelivery, and others are sent only if they have a close
        // reason. A null list ends the run.
        viewModelScope.launch(Dispatchers.IO) {
            resetApiServer()
            val allFinish = appDatabase.transactionDao().getAllFinish() ?: return@launch
            for (transaction in allFinish) {
                if (transaction.groupType == GroupType.BULK_DELIVERY.type) {
                    submitBulkDelivery(transaction)
                    continue
                }
                if (transaction.closeReason != null) {
                    startPumpRepository.submitTrans(
                        transaction,
                        callBack = object : IState {
                            override fun response(type: ResponseError) {
                                if (type == ResponseError.SUCCESS) {
                                    resetApiServer()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    fun submitBulkDelivery(transactionEntity: TransactionEntity) {
        // The row is deleted only when the first returned transaction has status true. An empty
        // list or any other status keeps it for the next submit.
        exec(
            LoadingType.None,
            { bulkDeliveryResponse.doSubmitBulkDelivery(transactionEntity) },
            { response ->
                val transactions = (response.data as CreateTransactionResponse?)?.transactions
                if (!transactions.isNullOrEmpty() && transactions[0].status == true) {
                    viewModelScope.launch(Dispatchers.IO) {
                        appDatabase.transactionDao().delete(transactionEntity)
                    }
                }
            },
            null,
            true
        )
    }

    fun onClickButtonRight(mCurrentScreen: String) {
        // FindSites and Activate hand the tap to their own view model. On Menu, a stored
        // backToScreen of the pump list wins over going up and is then cleared, and on any other
        // route Menu opens.
        if (mCurrentScreen == ScreenSections.FindSites.route || mCurrentScreen == ScreenSections.Activate.route) {
            appState?.currentViewModel?.onClickButtonRight()
        } else if (mCurrentScreen == ScreenSections.Menu.route) {
            if (viewMainState.value.backToScreen == ScreenSections.PumpsList.route) {
                appState?.navigateToScreen(
                    ScreenSections.PumpsList.route,
                    ScreenSections.PumpsList.route
                )
                viewMainState.value = viewMainState.value.copy(
                    errorCode = 0,
                    message = "",
                    errorCodeDelay = 0,
                    timeOut = "",
                    backToScreen = null
                )
            } else {
                appState?.upPress()
            }
        } else {
            appState?.navigateToScreen("Menu")
        }
        // The button is rebuilt right after every tap so that it matches the route now shown.
        updateButtonRight()
    }

    fun showButtonLeft(show: Boolean) {
        viewMainState.value = viewMainState.value.copy(
            hasBackButton = show
        )
    }

    fun getBackgroundTopBar(): Color {
        // While for most routes. FCBGColor on DownloadOS and on Menu states other than
        // WeightsMeasures and NotifyAdmin, and the Menu cast assumes a MenuViewModel.
        return when (appState?.getCurrentDestination()) {
            ScreenSections.Menu.route -> {
                val model = appState?.currentViewModel
                if (model != null) {
                    when ((model as MenuViewModel).viewModelState.value.menuState) {
                        MenuState.WeightsMeasures, MenuState.NotifyAdmin -> While
                        else -> FCBGColor
                    }
                } else {
                    FCBGColor
                }
            }

            ScreenSections.DownloadOS.route -> FCBGColor
            else -> While
        }
    }

    fun onClickButtonLeft(mCurrentScreen: String) {
        DebugLog.e("onClickButtonLeft:$mCurrentScreen")
        val value = viewMainState.value
        // The listed routes hand back to their own view model, and Dashboard ignores back. Other
        // routes ask MainViewData.checkUpPress for a target, and without one they pop the stack.
        when (mCurrentScreen) {
            ScreenSections.BulkDeliveryDetail.route,
            ScreenSections.BulkDeliverySummary.route,
            ScreenSections.FindSites.route,
            ScreenSections.Summary.route,
            ScreenSections.Menu.route,
            ScreenSections.Additional.route,
            ScreenSections.Activate.route,
            ScreenSections.Authorize.route,
            ScreenSections.TransactionHistory.route,
            ScreenSections.TransactionsSummary.route,
            ScreenSections.Account.route -> {
                appState?.currentViewModel?.onClickBack()
            }

            ScreenSections.Dashboard.route -> {
                DebugLog.e("Back on DashBoard")
            }

            else -> {
                // Back on the pump list does nothing while no app user is logged in.
                if (mCurrentScreen == ScreenSections.PumpsList.route && !AppSettings.isUserAppLoggedIn) {
                    return
                }
                // The relay ID is captured now and used by the delete launched below.
                val relayIDActivate = UserRepository.relayIDActivate
                val backScreen = value.checkUpPress(mCurrentScreen, FuelCloudApp.instance)
                val appState = appState
                if (backScreen != null && appState != null) {
                    appState.navigateToScreen(backScreen, mCurrentScreen)
                } else {
                    appState?.upPress()
                    // Leaving SelectTarget by popping also deletes that relay's pending activation
                    // and stops the activation timer.
                    if (mCurrentScreen == ScreenSections.SelectTarget.route) {
                        viewModelScope.launch(Dispatchers.IO) {
                            appDatabase.pumpActivateDao().deleteByRelayID(relayIDActivate)
                        }
                        checkPumpStatus(false)
                    }
                }
            }
        }
        // The right button is rebuilt 100 ms after the back action so that it matches the new
        // route.
        viewModelScope.launch(Dispatchers.Main) {
            delay(100)
            updateButtonRight()
        }
    }

    fun checkLCRDeviceStatus() {
        // Checks only while no modal is open and no reconnect is in progress. An LCR relay that
        // the pump service reports as not alive shows error 30.
        if (viewMainState.value.errorCode == 0 && !viewMainState.value.tryConnect) {
            val relayEntity = UserRepository.mCurrentRelayLogin
            if (relayEntity != null && relayEntity.isLCR()) {
                val pumpService = FuelCloudApp.instance.pumpService
                if (pumpService != null && !pumpService.checkAlive(relayEntity.relayId)) {
                    viewMainState.value = viewMainState.value.copy(
                        errorCode = 30,
                        message = ""
                    )
                }
            }
        }
    }

    fun checkUpdateLcrVolumeResume(relayID: String, deviceInfo: JSONObject) {
        val lcrState = deviceInfo.optString("lcr_state")
        val saleNumber = deviceInfo.optString(CommandType.GET_SALENUMBER.sName, "")
        // Any LCR state other than STATE_END_DELIVERY means the fill is still running. The pump is
        // marked as pumping and Pumping opens with SelectTarget as its back route.
        if (lcrState != "STATE_END_DELIVERY") {
            viewModelScope.launch(Dispatchers.IO) {
                DebugLog.e("checkUpdateLcrVolumeResume:$relayID ||saleNumber:$saleNumber")
                FuelCloudApp.instance.pumpService?.getPumpActivateByID(relayID)
                    ?.pumpActivateEntity?.isPumping = true
                withContext(Dispatchers.Main) {
                    hideLoading()
                    appState?.navigateToScreen(
                        ScreenSections.Pumping.route,
                        ScreenSections.SelectTarget.route
                    )
                }
            }
        } else {
            // At the end of delivery the volume and totalizer default to "0" when missing, and
            // they close the sale by its sale number.
            val volume = getVolumeLcr(deviceInfo.optString(CommandType.GET_VOLUME.sName, "0"))
            val totalizer = getVolumeLcr(deviceInfo.optString(CommandType.GET_TOTAL_VOLUME.sName, "0"))
            updateVolumeLCRTransaction(volume, totalizer, saleNumber)
        }
    }

    fun updateVolumeLCRTransaction(mCurrentVolume: Double, mTotalizer: Double, mCurrentSaleNumber: String) {
        DebugLog.e("updateVolumeLCRTransaction:$mCurrentVolume ||mTotalizer:$mTotalizer ||mCurrentSaleNumber:$mCurrentSaleNumber")
        viewModelScope.launch(Dispatchers.IO) {
            // When the activated pump is pumping, its current transaction is closed only if the
            // sale numbers match. With no current transaction, the sale number is looked up
            // instead. Pumping is marked as ended either way, and finished transactions are
            // submitted afterwards.
            FuelCloudApp.instance.pumpService?.pumpActivate?.let { pumpActivate ->
                if (pumpActivate.pumpActivateEntity.isPumping) {
                    val transaction = appDatabase.transactionDao()
                        .getByTranID(pumpActivate.pumpActivateEntity.transactionId ?: "")
                    if (transaction != null) {
                        if (transaction.lcrSaleNumber == mCurrentSaleNumber) {
                            // The stored volume is the device reading minus preVolume, with a
                            // missing preVolume counting as 0. A reading of 25.0 with preVolume
                            // 5.0 stores 20.0, and endEpoc is in seconds.
                            transaction.volume = mCurrentVolume - (transaction.preVolume ?: 0.0)
                            transaction.endTotalizer = mTotalizer
                            transaction.endEpoc = System.currentTimeMillis() / 1000
                            transaction.closeReason = 0
                            transaction.tranFinish = true
                            transaction.pumpStatus = "pump_off"
                            pumpActivate.pumpActivateEntity.addTransaction(transaction)
                            appDatabase.transactionDao().update(transaction)
                        }
                    } else {
                        updateTransactionBySaleNumber(mCurrentVolume, mTotalizer, mCurrentSaleNumber)
                    }
                    pumpActivate.pumpActivateEntity.isPumping = false
                } else {
                    updateTransactionBySaleNumber(mCurrentVolume, mTotalizer, mCurrentSaleNumber)
                }
            }
            submitTransaction()
        }
        // These lines run at once on the calling thread, before the IO work above has finished.
        hideLoading()
        viewMainState.value = viewMainState.value.copy(
            countAutoConnect = 0,
            tryConnect = false
        )
    }

    fun updateTransactionBySaleNumber(mCurrentVolume: Double, mTotalizer: Double, mCurrentSaleNumber: String) {
        // Runs on the caller's thread, which is the IO coroutine in updateVolumeLCRTransaction. A
        // transaction that is already finished is left untouched, so repeated end reports do not
        // rewrite it.
        appDatabase.transactionDao().getBySaleNumber(mCurrentSaleNumber)?.let { transaction ->
            DebugLog.e("updateVolumeLCRTransaction:$mCurrentVolume ||Trans:$transaction")
            if (!transaction.tranFinish) {
                transaction.volume = mCurrentVolume - (transaction.preVolume ?: 0.0)
                transaction.endTotalizer = mTotalizer
                transaction.endEpoc = System.currentTimeMillis() / 1000
                transaction.closeReason = 0
                transaction.tranFinish = true
                transaction.pumpStatus = "pump_off"
                appDatabase.transactionDao().update(transaction)
            }
        }
    }

    fun enableReturnToPumpList() {
        // After 1000 ms, PumpInUse's view model is told the resume succeeded, but only if that
        // route is still shown.
        viewModelScope.launch {
            delay(1000)
            if (appState?.getCurrentDestination() == ScreenSections.PumpInUse.route) {
                appState?.currentViewModel?.resumeSuccess()
            }
        }
    }

    fun clearGetTransaction() {
        DebugLog.e("PumpsManager-resetDevice clear all")
    }

    fun checkAutoSelectVehicle(
        mCurrentScreen: String = ScreenSections.Additional.route,
        relayIDActivate: String = UserRepository.relayIDActivate
    ) {
        // When MainViewData reports an auto-selected vehicle for this route, it also picks the
        // back target. With no target, the pending activation is deleted and the screen pops.
        if (viewMainState.value.autoSelectVehicle(mCurrentScreen)) {
            val backScreen = viewMainState.value.backWhenAutoSelectVehicle(
                FuelCloudApp.instance.applicationContext
            )
            if (backScreen != null) {
                appState?.navigateToScreen(backScreen, mCurrentScreen)
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().deleteByRelayID(relayIDActivate)
                }
                appState?.upPress()
            }
        } else {
            appState?.upPress()
        }
    }

    fun updateTransactionStatus(type: ResponseError, id: String?) {
        // Sent only while online and with an ID. SUCCESS sends 1, any other result sends 3, along
        // with the logged relay's device info.
        if (NetworkHelper.netAvailable && !id.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                apiService.doUpdateProcessTransaction(
                    id,
                    if (type == ResponseError.SUCCESS) 1 else 3,
                    FuelCloudApp.instance.pumpService?.getDeviceInfo(
                        UserRepository.mCurrentRelayLogin?.relayId
                    )
                )
            }
        }
    }

    //set vehicle odo
    fun updatePumActivate() {
        viewModelScope.launch(Dispatchers.IO) {
            (UserRepository.mCurrentTargetPump as? VehicleEntity)?.let {
                // Odometers update only when the vehicle already has a known odometer and the
                // Odometer field has an answer. A non-numeric answer reads as null.
                if (it.lastKnownOdometer != null) {
                    UserRepository.driverTankLogin?.fields?.firstOrNull { f ->
                        f.label == "Odometer"
                    }?.let { f ->
                        if (!f.answer.isNullOrEmpty()) {
                            val lastOdometer = it.updateLastOdometer(f.answer?.toDoubleOrNull()?.toLong())
                            val maxOdometer = it.updateMaxOdometer(f.answer?.toDoubleOrNull()?.toLong())
                            it.lastKnownOdometer = lastOdometer
                            it.maxKnownOdometer = maxOdometer
                            UserRepository.driverTankLogin?.vehicles?.firstOrNull { v -> v.id == it.id }
                                ?.let { v ->
                                    v.lastKnownOdometer = lastOdometer
                                    v.maxKnownOdometer = maxOdometer
                                }
                        }
                        // The vehicle is saved whenever an Odometer field exists, even when its
                        // answer was empty and nothing changed.
                        appDatabase.vehicleDao().updateVehicle(it)
                    }
                }
            }
            // The activated pump's entity is saved on IO as well, whether or not a vehicle was
            // updated.
            FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().update(it)
                }
            }
        }
    }

    /** The error codes' fetch found the phone offline (see networkChange). */
    private var errorCodeOffline = false

    fun insertErrorCode(doDelay: Long = 10000L) {
        // The default delay is 10000 ms. networkChange passes 0 when the first fetch found the
        // phone offline.
        viewModelScope.launch {
            insertErrorCodeAfterDelay(doDelay)
        }
    }

    // Download progress show
    fun downloadOSProgress(): Boolean {
        // True while any modal is up: the download dialog, a nonzero error or loading code, or the
        // VPN warning.
        return isShowBetaOSDownload.value || viewMainState.value.errorCode != 0
                || isShowWaringVPN.value
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.e("Main onCleared")
        // Wi-Fi is disconnected whenever this view model is cleared.
        disConnectWifi(FuelCloudApp.instance)
    }

    fun setPrintInterface(printReceiptInterface: PrintReceiptInterface) {
        printReceipt = printReceiptInterface
    }

    fun printReceipt(info: DeviceInfo?, bitmap: Bitmap?, context: Context?, callBack: ResponseSelect<Boolean>?) {
        printReceipt?.printReceipt(info, bitmap, context, callBack)
    }

    fun submitCurrentTransaction(transactionEntity: TransactionEntity, deviceID: String?) {
        // A transaction with no close reason is not sent. The result is only written to the log.
        if (transactionEntity.closeReason != null) {
            viewModelScope.launch(Dispatchers.IO) {
                startPumpRepository.submitTrans(
                    transactionEntity,
                    callBack = object : IState {
                        override fun response(type: ResponseError) {
                            DebugLog.e("submitCurrentTransaction:$type ||deviceID:$deviceID")
                        }
                    }
                )
            }
        }
    }

    fun showModalProgress(): Boolean {
        return viewMainState.value.errorCode != 0
    }

    fun checkErrorReconnectToCB(error: ResponseError) {
        // Handles failed reconnects. SD card errors show 203; otherwise the code mapped with the
        // extra true flag decides. 305 shows 305, and 502 shows 511 without retrying.
        if (error == ResponseError.ERROR_SD_CARD_UNAVAILABLE) {
            viewMainState.value = viewMainState.value.copy(
                errorCode = 203
            )
        } else {
            viewMainState.value.checkConnectionError(
                appState?.getCurrentDestination(),
                error,
                true
            )?.let { code ->
                when (code) {
                    305 -> {
                        viewMainState.value = viewMainState.value.copy(
                            errorCode = 305
                        )
                    }

                    502 -> {
                        viewMainState.value = viewMainState.value.copy(
                            errorCode = 511
                        )
                    }

                    else -> {
                        // Other codes are mapped again without the flag, and 0 there becomes 305.
                        // A null result leaves the current modal as it is.
                        viewMainState.value.checkConnectionError(
                            appState?.getCurrentDestination(),
                            error
                        )?.let { connectionCode ->
                            viewMainState.value = viewMainState.value.copy(
                                errorCode = if (connectionCode == 0) 305 else connectionCode
                            )
                        }
                    }
                }
            }
        }
    }

    fun removePumpInUseNeed() {
        // Schedules only while pumps are in memory. Each call posts another check 15000 ms later.
        FuelCloudApp.instance.pumpService?.let { pumpService ->
            if (!pumpService.allPumps.isNullOrEmpty()) {
                mHelper?.postDelayed(checkMovePumpInUse, 15000)
            }
        }
    }

    suspend fun checkBetaOs() {
        // Runs only when no complete local package already opened DownloadOS. With one view model
        // or none on the stack, the offer opens at once.
        if (!checkLocalPackagesBetaOS()) {
            if (appState?.listViewModel.isNullOrEmpty() || appState?.listViewModel?.size!! <= 1) {
                isShowBetaOS.value = true
            } else {
                when {
                    // A logged-in app user off Dashboard, or anyone off the pump list, is taken
                    // home first. Otherwise the current view model's startCheckDownloadOS runs,
                    // and the offer opens after either.
                    AppSettings.isUserAppLoggedIn && appState?.getCurrentDestination() != ScreenSections.Dashboard.route -> backToHome()
                    appState?.getCurrentDestination() != ScreenSections.PumpsList.route -> backToHome()
                    else -> appState?.currentViewModel?.startCheckDownloadOS()
                }
                isShowBetaOS.value = true
            }
        }
    }

    fun checkCustomPrinter() {
        FileUtils.checkCustomPrinter(FuelCloudApp.instance)
    }

    suspend fun finishInactivateTimer(activate: PumpItem) {
        // Clears the activation and returns to the pump list, with Summary kept as the back route
        // if it was showing. Then timeout dialog 6 opens with the pump's timeout text and
        // screenType 0.
        UserRepository.clearActivatePump(FuelCloudApp.instance)
        val preDestination = if (appState?.getCurrentDestination() == ScreenSections.Summary.route) {
            ScreenSections.Summary.route
        } else {
            ScreenSections.PumpsList.route
        }
        appState?.navigateToScreen(ScreenSections.PumpsList.route, preDestination)
        viewMainState.value = viewMainState.value.copy(
            screenType = 0,
            errorCode = 6,
            timeOut = activate.getTimeOut(false, FuelCloudApp.instance)
        )
    }

     suspend fun insertErrorCodeAfterDelay(delayTime: Long) {
        delay(delayTime)
        // Offline, exec sends nothing: the codes are fetched when the network returns.
        errorCodeOffline = !NetworkHelper.netAvailable
        // exec runs on IO in the background loading mode. The stored codes are replaced only on a
        // success status with non-null data and codes: the table is emptied, ErrorCodeManagement
        // updated and each code inserted.
        withContext(Dispatchers.IO) {
            exec(
                loadingType = LoadingType.Background,
                request = { apiService.getAllErrorCode() },
                onSuccess = { res ->
                    if (res.status == StatusApi.SUCCESS) {
                        // Replace the stored error codes with the downloaded list
                        viewModelScope.launch(Dispatchers.IO) {
                            val data = res.data as ErrorCodeResponse? ?: return@launch
                            val errorCode = data.codes ?: return@launch
                            appDatabase.errorCodeDao().deleteAllErrorCode()
                            ErrorCodeManagement.updateErrorCode20(errorCode)
                            for (item in errorCode) {
                                appDatabase.errorCodeDao().insert(item)
                            }
                        }
                    }
                })
        }
    }

    suspend fun refreshAfterLeftButtonModal() {
        // On the pump list the data refreshes in place; from any other route the pump list opens.
        // Then the modal closes and the logged-out banner shows for 5000 ms.
        if (appState?.getCurrentDestination() == ScreenSections.PumpsList.route) {
            appState?.currentViewModel?.refreshData()
        } else {
            appState?.navigateToScreen(ScreenSections.PumpsList.route,ScreenSections.PumpsList.route)
        }
        hideLoading()
        showLogoutMessage()
    }

    fun showReconnectMessage(
        mContext: Context, relay: RelayEntity
    ) {
        // On Activate, that screen's view model is told the resume finished before the
        // reconnecting modal covers it.
        if (appState?.getCurrentDestination() == ScreenSections.Activate.route) {
            appState?.currentViewModel?.resumeSuccess()
        }
        val messages = mContext.getString(
            if (relay.isLCR()) {
                R.string.connect_lcr
            } else R.string.connect_cb
        )
        val message = messages.textToFillRiteDevice()
        DebugLog.e("checkReconnect:$message")
        // Shows the connect_lcr or connect_cb text, depending on the relay, as modal 1 with
        // typeError 2 and isReconnecting set. waitForReconnect's success clears these fields.
        viewMainState.value = (viewMainState.value as MainViewData).copy(
            errorCode = 1,
            message = message,
            typeError = 2,
            isReconnecting = true
        )
    }

    fun updateDownloadError() {
        // Closes both beta dialogs, then shows 413 while Wi-Fi internet is up and 415 when it is
        // not.
        isShowBetaOS.value = false
        isShowBetaOSDownload.value = false
        showError(
            if (NetworkHelper.isWifiInternet) {
                413
            } else {
                415
            }
        )
    }

    suspend fun waitForReconnect(
        mContext: Context, relay: RelayEntity, countWait: Int,
        callBackResume: IState
    ) {
        // SelectTarget reconnects as DRIVER and every other route as RESUME.
        val typeResume = if (appState?.getCurrentDestination() == ScreenSections.SelectTarget.route) {
            TypeConnect.DRIVER
        } else TypeConnect.RESUME
        val pump = appDatabase.pumpActivateDao().getById(relay.relayId)
        val ipFinds = MDNSRepository.checkIPForSSID(
            relay.serial ?: relay.tankEntity?.serial
        )
        // Resumes at once when there is no saved activation, the saved one connects in AP mode, or
        // mDNS finds an IP for the relay's serial (or its tank's serial). Otherwise it retries
        // every 1000 ms, and a relay never found fails after 30 tries, about 30 seconds.
        if (pump == null || pump.connectAPMode() || ipFinds.isNotEmpty()) {
            resumeTransaction(
                relay,
                callBack = object : IState {
                    override fun response(error: ResponseError) {
                        val screen = appState?.getCurrentDestination()
                        DebugLog.e("resumeTransaction:$error ||ScreenSections:$screen")
                        viewModelScope.launch(Dispatchers.Main) {
                            // Activate and Pumping are told the resume finished before the result
                            // is shown.
                            if (appState?.getCurrentDestination() == ScreenSections.Activate.route || appState?.getCurrentDestination() == ScreenSections.Pumping.route) {
                                appState?.currentViewModel?.resumeSuccess()
                            }
                            when (error) {
                                ResponseError.SUCCESS -> {
                                    viewMainState.value = (viewMainState.value as MainViewData).copy(
                                        errorCode = 0,
                                        message = "",
                                        typeError = 0,
                                        isReconnecting = false
                                    )
                                    // Success closes the reconnect modal and offers to resume the
                                    // relay's saved activation as dialog 10.
                                    resumeAllWhenLostWifi(relay.relayId)
                                }

                                else -> {
                                    checkErrorReconnectToCB(error)
                                }
                            }
                        }
                    }

                },
                typeResume
            )
        } else {
            // At countWait 30, a socket error goes through checkErrorReconnectToCB and the retries
            // stop.
            if (countWait >= 30) {
                checkErrorReconnectToCB(ResponseError.SOCKET_ERROR_EXCEPTION)
                return
            }
            // Retry once per second until the relay becomes reachable
            delay(1000)
            checkReconnect(mContext, callBackResume, countWait + 1)
        }

    }
}
