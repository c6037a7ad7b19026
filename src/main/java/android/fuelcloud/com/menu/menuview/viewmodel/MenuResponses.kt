package android.fuelcloud.com.menu.menuview.viewmodel

import android.content.Context
import android.fuelcloud.api.BaseResponse
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.LogsResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.utils.DebugLog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reply of the tank list asked for by loadLocations: sites for notify-admin or W&M relays,
 * depending on the flag loadLocations kept. A failed reply ends loading with its error.
 */
fun handleLocationsResponse(response: ResponseApi, vm: MenuViewModel) {
    if (response.status == StatusApi.SUCCESS) {
        vm.updateTankList(response)
    } else {
        vm.viewModelState.value = vm.viewModelState.value.copy(
            isLoading = false,
            errorCode = response.error?.code ?: 0,
            errorMessage = response.error?.msg
        )
    }
}

/**
 * Reply of getPortAuditLog for the selected relay; runs on the main thread because it writes
 * Compose state. A failure ends loading and shows the server's error.
 */
fun handlePortAuditLog(vm: MenuViewModel, response: ResponseApi) {
    if (response.status == StatusApi.SUCCESS) {
        vm.createData(response.data as LogsResponse?)
    } else {
        vm.viewModelState.value = vm.viewModelState.value.copy(
            isLoading = false,
            errorCode = response.error?.code ?: 0,
            errorMessage = response.error?.msg
        )
    }
}

/**
 * Callback of the report-issue upload. It arrives on OkHttp's thread, so the state is written on
 * Main: 200 shows the "sent" notice (its button leaves notify-admin), anything else the error;
 * a failed call without a reply counts as the client's server error 701.
 */
fun reportProblemCallback(vm: MenuViewModel): (BaseResponse?) -> Unit = { response ->
    vm.viewModelScope.launch(Dispatchers.Main) {
        vm.viewModelState.value = if (response?.status == true) {
            vm.viewModelState.value.copy(isLoading = false, errorCode = 200, selectedPhoto = null)
        } else {
            vm.viewModelState.value.copy(
                isLoading = false,
                errorCode = response?.error?.code ?: 701,
                errorMessage = response?.error?.msg
            )
        }
    }
}

/**
 * The hidden server switch: the typed name replaces MAIN_SERVER in the API host
 * (NetworkModule.getServer). isChange is true for the dialog's Reset, which goes back to the
 * built-in host.
 */
fun changeServerInBackground(isChange: Boolean, text: String?, mContext: Context) {
    NetworkModule.CHANGE_BASE = if (isChange) "" else text ?: ""
    DebugLog.e("changeServer:${NetworkModule.getServer()} ||${mContext.packageName}")
}

/**
 * After the switch, the menu is rebuilt from the new server's settings and the top bar redrawn.
 */
fun updateServerOnMain(vm: MenuViewModel) {
    vm.hideLoading()
    vm.getAppSetting()
    vm.updateUiTopBar()
}

/**
 * Both buttons of the menu's error dialog: the dialog closes, and "411" (storage) opens the app
 * settings (handleRightButtonModal).
 */
fun MenuViewModel.menuErrorAction(code: String?) {
    handleRightButtonModal(code ?: "")
}
