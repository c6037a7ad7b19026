package android.fuelcloud.com.mainmodels

import android.content.Context
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IState
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun MainViewModel.waitForReconnect(
    mContext: Context, relay: RelayEntity, countWait: Int,
    callBackResume: IState
) {
    // Resuming from SelectTarget uses DRIVER; every other screen uses RESUME.
    val typeResume = if (appState?.currentDestination == ScreenSections.SelectTarget.route) {
        TypeConnect.DRIVER
    } else TypeConnect.RESUME
    val pump = appDatabase.pumpActivateDao().getById(relay.relayId)
    // The relay serial is used, or the tank serial when the relay has none.
    val ipFinds = MDNSRepository.checkIPForSSID(
        relay.serial ?: relay.tankEntity?.serial
    )
    // Resume at once if no activated pump is stored, the pump connects in AP mode, or an IP was
    // already found.
    if (pump == null || pump.connectAPMode() || ipFinds.isNotEmpty()) {
        resumeTransaction(
            relay,
            stateResume = object : IState {
                override fun response(error: ResponseError) {
                    val screen = appState?.currentDestination
                    DebugLog.e("resumeTransaction:$error ||ScreenSections:$screen")
                    // State is updated on Main, since the callback's thread is not fixed here.
                    viewModelScope.launch(Dispatchers.Main) {
                        if (appState?.currentDestination == ScreenSections.Activate.route || appState?.currentDestination == ScreenSections.Pumping.route) {
                            appState?.currentViewModel?.resumeSuccess()
                        }
                        when (error) {
                            ResponseError.SUCCESS -> {
                                viewMainState.value = (viewMainState.value as MainViewData).copy(
                                    showError = 0,
                                    messageError = "",
                                    typeError = 0,
                                    isReconnecting = false
                                )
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
        // Gives up after 30 waits, at least 30 seconds at one second each.
        if (countWait >= 30) {
            checkErrorReconnectToCB(ResponseError.SOCKET_ERROR_EXCEPTION)
            return
        }
        // Retry once per second until the relay becomes reachable
        delay(1000)
        checkReconnect(mContext, callBackResume, countWait + 1)
    }

}
