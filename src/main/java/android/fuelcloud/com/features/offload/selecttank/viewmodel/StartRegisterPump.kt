package android.fuelcloud.com.features.offload.selecttank.viewmodel

import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStartPump
import android.fuelcloud.interfaces.IResponseTankLogin
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.get

/**
 * Starts the truck register chosen in UserRepository (mCurrentRelayLogin, pumping into
 * mCurrentTargetPump) and opens [route] once it runs; a failed connection or start shows its
 * error code. The register is first connected for the signed-in user as a pump login connects a
 * pump (TankLoginRepository.loginSuccess: the active relay, the driver, the device connection),
 * since the start goes to the pump service's connected pumps. Used by the offload and the
 * delivery flow, which both pump from a truck register.
 */
fun BaseViewModel.startRegisterPump(
    startPumpRepository: StartPumpRepository,
    route: String,
    upRoute: String
) {
    showLoading()
    val register = UserRepository.mCurrentRelayLogin ?: return
    get<TankLoginRepository>().loginSuccess(viewModelScope, register, AppSettings.userLogin?.user,
        object : IResponseTankLogin {
            override fun loginSuccess(user: UserEntity?, deviceInfo: JSONObject?) {
                startConnectedRegister(startPumpRepository, route, upRoute)
            }

            override fun responseError(
                errorCode: Int?,
                code2: Int?,
                message: String?,
                maxReLogin: Int?,
                relayLockCount: Int?,
                schedules: List<ScheduleEntity>?
            ) {
                viewModelScope.launch(Dispatchers.Main) { showError(errorCode ?: 0, message) }
            }

            override fun progressUpdate(code: Int?, process: Float?) {}
            override fun updateSuccess() {}
            override fun beginLogin(user: UserEntity?) {}
            override fun startConnectWifi() {}
            override fun startConnectDevice() {}
            override fun forceUpdateOS(user: UserEntity?) {}
            override fun forceUpdateFW(user: UserEntity?) {}
            override fun retryCallAPI() {}
        })
}

private fun BaseViewModel.startConnectedRegister(startPumpRepository: StartPumpRepository, route: String, upRoute: String) {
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
