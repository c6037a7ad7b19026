/*
 * Drives the pumping screen from a Compose state snapshot (PumpingData). The snapshot starts from
 * the logged-in driver, the current relay, the active pump and the app settings, and every change
 * replaces it with a copy so the UI recomposes. getVolumeValue polls the pump service's active
 * pump and refreshes the volume and error code. On code 203 it hands off to
 * handleSdCardUnavailable, and when pumping is done it calls checkMoveScreen. Ending a pump goes
 * from pressEndProduct or the modal buttons to endPumpDevice, and resumeSuccess repeats a pending
 * "end_pump" command after resume.
 */
package android.fuelcloud.com.anonymusflow.pumping.model

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.pumping.data.PumpingData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getLimitsData
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.DebugLog
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PumpingViewModel : BaseViewModel() {

    /**
     * Read once when the view model is built, so later changes in UserRepository or AppSettings
     * reach it only through copies made here. deviceNoFlowTimer is 0 when the relay, tank or
     * device is missing.
     */
    val viewModelState = mutableStateOf(
        PumpingData(
            userEntity = UserRepository.driverTankLogin,
            relayEntity = UserRepository.mCurrentRelayLogin,
            pumpItem = FuelCloudApp.instance.pumpService?.pumpActivate,
            autoReturnConfig = AppSettings.autoReturn,
            onePumpRelayID = AppSettings.onePumpModeID,
            appDatabase = appDatabase,
            isLimitTran = UserRepository.isTransactionHitLimits,
            limitData = getLimitsData(driverTankLogin = UserRepository.driverTankLogin,
                mCurrentRelay = UserRepository.mCurrentRelayLogin, UserRepository.mCurrentRelayLogin?.tankEntity?.getInventoryUnit),
            deviceNoFlowTimer =
                UserRepository.mCurrentRelayLogin?.tankEntity?.device?.noflowTimeout ?: 0L,
        )
    )
    /**
     * Picks the offload screens instead of SelectTarget when checkMoveScreen leaves a pumping that
     * isn't an end product.
     */
    var isOffload = false
    /**
     * Cleared when the SD-card error 203 is seen.
     */
    private var showPumpingView = true
    /**
     * Does nothing but log when there is no pump service or no active pump.
     */
    fun getVolumeValue() {
        val pumpService = FuelCloudApp.instance.pumpService
        val pumpActivate = pumpService?.pumpActivate
        if (pumpService != null && pumpActivate != null) {
            // Back to the pump list when auto return applies
            if (viewModelState.value.canMultiple() && viewModelState.value.getAutoReturnPumpList(
                    pumpActivate
                )
            ) {
                // Control doesn't return here, so the state below is still refreshed after the
                // navigation request.
                appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.Pumping.route)
            }
            val errorCode = viewModelState.value.getErrorCodeFuel(pumpActivate)
            DebugLog.e("getErrorCodeFuel:$errorCode")
            // Only codes 9 and 33 are kept on the pump entity, and handleLeftButtonModal answers
            // these two codes in the same way.
            if (errorCode == 9 || errorCode == 33) {
                pumpActivate.pumpActivateEntity.errorCodeShow = errorCode
            }
            viewModelState.value = viewModelState.value.copy(
                mCurrentVolume = viewModelState.value.getCurrentVolume(),
                errorCode = errorCode,
                pumpItem = pumpActivate,
                timeFuel = System.currentTimeMillis()
            )
            // Error 203 closes the transaction and drops the active pump in the background.
            if (errorCode == 203) {
                handleSdCardUnavailable(pumpActivate)
                showPumpingView = false
            }
            // Pumping finished: leave the pumping screen
            if (viewModelState.value.checkMoveScreen()) {
                FuelCloudApp.instance.pumpService?.pumpActivate?.let {
                    val mCurrentTransaction: TransactionEntity? = it.mCurrentTransaction
                    // noFlowTransaction() can return null, and null counts as not no-flow.
                    val isNoFlowType: Boolean =
                        mCurrentTransaction != null && mCurrentTransaction.noFlowTransaction() == true
                    if (isNoFlowType) {
                        // Forces the shown code to 33 for a no-flow transaction, whatever code
                        // this poll returned.
                        it.pumpActivateEntity.errorCodeShow = 33
                    }
                }
                checkMoveScreen()
            }
        } else {
            DebugLog.e("No PumpActivate")
        }
    }


    /**
     * The transaction id comes from the state's pump, not from item, so nothing at all happens
     * while the state has no transaction id. If the transaction row is found, it is finished with
     * close reason 14. The pump part still runs when the row is missing.
     */
    fun handleSdCardUnavailable(item: PumpItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val pumping = viewModelState.value.pumpItem?.pumpActivateEntity?.transactionId
            pumping?.let { transId ->
                val transactionEntity = appDatabase.transactionDao().getByTranID(transId)
                transactionEntity?.tranFinish = true
                transactionEntity?.closeReason = 14
                if (transactionEntity != null) {
                    appDatabase.transactionDao().update(transactionEntity)
                }
                val pumpStop = item.pumpActivateEntity
                pumpStop.isPumping = false
                appDatabase.pumpActivateDao().update(pumpStop)
                val pumpService = FuelCloudApp.instance.pumpService
                // Removes the active pump by its relay ID after the DAO update, so the stored row
                // already shows it as not pumping.
                pumpService?.removePumpActivate(pumpStop.relayID)
            }
        }
    }

    /**
     * Clears the error and the command, then navigates inside a coroutine on the main dispatcher.
     * submitTransaction below is called straight away and doesn't wait for that block.
     */
    fun checkMoveScreen() {
        viewModelScope.launch(Dispatchers.Main) {
            FuelCloudApp.instance.pumpService?.updateInActivateTime()
            viewModelState.value = viewModelState.value.copy(
                errorCode = 0,mCurrentCommand = "",
            )
            // An end product goes to the main view model's summary. Otherwise isOffload chooses
            // between the offload compartment screen and target selection.
            if (viewModelState.value.isEndProduct) {
                // The offload's pumping ends on its own summary (MainViewModel.gotoSummary).
                appState?.mainViewModel?.gotoSummary()
            } else {
                if (isOffload){
                    appState?.navigateToScreen(
                        ScreenSections.OffloadCompartment.route, ScreenSections.OffloadPumping.route
                    )
                }else {
                    appState?.navigateToScreen(ScreenSections.SelectTarget.route, ScreenSections.Pumping.route)
                }
            }
        }
        appState?.mainViewModel?.submitTransaction()
    }

    /**
     * With true, the pump is ended at once: errorCode 1 with the modal shown, and the command
     * "end_pump" is recorded so resumeSuccess can retry it. With false, code 15 is raised, which
     * asks for confirmation through the modal buttons.
     */
    fun pressEndProduct(endProduct: Boolean, mContext: Context) {
        DebugLog.e("pressEndProduct:$endProduct")
        if (endProduct) {
            viewModelState.value =
                viewModelState.value.copy(
                    errorCode = 1,
                    showModalError = true,
                    mCurrentCommand = "end_pump"
                )
            endPumpDevice(mContext)
        } else {
            viewModelState.value = viewModelState.value.copy(errorCode = 15)
        }
    }

    /**
     * Needs a current relay with a relayId, otherwise it only logs. The outcome goes to
     * EndPumpDeviceCallback, which is given the relay id, the context and this view model.
     */
    fun endPumpDevice(context: Context) {

        val mCurrentRelayLogin = UserRepository.mCurrentRelayLogin

        mCurrentRelayLogin?.relayId?.let {
            DebugLog.e("endPumpDevice:$it")
            FuelCloudApp.instance.pumpService?.endPumpDevice(

                it,
                EndPumpDeviceCallback(mCurrentRelayId = it, context  = context, viewModel = this)
            )
        } ?: kotlin.run {
            DebugLog.e("endPumpDevice Null Current:${UserRepository.relayIDActivate}")
        }
    }

    /**
     * code is the state's error code in text form.
     */
    override fun handleLeftButtonModal(code: String) {
        when (code) {
            "9", "33" -> {
                // While the pump isn't done, nothing changes and the error code stays set.
                if (viewModelState.value.checkPumpDone())
                    checkMoveScreen()
            }
            // Close the modal
            "15" -> {
                viewModelState.value = viewModelState.value.copy(errorCode = 0)
            }
            "8" -> {
                // Sets the pump entity's flag before clearing the code, so the entity keeps the
                // dismissal after the modal closes.
                FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.let {
                    it.showNoFlow= true
                }
                viewModelState.value = viewModelState.value.copy(errorCode = 0)
            }
            "34" -> {
                FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.let {
                    it.showInactivate= true
                }
                viewModelState.value = viewModelState.value.copy(errorCode = 0)
            }
            "203" -> {
                // Runs on the main dispatcher because it navigates. With no service, active pump
                // or transaction list, or with an empty list, the resume entry for the activated
                // relay is removed and the pump list opens. Otherwise the Summary screen opens.
                // The transaction is submitted in both cases.
                viewModelScope.launch(Dispatchers.Main) {
                    FuelCloudApp.instance.pumpService?.updateInActivateTime()
                    FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.listTransaction?.let { listTransaction ->
                        if (listTransaction.isEmpty()) {
                            FuelCloudApp.instance.pumpService?.removePumpResume(UserRepository.relayIDActivate)
                            appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.Pumping.route)
                        } else {
                            appState?.navigateToScreen(ScreenSections.Summary.route, ScreenSections.Pumping.route)
                        }
                    } ?: let {
                        FuelCloudApp.instance.pumpService?.removePumpResume(UserRepository.relayIDActivate)
                        appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.Pumping.route)
                    }
                    appState?.mainViewModel?.submitTransaction()
                }
            }
        }
    }

    /**
     * Only code 15 is handled. The modal is hidden and the pump is ended through the app's current
     * context. If that context is null, the state still reads "end_pump" and resumeSuccess may
     * retry it.
     */
    override fun handleRightButtonModal(code: String) {
        when (code) {
            // Confirm ending the pumping
            "15" -> {
                viewModelState.value =
                    viewModelState.value.copy(
                        errorCode = 1,
                        showModalError = false,
                        mCurrentCommand = "end_pump"
                    )
                FuelCloudApp.instance.currentContext?.let { endPumpDevice(it) }
            }
        }
    }

    /**
     * Acts only while an error code is pending. After 1000 ms it either repeats endPumpDevice,
     * when the last command was "end_pump", or clears the code, the loading message and the
     * command. For example, after pressEndProduct(true) sets code 1, a resume calls endPumpDevice
     * again one second later.
     */
    override fun resumeSuccess() {
        super.resumeSuccess()
        if (viewModelState.value.errorCode != 0) {
            // delay suspends without blocking, and the inner launch moves the state change onto
            // the main dispatcher.
            viewModelScope.launch {
                delay(1000)
                launch(Dispatchers.Main) {
                    if (viewModelState.value.mCurrentCommand == "end_pump")
                        FuelCloudApp.instance.currentContext?.let { endPumpDevice(it) }
                    else viewModelState.value = viewModelState.value.copy(
                        errorCode = 0,
                        messageLoading = "",
                        mCurrentCommand = ""
                    )
                }
            }
        }
    }
}
