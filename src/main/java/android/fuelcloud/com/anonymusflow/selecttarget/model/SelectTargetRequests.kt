package android.fuelcloud.com.anonymusflow.selecttarget.model

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.playSoundVibration
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Vehicle search on the server (typed or scanned code). The found vehicles are stored for the
 * driver and listed; a scan that finds exactly one vehicle selects it.
 */
internal suspend fun SelectTargetViewModel.searchVehicleRequest(textSearch: String, isScan: Boolean) {
    val state = viewModelState.value
    val response = withContext(Dispatchers.IO) {
        apiService.doSearchVehicle(
            state.driverLogin?.id,
            state.tankLogin?.id,
            textSearch,
            state.driverLogin?.companyID,
            isScan
        )
    }
    if (response.status != StatusApi.SUCCESS) {
        searchFailed(isScan, textSearch, response)
        return
    }
    withContext(Dispatchers.IO) {
        state.updateListVehicleLocal(appDatabase, vehiclesOf(response.data), textSearch, isScan) { vehicles ->
            viewModelScope.launch(Dispatchers.Main) {
                if (isScan && vehicles.size == 1 && vehicles[0].id != "show_empty_search") {
                    handleVehicleScan(vehicles, textSearch)
                } else {
                    viewModelState.value = viewModelState.value.copy(
                        errorCode = 0,
                        messLoading = null,
                        showScan = false,
                        sourceSearchVehicle = vehicles
                    )
                }
            }
        }
    }
}

/**
 * Tank search answered: the tanks are listed; a scan that finds exactly one tank selects it.
 */
internal fun SelectTargetViewModel.searchTankUpdate(tanks: ArrayList<TankEntity>, isScan: Boolean, textSearch: String) {
    viewModelScope.launch(Dispatchers.Main) {
        if (isScan && tanks.size == 1 && tanks[0].id != "show_empty_search") {
            handleTankScan(tanks, textSearch)
        } else {
            viewModelState.value = viewModelState.value.copy(
                errorCode = 0,
                messLoading = null,
                showScan = false,
                sourceSearchTank = tanks
            )
        }
    }
}

/** Tank search refused: the server's error is shown. */
internal fun SelectTargetViewModel.searchTankError(isScan: Boolean, textSearch: String, error: ResponseApi) {
    searchFailed(isScan, textSearch, error)
}

/**
 * A target is chosen: it becomes the pump's target, and the driver goes on to the additional
 * questions when the driver has some for it, else straight to activation.
 */
internal fun SelectTargetViewModel.showAdditionsRequest(
    vehicleSelect: VehicleEntity?,
    tankSelect: TankEntity?,
    clearSelectTarget: String?
) {
    val target: Any? = vehicleSelect ?: tankSelect
    UserRepository.mCurrentTargetPump = target
    viewModelState.value = viewModelState.value.copy(errorCode = 0, messLoading = null, mTargetSelect = target)
    val route = if (viewModelState.value.checkShowAdditions(vehicleSelect)) {
        ScreenSections.Additional.route
    } else {
        ScreenSections.Activate.route
    }
    appState?.navigateToScreen(route, clearSelectTarget)
}

private fun SelectTargetViewModel.searchFailed(isScan: Boolean, textSearch: String, response: ResponseApi) {
    if (isScan) playSoundVibration(FuelCloudApp.instance, false)
    viewModelState.value = viewModelState.value.copy(
        mSearchValue = textSearch,
        errorCode = response.error?.code ?: 0,
        messLoading = response.error?.msg
    )
}

/** The search reply's vehicles, whether the data is the list itself or holds it under "vehicles". */
private fun vehiclesOf(data: Any?): List<VehicleEntity>? {
    if (data == null) return null
    val gson = Gson()
    val tree = gson.toJsonTree(data)
    val array = when {
        tree.isJsonArray -> tree.asJsonArray
        tree.isJsonObject && tree.asJsonObject.has("vehicles") -> tree.asJsonObject.getAsJsonArray("vehicles")
        else -> return null
    }
    return gson.fromJson(array, object : TypeToken<List<VehicleEntity>>() {}.type)
}
