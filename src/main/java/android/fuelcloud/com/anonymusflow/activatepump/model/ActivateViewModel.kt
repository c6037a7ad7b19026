/*
 * Drives the pump-activation screen by keeping one Compose state value of ActivatePumpData, seeded
 * from UserRepository and the network status, and replacing it with copies as the driver sets a
 * preset, activates the pump or dismisses an error. Activation runs pressActivatePump, then
 * checkAlive on the relay, then startPumpDevice, which hands the preset to StartPumpRepository;
 * its callback either navigates to the pumping screen or stores an error code. errorCode acts as
 * the dialog switch: 0 means no dialog, and other values are rendered by showErrorCode. hideDialog
 * clears the code and picks the next screen or a retry, and resumeSuccess restarts an activation
 * that is still pending.
 */
package android.fuelcloud.com.anonymusflow.activatepump.model

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.isErrorCodeServer
import android.fuelcloud.com.anonymusflow.activatepump.data.ActivatePumpData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.isServerNotResponse
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStartPump
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getErrorCB
import android.fuelcloud.utils.getErrorStartPump

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.koin.core.component.inject

class ActivateViewModel : BaseViewModel() {

    /**
     * Resolved by Koin through the inject() delegate, so the repository is looked up on first use
     * in startPumpDevice.
     */
    val startPumpRepository: StartPumpRepository by inject()

    /**
     * Every change replaces the whole value through copy(...), so the screen observes a new
     * object. The relay, tank and pump fields are read from UserRepository only once, when the
     * view model is built.
     */
    val viewModelState = mutableStateOf(
        ActivatePumpData(
            mCurrentRelayLogin = UserRepository.mCurrentRelayLogin,
            driverTankLogin = UserRepository.driverTankLogin,
            mCurrentTargetPump = UserRepository.mCurrentTargetPump,
            hasNetwork = NetworkHelper.netAvailable
        )
    )

    /**
     * Network available change
     */
    override fun networkChange(hasNetwork: Boolean) {
        super.networkChange(hasNetwork)
        // Skipping an unchanged value avoids a state write and a needless recomposition.
        if (viewModelState.value.hasNetwork != hasNetwork) {
            viewModelState.value = viewModelState.value.copy(hasNetwork = hasNetwork)
        }
    }

    override fun onClickBack() {
        // Back and the right button do nothing while the preset input is open.
        if (!viewModelState.value.showPreset) {
            // Clears the answers on the driver-tank fields, so a later visit starts with empty
            // fields.
            UserRepository.driverTankLogin?.fields?.forEach { field ->
                field.answer = null
            }
            appState?.mainViewModel?.checkAutoSelectVehicle(ScreenSections.Activate.route)
        }
    }

    override fun onClickButtonRight() {
        if (!viewModelState.value.showPreset) appState?.navigateToScreen("Menu")
    }

    /**
     * Show preset value User input
     */
    fun pressShowPresetAlert() {
        viewModelState.value = viewModelState.value.copy(showPreset = true)
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
    }

    val cancelPresetVolume: () -> Unit = {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        viewModelState.value = viewModelState.value.copy(showPreset = false)
    }

    /**
     * overLimit returns null when the preset is allowed. Otherwise its value becomes errorCode,
     * which opens an error dialog. The typed text and the volume are stored in both cases.
     */
    val applyPresetVolume: (preset: Int, inputLast: String) -> Unit = { presetValue, inputLast ->
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        val overLimit = viewModelState.value.overLimit(presetValue, inputLast)
        if (overLimit != null) {
            viewModelState.value = viewModelState.value.copy(
                showPreset = false,
                presetValue = inputLast,
                presetVolume = presetValue,
                errorCode = overLimit.toInt()
            )
        } else viewModelState.value = viewModelState.value.copy(
            showPreset = false,
            presetValue = inputLast,
            presetVolume = presetValue
        )
    }

    /**
     * activate button click - activate Pump
     */
    fun pressActivatePump() {
        // Activation proceeds only when there is no pending error (errorCode 0) and the preset
        // input is closed. In every other case the method only logs the state.
        if (viewModelState.value.errorCode == 0 && !viewModelState.value.showPreset) {
            FuelCloudApp.instance.pumpService?.updateInActivateTime()
            // If there is no current relay login, nothing happens.
            UserRepository.mCurrentRelayLogin?.let { relayLogin ->
                if (FuelCloudApp.instance.pumpService?.checkAlive(relayLogin.relayId) == true) {
                    startPumpDevice()
                } else {
                    // When the relay is not alive, LCR relays get code 30 and all others get 502.
                    // message and errorCB are reset, so the dialog depends on the code alone.
                    if (relayLogin.isLCR()) viewModelState.value = viewModelState.value.copy(
                        errorCode = 30, message = "", errorCB = 0
                    )
                    else viewModelState.value = viewModelState.value.copy(
                        errorCode = 502, message = "", errorCB = 0
                    )
                }
            }
        } else {
            DebugLog.e("Code:${viewModelState.value.errorCode} || showPreset:${viewModelState.value.showPreset}")
        }
    }

    fun startPumpDevice() {
        // errorCode 1 and isActivatePump are set before the request starts. If the screen resumes
        // while the code is still nonzero, resumeSuccess uses isActivatePump to decide to call
        // this method again.
        viewModelState.value = viewModelState.value.copy(
            errorCode = 1, message = "", errorCB = 0,
            isActivatePump = true
        )
        DebugLog.e("start - PumpDevice")
        // The preset input, the unit name and the preset send value are taken from the state as it
        // is at call time.
        viewModelState.value.let { state ->
            startPumpRepository.startPumpDevice(
                state.presetInput, state.getUnitName(true), state.presetSend,
                true, viewModelScope,
                object : IResponseStartPump {
                    override fun response(error: ResponseError, status: String?, code: Int?, message: String?) {
                        if (error == ResponseError.SUCCESS) {
                            // handleStartPumpSuccess runs in viewModelScope, and updatePumActivate
                            // is called without waiting for it.
                            viewModelScope.async {
                                handleStartPumpSuccess()
                            }
                            appState?.mainViewModel?.updatePumActivate()
                        } else {
                            // The repository error and code go through getErrorStartPump and then
                            // isServerNotResponse to give the dialog code. A null code counts as
                            // 0. Clearing isActivatePump stops resume from retrying.
                            viewModelState.value = viewModelState.value.copy(
                                errorCode = isServerNotResponse(getErrorStartPump(error, code ?: 0)), message = message
                                    ?: "",
                                errorCB = getErrorCB(error),
                                isActivatePump = false
                            )
                        }
                        // The transaction status is reported after both success and failure.
                        appState?.mainViewModel?.updateTransactionStatus(error, status)
                    }
                }
            )
        }
    }

    /**
     * The pump is on: the loading dialog goes and the driver moves to the pumping screen (the
     * network one for VeriFone pumps). isActivatePump stays set, as the activation did happen.
     */
    private fun handleStartPumpSuccess() {
        viewModelState.value = viewModelState.value.copy(errorCode = 0, message = "", errorCB = 0)
        val screen = if (UserRepository.mCurrentRelayLogin?.isVeriFone() == true) {
            ScreenSections.PumpingNetwork.route
        } else {
            ScreenSections.Pumping.route
        }
        appState?.navigateToScreen(screen, ScreenSections.Activate.route)
    }

    /**
     * Dismiss Dialog Error
     */
    fun hideDialog(code: String? = null, subCode: String? = null, mContext: Context) {

        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        // Each of these codes ends the activation attempt. The code is reset, and the next screen
        // depends on whether the pump activation has recorded transactions.
        if (code == "118" || code == "108" || code == "502" || code == "29"
        ) {
            viewModelState.value = viewModelState.value.copy(errorCode = 0)
            viewModelScope.async {
                // If the pump service, the activation or the list is null, this comparison is
                // false, so the Summary branch runs. With an empty list, the stored activation for
                // relayIDActivate is deleted on IO and the driver goes to the pump list.
                if (FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.listTransaction?.isEmpty() == true) {
                    launch(Dispatchers.IO) {
                        appDatabase.pumpActivateDao()
                            .deleteByRelayID(UserRepository.relayIDActivate)
                    }
                    launch(Dispatchers.Main) {
                        // The back target is PumpsList when logged in and Authorize otherwise. The
                        // activate data is cleared after navigation.
                        if (AppSettings.isCheckLogeed()) {
                            appState?.navigateToScreen(
                                ScreenSections.PumpsList.route,
                                ScreenSections.PumpsList.route
                            )
                        } else {
                            appState?.navigateToScreen(
                                ScreenSections.PumpsList.route,
                                ScreenSections.Authorize.route
                            )
                        }
                        UserRepository.clearActivatePump(mContext)
                    }
                } else {
                    appState?.navigateToScreen(
                        ScreenSections.Summary.route,
                        UserRepository.getScreenUpPress()
                    )
                }
            }
        } else {
            // Server error codes go to Menu, and errorCode is left unchanged.
            if (code.isErrorCodeServer) {
                appState?.navigateToScreen("Menu")
            } else if (subCode == "30") {
                viewModelState.value = viewModelState.value.copy(errorCode = 0)
                appState?.mainViewModel?.checkReconnect(mContext)
            } else if (code == "117" || code == "813") {
                viewModelState.value =
                    viewModelState.value.copy(showPreset = true, presetValue = "", errorCode = 0)
            } else if (subCode == "11015") {
                // subCode 11015 retries the start. errorCode is not reset here because
                // startPumpDevice sets it to 1.
                viewModelScope.launch(Dispatchers.Main) {
                    startPumpDevice()
                }
            } else if (code == "407") {
                // Code 407 forces offline mode before the dialog is cleared.
                NetworkHelper.getCurrentHelper()?.forceOfflineMode(true)
                viewModelState.value = viewModelState.value.copy(errorCode = 0)
            } else viewModelState.value = viewModelState.value.copy(errorCode = 0)
        }
    }

    /**
     * Dialog for the current error code
     */
    override fun showErrorCode(context: Context): DialogModel? {
        return viewModelState.value.showErrorCode(context)
    }

    /**
     * Resume - Check Start Pump
     */
    override fun resumeSuccess() {
        super.resumeSuccess()
        DebugLog.e("Hide Loading:" + viewModelState.value.errorCode)
        // When the screen resumes with a nonzero code, a pending activation is started again;
        // otherwise the error and its message are dropped.
        if (viewModelState.value.errorCode != 0) {
            if (viewModelState.value.isActivatePump) startPumpDevice()
            else viewModelState.value = viewModelState.value.copy(errorCode = 0, message = "")
        }
    }
}
