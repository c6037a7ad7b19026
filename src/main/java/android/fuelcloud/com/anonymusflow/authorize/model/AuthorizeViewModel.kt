/*
 * Runs the login screen for a selected relay: keypad digits and scanned codes build up a PIN,
 * phone number, SMS code or second-factor code in one Compose `MutableState`, and a complete entry
 * starts a network step. Tank login goes through `tankLoginRepository`, with this view model
 * passed as the `IResponseTankLogin` callback, so progress, success, firmware and OS updates and
 * errors all return through the override methods and are written back into the same state. Dialog
 * buttons come back as error-code strings to `handleLeftButtonModal` and `handleRightButtonModal`,
 * which pick the recovery step. Two pieces of shared timing run beside this: a main-looper handler
 * that returns to the pump list after 120 seconds without activity, and an SMS countdown timer.
 * `initData` must run first, because until it creates the handler, `updatePostBack` does nothing.
 */
package android.fuelcloud.com.anonymusflow.authorize.model

import android.content.Context
import android.fuelcloud.api.network.DownLoadFile
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.isErrorCodeServer
import android.fuelcloud.com.anonymusflow.authorize.data.AuthorizeViewModelState
import android.fuelcloud.com.anonymusflow.authorize.data.PINState
import android.fuelcloud.com.customs.keypad.Keypad
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.UpdateOSViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.com.utils.checkAfterUpdateFw
import android.fuelcloud.com.utils.disConnectWifi
import android.fuelcloud.com.utils.isNumeric
import android.fuelcloud.com.utils.isServerNotResponse
import android.fuelcloud.com.utils.messageProgressUpdateCBOS
import android.fuelcloud.com.utils.openAppSettings
import android.fuelcloud.com.utils.openPlayStore
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.interfaces.IResponseTankLogin
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.versionCompare
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.instabug.library.logging.InstabugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.inject

/**
 * Extends `UpdateOSViewModel` for the firmware and OS update flows and implements
 * `IResponseTankLogin`, so the repository reports each login stage back through `beginLogin`,
 * `startConnectWifi`, `startConnectDevice`, `loginSuccess`, `responseError` and the force-update
 * callbacks.
 */
class AuthorizeViewModel : UpdateOSViewModel(), IResponseTankLogin {
    /**
     * Resolved lazily through Koin injection on first use.
     */
    private val tankLoginRepository: TankLoginRepository by inject()
    /**
     * There is at most one live countdown, because `checkTimeSms` calls `stopCount` before it
     * stores a new timer, and `stopCount` cancels the timer and sets the field back to null.
     */
    private var mTimerGetSMS: CountDownTimer? = null
    /**
     * Stays null until `initData`, and `disablePostBack` sets it back to null, so the inactivity
     * timeout can't be re-armed after that without calling `initData` again.
     */
    private var mHandlerPostBack: Handler? = null
    /**
     * Read once when the view model is built, with an empty `RelayEntity` used when no relay is
     * selected. `doLoginTank` and `reCheckUpdateFW` read `UserRepository.mRelaySelect` again at
     * call time instead of using this field.
     */
    val relayEntity: RelayEntity = UserRepository.mRelaySelect ?: RelayEntity()

    /**
     * Inactivity timeout body: it stops the SMS countdown and then navigates back on the main
     * dispatcher. `updatePostBack` posts it and every input handler calls that method, so it only
     * runs after 120 seconds with no input.
     */
    private val runnableBackToPumpList = Runnable {
        stopCount()
        viewModelScope.launch(Dispatchers.Main) {
            navigateBackToPumpList()
        }
    }

    /**
     * Initial screen state. The PIN length falls back to 5 and the offline transaction limit to 3
     * when the relay has no tank, and the wrong-PIN count is read from `AppSettings` per relay id.
     * `getOnPinState` runs here during construction, so it can already start the SMS countdown.
     */
    val viewModelState: MutableState<AuthorizeViewModelState> = mutableStateOf(
        AuthorizeViewModelState(
            selectedRelay = relayEntity,
            pinState = getOnPinState(),
            pinLength = relayEntity.tankEntity?.driverPinLength ?: 5,
            countErrorPin = AppSettings.getInstance().getReplayLockCount(
                relayEntity.relayId
            ),
            offlineTransactionLimit = relayEntity.tankEntity?.offlineTransactionLimit ?: 3
        )
    )

    /**
     * Must be called before the user interacts. It sets the current route, resets the API server
     * and creates the main-looper handler, and only then can `updatePostBack` arm the first
     * 120-second timeout.
     */
    fun initData() {
        currentRoute = ScreenSections.Authorize.route
        resetApiServer()
        mHandlerPostBack = Handler(Looper.getMainLooper())
        updatePostBack()
        DebugLog.e("relayEntity:$relayEntity")
    }

    /**
     * Picks the first input mode. If the relay isn't time-locked (lock time ≤ 0) and either the
     * tank is missing or `needSmsVerify()` is true, the result is `SHOW_PHONE`. A logged-in
     * session with an SMS-verified tank overrides that with `SHOW_SMS` and starts the SMS
     * countdown as a side effect. In every other case the result is `NONE`, which is plain PIN
     * entry.
     */
    fun getOnPinState(): PINState {
        var pinState = PINState.NONE
        if (relayEntity.getTimeLockRelay(true) <= 0) {
            if (relayEntity.tankEntity == null || relayEntity.tankEntity?.needSmsVerify() == true) {
                pinState = PINState.SHOW_PHONE
            }
        }

        if (AppSettings.isCheckLogeed() && relayEntity.tankEntity?.needSmsVerify() == true) {
            pinState = PINState.SHOW_SMS
            checkTimeSms()
        }
        return pinState
    }

    /**
     * The message argument is ignored; error code 1 alone marks the loading state.
     */
    override fun showLoading(message: String?) {
        viewModelState.value =
            viewModelState.value.copy(errorCode = 1)
    }

    /**
     * Clears both the error code and the message, which dismisses whatever dialog is showing.
     */
    override fun hideLoading() {
        viewModelState.value =
            viewModelState.value.copy(errorCode = 0, messageError = "")
    }

    /**
     * Toggles the scanner and restarts the inactivity timeout. In `SHOW_SMS` it doesn't open the
     * scanner; it only requests a new SMS, and only when `remainSendSms` is 0. An open scanner
     * (`SHOW_SCAN`) is closed back to `NONE`. Otherwise the scanner opens, and when
     * `needUpdatePIN()` is true the typed PIN is cleared first so the scan replaces it.
     */
    fun onShowScanScreen(mContext: Context) {
        updatePostBack()
        if (viewModelState.value.pinState == PINState.SHOW_SMS) {
            if (viewModelState.value.remainSendSms == 0) {
                getSmsAuthenticate(mContext, false)
            }
        } else if (viewModelState.value.pinState == PINState.SHOW_SCAN) {
            viewModelState.value = viewModelState.value.copy(
                pinState = PINState.NONE
            )
        } else if (viewModelState.value.needUpdatePIN()) {
            viewModelState.value =
                viewModelState.value.copy(pinState = PINState.SHOW_SCAN, pinInput = "")
        } else {
            viewModelState.value = viewModelState.value.copy(
                pinState = PINState.SHOW_SCAN
            )
        }
    }

    /**
     * Cancels the timeout and the SMS countdown before leaving. Wi-Fi is disconnected only when
     * the pump service exists and reports exactly zero pumps; a null pump list fails the `== 0`
     * check and leaves Wi-Fi alone.
     */
    override fun onClickBack() {
        super.onClickBack()
        disablePostBack()
        stopCount()
        if (FuelCloudApp.instance.pumpService != null && FuelCloudApp.instance.pumpService?.allPumps?.size == 0) {
            disConnectWifi(FuelCloudApp.instance.currentContext)
        }
        appState?.upPress()
    }

    /**
     * Every state other than `SHOW_PHONE` and `SHOW_SMS`, including `SHOW_SCAN` and `NONE`, sends
     * the key to PIN entry.
     */
    fun onKeySelect(keyPad: Keypad, mContext: Context) {
        when (viewModelState.value.pinState) {
            PINState.SHOW_PHONE -> {
                checkPhoneInput(keyPad)
            }

            PINState.SHOW_SMS -> {
                checkSmsInput(keyPad, mContext)
            }

            else -> {
                checkPinInput(keyPad, mContext)
            }
        }
    }

    /**
     * Builds the PIN one key at a time. "x" deletes the last character (deleting from an empty PIN
     * leaves it empty), and keys pressed once the PIN is full are ignored.
     */
    fun checkPinInput(keypad: Keypad, context: Context) {
        updatePostBack()
        keypad.value.let {
            val pinLength = viewModelState.value.pinLength
            val currentValue = viewModelState.value.pinInput
            if (it == "x") {
                viewModelState.value = viewModelState.value.copy(
                    pinInput = currentValue.dropLast(1),
                    pinState = PINState.NONE,
                )

            } else if (currentValue.length < pinLength) {
                // The state is written inside `also`, so the new PIN is already stored before the
                // completion check runs and before any call below that reads `pinInput` from the
                // state.
                val newPinInput = (currentValue + it).also { newPin ->
                    viewModelState.value = viewModelState.value.copy(
                        pinInput = newPin,
                        pinState = PINState.NONE,
                    )
                }

                // Completion example with `pinLength` 5: "1234" plus "5" gives "12345", which
                // triggers the next step. Unlock mode calls `doUnLockTank`. A tank requiring 2FA
                // opens the scanner for the second code. A session with no phone number logs in
                // directly, and one with a phone number first requests an SMS code.
                if (newPinInput.length == pinLength) {
                    if (viewModelState.value.unlockPump) {
                        doUnLockTank(newPinInput)

                    } else {
                        if (relayEntity.tankEntity?.require2fa == 1) {
                            onShowScanScreen(mContext = context)
                        } else if (viewModelState.value.mPhoneNumber.isNullOrEmpty()) {
                            doLoginTank(newPinInput, context = context)
                        } else {
                            getSmsAuthenticate(context, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes phone digits, capped at 10. The tenth digit (for example 9 digits plus "7") calls
     * `getPinLength`, and "x" removes a digit while staying in phone mode.
     */
    fun checkPhoneInput(keypad: Keypad) {
        updatePostBack()
        keypad.value.let {
            val phoneNumber = viewModelState.value.mPhoneNumber ?: ""
            if (it == "x") {
                viewModelState.value = viewModelState.value.copy(
                    mPhoneNumber = phoneNumber.dropLast(1),
                    pinState = PINState.SHOW_PHONE
                )
            } else if (phoneNumber.length < 10) {
                val newPhoneNumber = (phoneNumber + it).also { newPhone ->
                    viewModelState.value = viewModelState.value.copy(
                        mPhoneNumber = newPhone,
                        pinState = PINState.SHOW_PHONE
                    )
                }
                if (newPhoneNumber.length == 10) {
                    getPinLength()
                }
            }
        }
    }

    /**
     * Takes up to 6 SMS digits. The sixth digit starts login using the PIN and 2FA code already
     * held in state, and `doLoginTank` reads `mSms` from state, which the `also` block has updated
     * by then.
     */
    fun checkSmsInput(keypad: Keypad, context: Context) {
        updatePostBack()
        keypad.value.let {
            val smsCode = viewModelState.value.mSms ?: ""
            if (it == "x") {
                viewModelState.value = viewModelState.value.copy(
                    mSms = smsCode.dropLast(1),
                    pinState = PINState.SHOW_SMS
                )
            } else if (smsCode.length < 6) {
                val newSMSCode = (smsCode + it).also { newPhone ->
                    viewModelState.value = viewModelState.value.copy(
                        mSms = newPhone,
                        pinState = PINState.SHOW_SMS
                    )
                }
                if (newSMSCode.length == 6) {
                    doLoginTank(
                        mPinInput = viewModelState.value.pinInput,
                        m2FAPin = viewModelState.value.twoFA,
                        context = context
                    )
                }
            }
        }
    }

    /*Handle Scan Success*/
    fun valueScanCode(value: String, mContext: Context) {
        // Scans are ignored when empty, while a login is running, or while any error code is set;
        // error code 1 (loading) counts, so repeated scans during a request are dropped. A value
        // that doesn't reach either branch below (no PIN update needed and no "FA" prefix) is
        // ignored.
        if (value.isNotEmpty() && !viewModelState.value.loginProcess && viewModelState.value.errorCode == 0) {
            // Only the length of the scanned value is written to both logs.
            DebugLog.e("valueScanCode length:${value.length}")
            InstabugLog.e("valueScanCode length:${value.length}")
            // When the PIN still needs to be supplied, the scanned value is treated as the PIN.
            // With 2FA required, it is stored after a 1-second loading delay, during which
            // `loginProcess` blocks further scans, so the user can scan the second code next.
            // Without 2FA, it logs in directly, or goes through the SMS request when a phone
            // number was entered.
            if (viewModelState.value.needUpdatePIN()) {
                if (relayEntity.tankEntity?.require2fa == 1) {
                    viewModelState.value = viewModelState.value.copy(
                        errorCode = 1,
                        loginProcess = true
                    )
                    viewModelScope.launch {
                        delay(1000)
                        updatePostBack()
                        viewModelState.value = viewModelState.value.copy(
                            pinInput = value,
                            errorCode = 0,
                            loginProcess = false
                        )
                    }
                } else {
                    updatePostBack()
                    if (viewModelState.value.mPhoneNumber.isNullOrEmpty()) {
                        doLoginTank(value, context = mContext)
                    } else {
                        // `getSmsAuthenticate` checks this scanned PIN against `pinLength` and
                        // `isNumeric`; a scanned value of another length ends in error code 3000
                        // with the PIN cleared.
                        viewModelState.value = viewModelState.value.copy(
                            pinInput = value,
                            pinState = PINState.NONE,
                            loginProcess = true
                        )
                        getSmsAuthenticate(mContext, true)
                    }
                }
            } else if (value.startsWith("FA")) {
                updatePostBack()
                if (viewModelState.value.mPhoneNumber.isNullOrEmpty()) {
                    doLoginTank(viewModelState.value.pinInput, value, context = mContext)
                } else {
                    viewModelState.value = viewModelState.value.copy(
                        twoFA = value,
                        loginProcess = true,
                        pinState = PINState.NONE,
                    )
                    getSmsAuthenticate(mContext, true)
                }
            }
        }
    }

    /**
     * A denied permission closes the scanner and raises code 115, whose right-hand dialog button
     * opens the app settings in `handleRightButtonModal`.
     */
    fun checkCameraPermission(isPermissionSuccess: Boolean) {
        if (!isPermissionSuccess) {
            viewModelState.value =
                viewModelState.value.copy(
                    pinState = PINState.NONE,
                    errorCode = 115
                )
        }
    }

    /*Handle Login Success*/
    fun resetStateLogin() {
        // Clears every entry and counter after login. `pinState` is recomputed through
        // `getOnPinState`, which can restart the SMS countdown.
        viewModelState.value = viewModelState.value.copy(
            pinState = getOnPinState(),
            pinInput = "",
            errorCode = 0,
            countErrorPin = 0,
            mPhoneNumber = null,
            mSms = "",
            listSchedule = null,
            countTransaction = 0,
            loginProcess = false,
            offline = false,
            countWrongSms = 0
        )
    }

    fun gotoAdminDashboard() {
        val route = ScreenSections.AdminDashboard.route
        // Passes the Authorize route as `extra` when the dashboard is opened.
        appState?.navigateToScreen(route, extra = ScreenSections.Authorize.route)
    }

    fun gotoSelectTarget() {
        // The Authorize route is passed as `extra` only for a logged-in session. After navigating,
        // an LCR relay checks its shift and any other relay loads all transactions.
        if (AppSettings.isCheckLogeed()) {
            appState?.navigateToScreen(ScreenSections.SelectTarget.route, extra = ScreenSections.Authorize.route)
        } else {
            appState?.navigateToScreen(ScreenSections.SelectTarget.route)
        }
        if (relayEntity.isLCR()) {
            appState?.mainViewModel?.checkLCRShift()
        } else {
            appState?.mainViewModel?.getAllTransaction()
        }
    }

    /**
     * Starts the tank login. For an SMS-verified tank in a logged-in session, the PIN, phone and
     * token come from the stored `AppSettings` session and the `mPinInput` argument is ignored;
     * otherwise the token stays empty and the phone comes from state. The outcome comes back
     * asynchronously through this class's `IResponseTankLogin` overrides, not as a return value.
     */
    fun doLoginTank(mPinInput: String? = null, m2FAPin: String? = null, context: Context) {
        var token = ""
        var phoneNumber = viewModelState.value.mPhoneNumber
        DebugLog.e("mPinInput length:${mPinInput?.length} ||m2FAPin length:${m2FAPin?.length}")
        var pinInput = mPinInput
        if (relayEntity.tankEntity?.needSmsVerify() == true && AppSettings.isCheckLogeed()) {
            pinInput = AppSettings.inputPin
            phoneNumber = AppSettings.userLogin?.user?.phone
            token = AppSettings.userLogin?.token?.token ?: ""
        }
        updateLoginProgress(
            true,
            1,
            context.getString(R.string.LoggingIn)
        )
        // Uses the currently selected relay from `UserRepository` rather than the `relayEntity`
        // captured at construction.
        tankLoginRepository.loginTankWithToken(
            viewModelScope = viewModelScope,
            relayEntity = UserRepository.mRelaySelect,
            tokenLogin = token,
            sPhone = phoneNumber,
            sSmsCode = viewModelState.value.mSms,
            mPinInput = pinInput,
            m2FAPin = m2FAPin,
            responseCallBack = this,
        )
    }

    /**
     * Starts the OS update only when the full package is on the device and `versionCompare`
     * returns 0 for the user's OS version against the latest package version. Every other case
     * shows error 69693. The timeout is disabled first so the inactivity runnable can't navigate
     * away during the install.
     */
    fun handleForceUpdateOS(user: UserEntity?) {
        val latestVersion = AppSettings.getInstance().latestPackage
        val isFull = DownLoadFile.isFullPackagesOS(FuelCloudApp.instance, false, latestVersion)
        if (isFull) {
            val compareOS = versionCompare(user?.infoOS?.version, latestVersion?.version)
            if (compareOS == 0) {
                relayLogin = relayEntity
                disablePostBack()
                startUpdateOS()
            } else {
                showError(69693)
            }

        } else {
            showError(69693)
        }
    }

    /**
     * Blank message when `msg` is null.
     */
    override fun showError(errID: Int, msg: String?) {
        viewModelState.value = viewModelState.value.copy(
            errorCode = errID,
            messageError = msg.orEmpty(),
        )
    }

    /**
     * Uses error code 69692 with a step description built from the install step number.
     */
    override fun updateStateProgressInstallOS(i: Int) {
        viewModelState.value = viewModelState.value.copy(
            errorCode = 69692,
            stepInstalling = messageProgressUpdateCBOS(i).orEmpty(),
        )
    }

    /**
     * Reports firmware download progress together with error code 2.
     */
    override fun updateStateProgressInstallFW(f: Float) {
        viewModelState.value = viewModelState.value.copy(
            progressUpdate = f, errorCode = 2
        )
    }

    /**
     * Uses `FuelCloudApp.instance.currentContext` for the string, so the message follows the app's
     * current context rather than a passed-in one.
     */
    fun showLoadingConnectWifi() {
        updateLoginProgress(
            true,
            1,
            FuelCloudApp.instance.currentContext.getString(R.string.connecting_wifi)
        )
    }

    /**
     * The syncing message depends on the relay type: LCR relays get their own text.
     */
    fun showLoadingSyncingData() {
        updateLoginProgress(
            true,
            1,
            if (relayEntity.isLCR()) FuelCloudApp.instance.currentContext.getString(R.string.syncing_lcr)
            else FuelCloudApp.instance.currentContext.getString(R.string.syncing_data)
        )
    }

    /**
     * Shared setter for the progress dialog. Calling it with `(false, 0, "")` is how most dialog
     * buttons dismiss the dialog and end the login flag.
     */
    fun updateLoginProgress(isLoginProcess: Boolean, errCode: Int, titleName: String) {
        viewModelState.value = viewModelState.value.copy(
            messageError = titleName,
            loginProcess = isLoginProcess,
            errorCode = errCode,
        )
    }

    /**
     * Writes a failed login into state. `mSms` is always cleared. If no SMS was typed, the PIN is
     * also cleared and the mode drops to `NONE`, so the user starts over. If an SMS was typed, the
     * mode and PIN are kept, so only the code is re-entered.
     */
    fun updateStateLoginError(
        errID: Int?,
        errCode: Int?,
        msg: String?,
        maxReLogin: Int?,
        replayLockCount: Int?,
        dataTransactionOffline: List<ScheduleEntity>?
    ) {
        val countWrongSms = viewModelState.value.countWrongSms
        var pinState = viewModelState.value.pinState
        var pinInput = viewModelState.value.pinInput
        if (viewModelState.value.mSms.isNullOrEmpty()) {
            pinState = PINState.NONE
            pinInput = ""
        }
        viewModelState.value = viewModelState.value.copy(
            listSchedule = dataTransactionOffline,
            countWrongSms = if (errID == 11007 && pinState == PINState.SHOW_SMS) (countWrongSms + 1) else countWrongSms,
            pinInput = pinInput,
            pinState = pinState,
            errorForceCB1 = errCode ?: 0,
            mSms = "",
            errorCode = if (errID == 305) 409 else isServerNotResponse(
                errID
            ),
            messageError = msg,
            countTransaction = replayLockCount ?: 0,
            offlineTransactionLimit = maxReLogin ?: 3,
            loginProcess = false,
            offline = false,
        )
    }

    /* Handle UnLockPump */
    fun doUnLockTank(value: String) {
        // The network check and the loading state run on the main dispatcher, and the request
        // itself runs on IO. With no network, the PIN is cleared and code 600 is shown without any
        // request being made.
        viewModelScope.launch {
            if (NetworkHelper.netAvailable) {
                val mess = FuelCloudApp.instance.currentContext.getString(R.string.Unlock)
                viewModelState.value = viewModelState.value.copy(
                    errorCode = 1,
                    messageError = mess
                )
                viewModelScope.launch(Dispatchers.IO) {
                    launchUnlockTank(value)
                }
            } else {
                viewModelState.value = viewModelState.value.copy(
                    pinInput = "",
                    pinState = PINState.NONE,
                    errorCode = 600,
                    messageError = "",
                    offline = false
                )
            }
        }
    }

    /*Handle PopUp Button*/
    override fun handleLeftButtonModal(errorCode: String) {
        // The dialog reports its code as a string. Codes with no matching case fall to `else`,
        // where codes classed as server errors go to the Menu route and all others just close the
        // dialog. The same code can act differently on the right-hand button; for example, "5"
        // locks the pump without saving here, while the right button saves it.
        when (errorCode) {
            "3",
            "108",
            "500",
            "502",
            "507" -> disconnect()

            "4",
            "27",
            "510",
            "69691",
            "69693",
            "506",
            "508",
            "509" -> {
                super.handleLeftButtonModal(errorCode)
            }

            "5" -> lockedPum(relayEntity, unLock = false, savePum = false)

            "21" -> {
                appState?.navigateToScreen("Menu")
            }

            "32" -> {
                // Abandons the SMS flow. The countdown stops and everything typed is cleared,
                // returning to phone entry with the wrong-SMS count reset.
                stopCount()
                viewModelState.value = viewModelState.value.copy(
                    pinState = PINState.SHOW_PHONE,
                    pinInput = "",
                    errorCode = 0,
                    messageError = "",
                    mSms = "",
                    mPhoneNumber = "",
                    countWrongSms = 0
                )
            }

            "40" -> {
                // Replaces the dialog with error code 4 instead of closing it.
                viewModelState.value =
                    viewModelState.value.copy(messageError = "", errorCode = 4)
            }

            "407" -> {
                // Forces offline mode on the current network helper, if there is one, then
                // dismisses the dialog.
                NetworkHelper.getCurrentHelper()?.forceOfflineMode(true)
                updateLoginProgress(false, 0, "")
            }

            "9000" -> {
                hideLoading()
                openPlayStore(FuelCloudApp.instance)
            }

            "11008" -> {
                handleSMSIncorrect()
            }

            "11005",
            "11006",
            "11007" -> {
                viewModelState.value =
                    viewModelState.value.copy(
                        errorCode = 0,
                        messageError = "",
                        mSms = ""
                    )
            }

            "3013",
            "11000",
            "11001",
            "11002",
            "11003",
            "11011" -> updateLoginProgress(false, 0, "")

            "24" -> {
                // Marks the state as offline and clears the dialog before continuing the login
                // with data already held in `UserRepository`.
                viewModelState.value = viewModelState.value.copy(
                    errorCode = 0,
                    messageError = "",
                    offline = true
                )
                loginOffline()
            }

            else -> {
                if (errorCode.isErrorCodeServer) {
                    appState?.navigateToScreen("Menu")
                } else {
                    updateLoginProgress(false, 0, "")
                }
            }
        }
    }

    /*Handle Error DeviceApi*/
    override fun disconnect() {
        // The relay id comes from the selected relay first, then the relay of the current login,
        // then the relay in screen state. The Elvis operator also falls through when the selected
        // relay exists but its id is null.
        updateLoginProgress(false, 0, "")
        stopCount()
        val mRelayId = UserRepository.mRelaySelect?.relayId
            ?: (UserRepository.mCurrentRelayLogin ?: viewModelState.value.selectedRelay).relayId
        // The database delete on IO and the disconnect request on Main are separate coroutines, so
        // neither waits for the other.
        viewModelScope.launch(Dispatchers.IO) {
            if (!mRelayId.isNullOrEmpty()) appDatabase.pumpActivateDao()
                .deleteByRelayID(mRelayId)
        }
        viewModelScope.launch(Dispatchers.Main) {
            disconnectMainRequest(mRelayId)
        }
    }

    /**
     * A code with no case here only closes the dialog.
     */
    override fun handleRightButtonModal(errorCode: String) {
        when (errorCode) {
            "115" -> {
                updateLoginProgress(false, 0, "")
                openAppSettings(FuelCloudApp.instance)
            }

            "506",
            "507",
            "508",
            "509" -> super.handleRightButtonModal(errorCode)

            "40" -> reCheckUpdateFW(FuelCloudApp.instance)
            "3011" -> appState?.mainViewModel?.navigationFromAuthorize(
                false
            )

            "11007" -> handleSMSIncorrect()
            "3015" -> {
                // Closes the loading dialog before requesting a new SMS code.
                hideLoading()
                getSmsAuthenticate(FuelCloudApp.instance, false)
            }

            "5" -> lockedPum(relayEntity, unLock = false, savePum = true)

            "11005",
            "11006",
            "11009",
            "11010" -> appState?.navigateToScreen("Menu")

            else -> updateLoginProgress(false, 0, "")
        }
    }

    /**
     * Cancels the running countdown before requesting a new SMS, and the new request can start a
     * fresh one.
     */
    fun handleSMSIncorrect() {
        stopCount()
        getSmsAuthenticate(FuelCloudApp.instance, false)
    }

    /**
     * Finishes a login from cached data. The driver's tank-transfer list is stored under a key of
     * the form "driverId-relayId"; for example, driver 7 on relay "R1" gives "7-R1". The
     * repository's success step runs only when both the driver and the logged-in relay are
     * present.
     */
    fun loginOffline() {
        val driverTankLogin = UserRepository.driverTankLogin
        val loginSuccess = UserRepository.mCurrentRelayLogin
        DebugLog.e("loginSuccess:$loginSuccess")
        if (driverTankLogin != null) {
            driverTankLogin.tanksTransfer?.let {
                val key = "${driverTankLogin.id}-${loginSuccess?.relayId}"
                UserRepository.arrayTankTransfer.put(
                    key, it
                )
            }
        }
        if (loginSuccess != null && driverTankLogin != null) {
            tankLoginRepository.loginSuccess(
                viewModelScope = viewModelScope,
                relayEntity = loginSuccess,
                driver = driverTankLogin,
                responseCallBack = this
            )
        }
    }

    /**
     * Runs the lock request on IO. The left and right dialog buttons differ only in `savePum`.
     */
    fun lockedPum(entity: RelayEntity, unLock: Boolean, savePum: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            lockedPumRequest(savePum, unLock, entity)
        }
    }

    /**
     * Called after the tenth phone digit. With a network it shows the authorizing message and
     * fetches the PIN length on IO. Without one it clears the phone number and returns to phone
     * entry with code 600.
     */
    fun getPinLength() {
        viewModelScope.launch {
            if (NetworkHelper.netAvailable) {
                val mess = FuelCloudApp.instance.currentContext.getString(R.string.authorizing)
                viewModelState.value = viewModelState.value.copy(
                    errorCode = 1,
                    messageError = mess
                )
                viewModelScope.launch(Dispatchers.IO) {
                    launchPinLength()
                }
            } else {
                viewModelState.value = viewModelState.value.copy(
                    mPhoneNumber = "",
                    pinState = PINState.SHOW_PHONE,
                    errorCode = 600,
                    messageError = ""
                )
            }
        }
    }

    /**
     * In a logged-in session with an SMS-verified tank, this delegates to `resendSMSLogin`.
     * Otherwise the PIN must be exactly `pinLength` long and numeric; for example, with length 5,
     * "12a45" fails and gives code 3000 with the PIN cleared. `remainSendSms` is reset to 0 when
     * the request starts.
     */
    fun getSmsAuthenticate(mContext: Context, isBarcode: Boolean = false) {
        if (relayEntity.tankEntity?.needSmsVerify() == true && AppSettings.isCheckLogeed()) {
            resendSMSLogin(context = mContext)
        } else {
            val tankId = relayEntity.tankEntity?.id
            val phone = viewModelState.value.mPhoneNumber
            val pinInput = viewModelState.value.pinInput
            DebugLog.e("getSmsAuthenticate length:${pinInput.length} ||phone:$phone ||pinLength:${viewModelState.value.pinLength}")
            if (pinInput.length == viewModelState.value.pinLength && isNumeric(pinInput)) {
                viewModelScope.launch {
                    if (NetworkHelper.netAvailable) {
                        viewModelState.value = viewModelState.value.copy(
                            loginProcess = true, errorCode = 1, messageError = "", remainSendSms = 0
                        )
                        viewModelScope.launch(Dispatchers.IO) {
                            launchSmsAuthenticate(
                                tankId = tankId,
                                phone = phone,
                                pinInput = pinInput,
                                mContext = mContext,
                                isBarcode = isBarcode
                            )
                        }
                    } else {
                        viewModelState.value = viewModelState.value.copy(
                            pinInput = "",
                            loginProcess = false,
                            errorCode = 600,
                            messageError = ""
                        )
                    }
                }
            } else {
                viewModelState.value = viewModelState.value.copy(
                    pinInput = "",
                    errorCode = 3000,
                    messageError = ""
                )
            }
        }
    }

    /**
     * Runs on the main dispatcher, because the timer is created and started there. The old timer
     * is stopped first so the countdowns never overlap.
     */
    fun checkTimeSms() {
        viewModelScope.launch(Dispatchers.Main) {
            stopCount()
            mTimerGetSMS = createSmsCountDownTimer()
            mTimerGetSMS?.start()
        }
    }

    /**
     * Removes the pending timeout and the countdown, so neither fires after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        disablePostBack()
        stopCount()
        DebugLog.e("onCleared: Authorize")
    }

    fun stopCount() {
        mTimerGetSMS?.cancel()
        mTimerGetSMS = null
    }

    /**
     * Restarts the 120,000 ms (2-minute) inactivity window by removing the pending runnable before
     * posting it again. Calling it repeatedly never queues more than one runnable.
     */
    fun updatePostBack() {
        mHandlerPostBack?.removeCallbacks(runnableBackToPumpList)
        mHandlerPostBack?.postDelayed(runnableBackToPumpList, 120000L)
    }

    /**
     * Clearing the handler makes every later `updatePostBack` a no-op, so inputs can no longer
     * re-arm the timeout.
     */
    fun disablePostBack() {
        mHandlerPostBack?.removeCallbacks(runnableBackToPumpList)
        mHandlerPostBack = null
    }

    /**
     * Does nothing when no relay is selected. Unlike the class's own `progressUpdate` and
     * `updateSuccess`, the callbacks here don't check network availability before writing state.
     */
    fun reCheckUpdateFW(context: Context) {
        val relay = UserRepository.mRelaySelect
        if (relay != null) {
            checkAfterUpdateFw(
                viewModelScope = viewModelScope,
                mContext = context,
                appDatabase = appDatabase,
                relayEntity = relay,
                callBack = object : IResponseUpdateFW {
                    override fun progressUpdate(errCode: Int?, progress: Float?) {
                        viewModelState.value = viewModelState.value.copy(
                            errorCode = errCode ?: 0, progressUpdate = progress ?: 0f
                        )
                    }

                    override fun updateSuccess() {
                        resetApiServer()
                        // Error code 3 is the state written after a successful firmware update.
                        viewModelState.value = viewModelState.value.copy(errorCode = 3)
                    }

                    override fun updateError(errCode: Int, msg: String?) {
                        resetApiServer()
                        showError(errCode, msg)
                    }
                },
            )
        }
    }


    /*Handle Success Login API*/
    override fun beginLogin(user: UserEntity?) {
        // Runs only with a network. It stops the SMS countdown, resets the stored lock count for
        // this relay to 0, and sets `offline` to true with no SMS resends left.
        if (NetworkHelper.netAvailable) {
            stopCount()
            AppSettings.getInstance().setReplayLockCount(relayEntity.relayId, 0)
            viewModelState.value = viewModelState.value.copy(
                offline = true, remainSendSms = 0
            )
        }
    }

    override fun startConnectWifi() {
        showLoadingConnectWifi()
    }

    override fun startConnectDevice() {
        // Re-arms the timeout only when the network is available.
        showLoadingSyncingData()
        if (NetworkHelper.netAvailable) updatePostBack()
    }

    /**
     * Clears the timeout before navigating, so the runnable can't fire during the transition.
     * State is reset and the route is chosen on the main dispatcher: `driverType` 2 opens the
     * admin dashboard, and every other value goes to target selection.
     */
    override fun loginSuccess(user: UserEntity?, packageOS: JSONObject?) {
        resetApiServer()
        disablePostBack()
        tankLoginRepository.checkSelectTargetState(user)
        appState?.mainViewModel?.checkPumpStatus(true)
        viewModelScope.launch(Dispatchers.Main) {
            stopCount()
            resetStateLogin()
            if (user?.driverType == 2) {
                gotoAdminDashboard()
            } else {
                gotoSelectTarget()
            }
        }
    }

    /*Handle Update Firmware*/
    override fun progressUpdate(errCode: Int?, progress: Float?) {
        DebugLog.e("Update Firmware progressUpdate:$errCode ||progress:$progress")
        // Ignored without a network. While firmware progress is reported, the inactivity timeout
        // stays disabled.
        if (NetworkHelper.netAvailable) {
            viewModelState.value = viewModelState.value.copy(
                errorCode = errCode ?: 0, progressUpdate = progress ?: 0f
            )
            disablePostBack()
        }
    }

    override fun updateSuccess() {
        if (NetworkHelper.netAvailable) {
            resetApiServer()
            viewModelState.value = viewModelState.value.copy(
                errorCode = 3
            )
        }
    }

    override fun forceUpdateOS(user: UserEntity?) {
        handleForceUpdateOS(user)
    }

    override fun forceUpdateFW(user: UserEntity?) {
        // A null user is ignored. Otherwise the timeout is disabled before the firmware download
        // starts.
        user?.let { userLogged ->
            disablePostBack()
            downloadFWCB2(userLogged)
        }
    }

    override fun responseError(
        errID: Int?,
        errCode: Int?,
        msg: String?,
        maxReLogin: Int?,
        replayLockCount: Int?,
        dataTransactionOffline: List<ScheduleEntity>?
    ) {
        // Resets the API server before the error state is written.
        resetApiServer()
        updateStateLoginError(
            errID,
            errCode,
            msg,
            maxReLogin,
            replayLockCount,
            dataTransactionOffline
        )
    }

    override fun showErrorCode(context: Context): DialogModel? {
        // The dialog contents are built from the current state, so they follow whatever
        // `errorCode` and `messageError` were last set.
        return viewModelState.value.showErrorCode(context)
    }

    /*Handle ReSend SMS Authenticate*/
    fun resendSMSLogin(context: Context) {
        // Without a network, only code 600 is shown. With one, the send request runs on IO. A
        // success whose returned tank has `smsVerifyAuthenticate` 1 switches to SMS entry and
        // restarts the countdown. Any other success logs in directly with the stored PIN. A
        // failure stays in SMS mode and shows the server's error code (0 if there is none) and
        // message.
        if (NetworkHelper.netAvailable) {
            viewModelState.value = viewModelState.value.copy(
                loginProcess = true, errorCode = 1, messageError = "", remainSendSms = 0
            )
            viewModelScope.launch(Dispatchers.IO) {
                val dataRes =
                    apiService.doUserTankLoginSendSMS(tankID = relayEntity.tankEntity?.id)
                if (dataRes.status == StatusApi.SUCCESS) {
                    val data = dataRes.data as? TankEntity
                    if (data != null && data.smsVerifyAuthenticate == 1) {
                        viewModelState.value = viewModelState.value.copy(
                            pinState = PINState.SHOW_SMS,
                            errorCode = 0,
                            mSms = "",
                            loginProcess = false
                        )
                        checkTimeSms()
                    } else {
                        doLoginTank(AppSettings.inputPin, context = context)
                    }
                } else {
                    viewModelState.value = viewModelState.value.copy(
                        pinState = PINState.SHOW_SMS,
                        errorCode = dataRes.error?.code ?: 0,
                        messageError = dataRes.error?.msg,
                        mSms = ""
                    )
                }
            }
        } else {
            updateLoginProgress(false, 600, "")
        }
    }

    /**
     * Only code "5" has an effect. The inactivity timeout is disabled first, then the lock is
     * written on IO.
     */
    fun catchErrorCode(error: String) {
        when (error) {
            "5" -> {
                disablePostBack()
                // Lock the relay for 30 minutes
                viewModelScope.launch(Dispatchers.IO) {
                    // Example: a current time of 1,000,000 ms gives a lock end of 2,800,000 ms,
                    // because 30 × 60 × 1000 = 1,800,000. The same value is written to this relay,
                    // to its entry in `UserRepository.listRelay` (matched by relay id) and to the
                    // database.
                    val remainLockedTime = System.currentTimeMillis() + (30L * 60 * 1000)
                    relayEntity.timerLock = remainLockedTime
                    UserRepository.listRelay.value?.firstOrNull { it.relayId == relayEntity.relayId }?.timerLock =
                        remainLockedTime
                    appDatabase.relayDao().insertRelay(relayEntity)
                }
            }
        }
    }

    override fun retryCallAPI() {
        // A retry counts as activity, so the 2-minute timeout starts again.
        updatePostBack()
    }
}
