package android.fuelcloud.com.manualloadflow.model

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStatus
import android.location.Location
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Result of getTankSite for the shift's truck: its compartments fill the list and the loading
 * state ends; a failed reply shows its error code instead.
 */
fun ResponseApi.updateTankSite(vm: LoadCompartmentViewModel) {
    if (status == StatusApi.SUCCESS) {
        vm.modelState.value = vm.modelState.value.copy(
            errorCode = 0,
            message = "",
            listCompartment = (data as TankListResponse?)?.listTank ?: arrayListOf()
        )
    } else {
        vm.modelState.value = vm.modelState.value.copy(
            errorCode = error?.code ?: 0,
            message = error?.msg ?: ""
        )
    }
}

/**
 * Handles the position found for clearing a compartment: the clear request is sent with it (a
 * missing position sends none), and on success the load goes on to the product step.
 */
fun onLastLocation(vm: LoadCompartmentViewModel): IResponseStatus<Location> {
    return object : IResponseStatus<Location> {
        override fun response(error: ResponseError, data: Location?) {
            val params = JSONObject()
            params.put("tank_id", vm.modelState.value.compartmentSelect?.id)
            params.put("shift_id", vm.modelState.value.settingData?.shift?.shiftID)
            data?.let {
                params.put("latitude", it.latitude)
                params.put("longitude", it.longitude)
            }
            vm.viewModelScope.launch(Dispatchers.IO) {
                val response = vm.apiService.doClearInventory(params)
                launch(Dispatchers.Main) {
                    if (response.status == StatusApi.SUCCESS) {
                        vm.modelState.value = vm.modelState.value.copy(errorCode = 0, message = "")
                        vm.updateShift()
                    } else {
                        vm.modelState.value = vm.modelState.value.copy(
                            errorCode = response.error?.code ?: 0,
                            message = response.error?.msg ?: ""
                        )
                    }
                }
            }
        }
    }
}
