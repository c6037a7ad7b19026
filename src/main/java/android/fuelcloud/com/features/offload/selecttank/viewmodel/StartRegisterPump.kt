package android.fuelcloud.com.features.offload.selecttank.viewmodel

import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStartPump
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the truck register chosen in UserRepository (mCurrentRelayLogin, pumping into
 * mCurrentTargetPump) and opens [route] once it runs; a failed start shows its error code. Used
 * by the offload and the delivery flow, which both pump from a truck register.
 */
fun BaseViewModel.startRegisterPump(
    startPumpRepository: StartPumpRepository,
    route: String,
    upRoute: String
) {
    showLoading()
    startPumpRepository.startPumpDevice(
        viewModelScope = viewModelScope,
        callbacks = object : IResponseStartPump {
            override fun response(
                error: ResponseError,
                transactionId: String?,
                errorCode: Int?,
                message: String?
            ) {
                // The answer may come off the main thread; state and navigation change on Main.
                viewModelScope.launch(Dispatchers.Main) {
                    if (error == ResponseError.SUCCESS) {
                        hideLoading()
                        appState?.navigateToScreen(route, upRoute)
                    } else {
                        showError(errorCode ?: 0, message)
                    }
                }
            }
        }
    )
}
