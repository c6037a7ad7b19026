package android.fuelcloud.com.startshift.model

import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.startshift.data.SelectTruckData
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.LoadingType

/**
 * Start of a shift: the user's trucks are loaded, filtered by the search text, and picking one
 * creates the shift on the server.
 */
class SelectTruckViewModel : UserScreenViewModel<SelectTruckData>(SelectTruckData()) {
    override fun SelectTruckData.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    private var searchText = ""

    init {
        exec(LoadingType.ProgressBar, { apiService.getTruckSite() }, { response ->
            val trucks = (response.data as TankListResponse?)?.listTank ?: emptyList()
            viewModelState.value = viewModelState.value.copy(allTrucks = trucks)
            upDateSearch(searchText)
        })
    }

    /** Keeps the trucks whose name contains [text], ignoring case; empty text keeps all. */
    fun upDateSearch(text: String) {
        searchText = text
        val all = viewModelState.value.allTrucks
        viewModelState.value = viewModelState.value.copy(
            truckList = if (text.isEmpty()) all else all.filter { it.name.contains(text, true) }
        )
    }

    /**
     * The new shift is kept with the picked truck right away, so the dashboard shows it; the
     * dashboard reloads the settings to get the server's copy of the shift.
     */
    fun selectTruck(item: TankEntity) {
        exec(LoadingType.ProgressBar, { apiService.doCreateShift(item.id) }, { response ->
            val shift = (response.data as? ShiftEntity) ?: ShiftEntity()
            shift.truckID = item.id
            shift.truckName = item.name
            shift.mSelectTruck = item
            AppSettings.settingData?.shift = shift
            appState?.mainViewModel?.updateShiftLogin(shift)
            AppSettings.isFetchAppSetting = true
            appState?.upPress()
        })
    }

}
