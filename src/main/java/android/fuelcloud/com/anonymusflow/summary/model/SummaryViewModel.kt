/*
 * Runs the summary and receipt screen shown after a pumping session. Screen state lives in one
 * Compose MutableState<SummaryData>, and every action replaces it with a copy. Its errorCode and
 * messageLoading carry the loading and error state the screen reads. The init block seeds that
 * state from the active pump entity in FuelCloudApp's pump service and the logins held by
 * UserRepository. User actions then do one of three things: start the pump through
 * StartPumpRepository, run transaction and limit checks, or clear the activation and navigate
 * through appState. The receipt bitmap is fed into BasePrintViewModel's printData, either to the
 * base print flow or to an automatic Bluetooth printer choice.
 */
package android.fuelcloud.com.anonymusflow.summary.model

import android.bluetooth.BluetoothManager
import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.data.SummaryData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.printerutils.PrinterSelect
import android.fuelcloud.com.printerutils.PrinterUtils
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.checkDriverHitLimits
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStartPump
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getErrorCB
import android.fuelcloud.utils.getErrorStartPump
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SummaryViewModel : BasePrintViewModel() {
    /**
     * Injected lazily through Koin and used only by adminStartPump.
     */
    private val startPumpRepository: StartPumpRepository by inject()
    /**
     * The title of the bar, switched between the receipt and summary strings. It is a plain
     * property rather than Compose state, so the methods that change it also replace summaryState
     * in the same call.
     */
    var barUIState: BarUIState.Receipt
        private set
    /**
     * Every update is a read-copy-write of the current value. Two writers on different threads can
     * therefore overwrite each other's fields.
     */
    val summaryState: MutableState<SummaryData>

    init {
        val listTransaction =
            FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.listTransaction
        // Exactly one transaction in the active entity gives the "receipt" title. Zero, several,
        // or a missing list (no pump service or entity) gives "summary".
        val titleReceipt =
            if (listTransaction?.size == 1) {
                R.string.receipt
            } else {
                R.string.summary
            }
        barUIState = BarUIState.Receipt(titleReceipt)
        val pumpActivateEntity =
            FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity
        val mCurrentRelayLogin = UserRepository.mCurrentRelayLogin
        val driverTankLogin = UserRepository.driverTankLogin
        val transactionIsHitLimits = UserRepository.isTransactionHitLimits
        // Falls back to 0 when the pump service, its activation or its entity is missing.
        val errCode =
            FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.returnErrorCode()
                ?: 0
        summaryState =
            mutableStateOf(
                SummaryData(
                    errorCode = errCode,
                    pumpItem = pumpActivateEntity,
                    relayEntity = mCurrentRelayLogin,
                    userEntity = driverTankLogin,
                    appDatabase = appDatabase,
                    isTranLimit = transactionIsHitLimits,
                ),
            )
        // Pushes showResume = false for the active entity. It does nothing when there is no
        // entity.
        updateTime()
    }

    /**
     * Overrides the base loading hook so the base print flow shows its loading through
     * summaryState. The message is always cleared, so txtLoading is ignored.
     */
    override fun showLoading(txtLoading: String?) {
        DebugLog.e("Show loading Summary")
        // errCode 1 shows the loading dialog
        summaryState.value = summaryState.value.copy(errorCode = 1, messageLoading = "")
    }

    override fun hideLoading() {
        DebugLog.e("Hide loading Summary")
        summaryState.value = summaryState.value.copy(errorCode = 0, messageLoading = "")
    }

    /**
     * Leaves the receipt details for one transaction and returns to the summary list. It refreshes
     * the pump service's inactivity time and stamps currentTime with the moment of the switch.
     */
    fun pressBackToSummary() {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        barUIState = BarUIState.Receipt(R.string.summary)
        // An empty iDSelect returns the screen from receipt details to the summary
        // list.
        summaryState.value =
            summaryState.value.copy(
                iDSelect = "",
                currentTime = System.currentTimeMillis(),
            )
    }

    override fun onClickBack() {
        // Back only acts while receipt details are open. On the summary list this override does
        // nothing.
        if (summaryState.value.showReceiptDetails()) {
            pressBackToSummary()
        }
    }

    /**
     * Mirror of pressBackToSummary: the given transaction ID opens its details under the "receipt"
     * title.
     */
    fun showDetailsTransaction(transactionID: String) {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        barUIState = BarUIState.Receipt(R.string.receipt)
        summaryState.value =
            summaryState.value.copy(
                iDSelect = transactionID,
                currentTime = System.currentTimeMillis(),
            )
    }

    /**
     * Each known event flips its boolean, so two "SHOW_DETAIL" calls restore the original value.
     * Unknown event strings are ignored.
     */
    fun onHandleClick(event: String) {
        when (event) {
            "SHOW_DETAIL" -> {
                summaryState.value = summaryState.value.copy(isShowDetail = !summaryState.value.isShowDetail)
            }

            "SHOW_REGISTER" -> {
                summaryState.value = summaryState.value.copy(isShowRegister = !summaryState.value.isShowRegister)
            }
        }
    }

    fun updateTime() {
        updateShowResume(showResume = false)
    }

    /**
     * When an auto print is pending and the receipt is not being shared, the bitmap goes to
     * printAuto. Otherwise the flag is cleared here and the base class handles the bitmap. Both
     * paths clear autoPrint, so each setAutoPrint call leads to at most one automatic print.
     */
    override fun getBitmapReceipt(
        bitmap: Bitmap,
        context: Context,
    ) {
        if (summaryState.value.autoPrint &&
            !printData.value.shareReceipt
        ) {
            printAuto(bitmap, context)
        } else {
            summaryState.value = summaryState.value.copy(autoPrint = false, autoPrintinting = true)
            super.getBitmapReceipt(bitmap, context)
        }
    }

    /**
     * Clears autoPrint before any Bluetooth work, so a second bitmap arriving meanwhile goes to
     * the base print flow instead of starting another auto print.
     */
    fun printAuto(
        receipt: Bitmap,
        mContext: Context,
    ) {
        summaryState.value = summaryState.value.copy(autoPrint = false, autoPrintinting = true)
        viewModelScope.launch {
            val bluetoothManager =
                FuelCloudApp.instance.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            // The decision below uses this fresh scan of paired Brother printers. The Brother list
            // stored into printData is instead taken from PrinterRepository.
            val brotherDevices =
                PrinterUtils.getBrotherPrinterBluetooth(
                    bluetoothAdapter = bluetoothAdapter,
                )
            printData.value =
                printData.value.copy(
                    epsonDevice = PrinterRepository.epsonDevice,
                    listBrotherPrinter = ArrayList(PrinterRepository.brotherDevices),
                    bitmapReceipt = receipt,
                    showPrinterView = false,
                )
            // With neither a stored Epson device nor any scanned Brother printer, the fallback
            // print runs on the main thread.
            if (PrinterRepository.epsonDevice == null && brotherDevices.isEmpty()) {
                launch(Dispatchers.Main) {
                    printAutoFallback(
                        mContext = mContext,
                        receipt = receipt,
                    )
                }
            } else {
                // A found Brother printer wins over a stored Epson device when both exist.
                if (brotherDevices.isNotEmpty()) {
                    hidePrinterSelect(
                        printerSelect = PrinterSelect.BROTHER_PRINTER,
                        context = mContext,
                    )
                } else if (PrinterRepository.epsonDevice != null) {
                    hidePrinterSelect(
                        printerSelect = PrinterSelect.EPSON_PRINTER,
                        context = mContext,
                    )
                }
            }
        }
    }

    /**
     * Admins start the pump directly. For other users, an active entity whose errorCodeShow is 203
     * gets errorCode 305 and nothing is started. Otherwise the pending tank transfers decide the
     * next step.
     */
    fun pressFillAnOther(mContext: Context) {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        if (summaryState.value.isAdmin()) {
            adminStartPump()
        } else {
            val pumpActivateEntity =
                FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity
            if (pumpActivateEntity?.errorCodeShow == 203) {
                summaryState.value =
                    summaryState.value.copy(
                        errorCode = 305,
                        messageLoading = "",
                    )
            } else {
                viewModelScope.launch {
                    // Clears any dialog and sets autoPrintinting before the repository lookup.
                    summaryState.value =
                        summaryState.value.copy(errorCode = 0, messageLoading = "", autoPrintinting = true)
                    val listDriverTanksTransfers =
                        UserRepository.currentTanksTransfer()
                    // With no pending tank transfers, the driver limit check runs, and its outcome
                    // is handled by the callback from pressFillAnOtherCallback. The unit falls
                    // back to an empty string when the relay has no tank. When transfers exist,
                    // the limit check is skipped and the app goes straight to SelectTarget.
                    if (listDriverTanksTransfers.isNullOrEmpty()) {
                        val currentRelayLogin = UserRepository.mCurrentRelayLogin
                        val unit = currentRelayLogin?.tankEntity?.getInventoryUnit ?: ""
                        checkDriverHitLimits(
                            mContext,
                            UserRepository.driverTankLogin,
                            UserRepository.mCurrentRelayLogin,
                            unit,
                            pressFillAnOtherCallback(
                                scope = this,
                                summaryViewModel = this@SummaryViewModel,
                            ),
                        )
                    } else {
                        launch(Dispatchers.Main) {
                            appState?.navigateToScreen(
                                ScreenSections.SelectTarget.route,
                                ScreenSections.Summary.route,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Admins restart the pump. Others navigate to OffloadCompartment first, and only after that
     * request is the activation cleared.
     */
    fun pressOffloadAnOther(mContext: Context) {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        if (summaryState.value.isAdmin()) {
            adminStartPump()
        } else {
            viewModelScope.launch {
                appState?.navigateToScreen(
                    ScreenSections.OffloadCompartment.route,
                    ScreenSections.OffloadSelectTank.route,
                )
                UserRepository.clearActivatePump(mContext)
            }
        }
    }

    /**
     * Clears the target pump and shows the loading dialog, then starts the pump with a callback.
     * Success hides the loading and opens PumpingNetwork for a VeriFone relay or Pumping
     * otherwise. Failure converts the error and code through getErrorStartPump and getErrorCB and
     * shows the message, or an empty one.
     */
    fun adminStartPump() {
        UserRepository.mCurrentTargetPump = null
        summaryState.value = summaryState.value.copy(errorCode = 1, messageLoading = "")
        startPumpRepository.startPumpDevice(
            viewModelScope = viewModelScope,
            callbacks =
                object : IResponseStartPump {
                    override fun response(
                        error: ResponseError,
                        transactionID: String?,
                        errorCode: Int?,
                        message: String?,
                    ) {
                        if (error == ResponseError.SUCCESS) {
                            // State changes and navigation are posted to the main dispatcher,
                            // whatever thread the callback runs on.
                            viewModelScope.launch(Dispatchers.Main) {
                                summaryState.value = summaryState.value.copy(errorCode = 0, messageLoading = "")
                                val currentRelayLogin = UserRepository.mCurrentRelayLogin
                                val isVeriFone = currentRelayLogin?.isVeriFone() == true
                                val screen =
                                    if (isVeriFone) {
                                        ScreenSections.PumpingNetwork.route
                                    } else {
                                        ScreenSections.Pumping.route
                                    }
                                appState?.navigateToScreen(screen, ScreenSections.Summary.route)
                            }
                        } else {
                            viewModelScope.launch(Dispatchers.Main) {
                                summaryState.value =
                                    summaryState.value.copy(
                                        errorCode = getErrorStartPump(error, errorCode ?: 0),
                                        errorForceCB1 = getErrorCB(error),
                                        messageLoading = message ?: "",
                                    )
                            }
                        }
                        // Runs for every result outside the posted block, on the callback's own
                        // thread. It can therefore run before the state change above is applied.
                        appState?.mainViewModel?.updateTransactionStatus(error, transactionID)
                    }
                },
        )
    }

    /**
     * Offline, or with a demo or LCR relay, the pump is disconnected at once. Otherwise the
     * loading dialog is shown while the transaction is checked.
     */
    fun pressDisconnected(isOffLoad: Boolean) {
        if (NetworkHelper.netAvailable) {
            val currentRelayLogin = UserRepository.mCurrentRelayLogin
            if (currentRelayLogin?.isDemoPump() == true || currentRelayLogin?.isLCR() == true) {
                disconnectedDevice(isOffLoad = isOffLoad)
            } else {
                summaryState.value = summaryState.value.copy(errorCode = 1, messageLoading = null)
                checkTransactionExist(isOffLoad = isOffLoad)
            }
        } else {
            disconnectedDevice(isOffLoad = isOffLoad)
        }
    }

    /**
     * Asks the pump service whether the active transaction exists. If it does, the device is
     * disconnected with that transaction ID. If it does not and the network is up, the remote
     * check runs on IO. In every other case the device is disconnected without an ID. A missing
     * service or transaction ID skips the check.
     */
    fun checkTransactionExist(isOffLoad: Boolean) {
        val appService = FuelCloudApp.instance.pumpService
        val pumpActivate = appService?.pumpActivate
        val transactionId = pumpActivate?.pumpActivateEntity?.transactionId
        if (appService != null && transactionId != null) {
            appService.transactionExist(
                relayID = UserRepository.relayIDActivate,
                loop = transactionId,
                callBack =
                    object : ResponseSelect<Boolean?> {
                        override fun onSuccess(response: Boolean?) {
                            if (response == true) {
                                disconnectedDevice(isOffLoad = isOffLoad, transactionId = transactionId)
                            } else {
                                if (NetworkHelper.netAvailable) {
                                    viewModelScope.launch(Dispatchers.IO) {
                                        checkTransactionExistRemote(
                                            summaryViewModel = this@SummaryViewModel,
                                            transactionId = transactionId,
                                            isOffLoad = isOffLoad,
                                        )
                                    }
                                } else {
                                    disconnectedDevice(isOffLoad = isOffLoad)
                                }
                            }
                        }
                    },
            )
        } else {
            disconnectedDevice(isOffLoad = isOffLoad)
        }
    }

    /**
     * Starts two sibling coroutines that run concurrently, with no ordering between the background
     * transaction work and the main-thread cleanup. transactionId stays null unless the local
     * existence check succeeded.
     */
    fun disconnectedDevice(
        isOffLoad: Boolean,
        transactionId: String? = null,
    ) {
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                disconnectedDeviceTransaction(
                    summaryViewModel = this@SummaryViewModel,
                    transactionId = transactionId,
                )
            }
            launch(Dispatchers.Main) {
                UserRepository.clearActivatePump(FuelCloudApp.instance)
                // An offload keeps the user here with errorCode 18. Pressing that dialog's right
                // button sends "18" to handleRightCode, which ends the load as an offload. A
                // normal end navigates to PumpsList instead.
                if (isOffLoad) {
                    summaryState.value = summaryState.value.copy(errorCode = 18, messageLoading = null)
                } else {
                    summaryState.value =
                        summaryState.value.copy(errorCode = 0, messageLoading = null, autoPrintinting = true)
                    appState?.navigateToScreen(
                        ScreenSections.PumpsList.route,
                        ScreenSections.Summary.route,
                    )
                }
            }
        }
    }

    /**
     * Sets the flag in both states. shareReceipt = false makes the next getBitmapReceipt call take
     * the auto print path.
     */
    fun setAutoPrint() {
        summaryState.value = summaryState.value.copy(autoPrint = true)
        printData.value =
            printData.value.copy(
                shareReceipt = false,
                autoPrint = true,
            )
    }

    /**
     * The left code wins when both are given. With neither, nothing changes.
     */
    fun hideDialog(
        leftCode: String? = null,
        rightCode: String? = null,
        mContext: Context,
    ) {
        when {
            leftCode != null -> {
                handleLeftCode(leftCode, mContext)
            }

            rightCode != null -> {
                handleRightCode(rightCode, mContext)
            }
        }
    }

    fun handleRightCode(
        rightCode: String,
        mContext: Context,
    ) {
        // Only "18" ends the load, as an offload. Every other right code just dismisses the
        // dialog.
        if (rightCode == "18") {
            endLoad(
                mContext = mContext,
                isOffLoad = true,
            )
        } else {
            summaryState.value =
                summaryState.value.copy(errorCode = 0, messageLoading = null)
        }
    }

    /**
     * Resets the dialog state before the work starts. It then launches the background step on IO
     * and the main-thread step concurrently inside an async whose result is not awaited.
     */
    fun endLoad(
        mContext: Context,
        isOffLoad: Boolean = false,
    ) {
        summaryState.value = summaryState.value.copy(errorCode = 0, messageLoading = null, autoPrintinting = true)
        viewModelScope.async {
            launch(Dispatchers.IO) {
                endLoadBackground(summaryViewModel = this@SummaryViewModel)
            }

            launch(Dispatchers.Main) {
                endLoadMain(
                    isOffLoad = isOffLoad,
                    mContext = mContext,
                    summaryViewModel = this@SummaryViewModel,
                )
            }
        }
    }

    fun handleLeftCode(
        leftCode: String,
        mContext: Context,
    ) {
        // "118", "305" and "108" all end a non-offload load; "108" relies on the false default.
        // "6", "9" and "33" also reset errorCodeShow on the active entity, and any other code only
        // dismisses the dialog.
        when (leftCode) {
            "118", "305" ->
                endLoad(
                    mContext = mContext,
                    isOffLoad = false,
                )

            "108" ->
                endLoad(
                    mContext = mContext,
                )

            "6", "9", "33" -> {
                summaryState.value = summaryState.value.copy(errorCode = 0, messageLoading = null)
                // Clear the error already shown for the active pump
                FuelCloudApp.instance.pumpService
                    ?.pumpActivate
                    ?.pumpActivateEntity
                    ?.errorCodeShow = 0
            }

            else -> {
                summaryState.value =
                    summaryState.value.copy(
                        errorCode = 0,
                        messageLoading = null,
                    )
            }
        }
    }

    /**
     * Does nothing when no pump entity is active. Otherwise the remote update runs on the IO
     * dispatcher.
     */
    fun updateShowResume(showResume: Boolean) {
        val pumpActivateEntity =
            FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity
        if (pumpActivateEntity != null) {
            viewModelScope.launch(Dispatchers.IO) {
                updateShowResumeRemote(
                    entity = pumpActivateEntity,
                    showResume = showResume,
                    summaryViewModel = this@SummaryViewModel,
                )
            }
        }
    }
}
