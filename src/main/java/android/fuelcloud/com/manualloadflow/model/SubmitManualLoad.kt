/*
 * A suspend extension on LoadVolumeCompartmentViewModel: the network call suspends in the caller's
 * coroutine, and the reply is then handled in a Main coroutine on viewModelScope, which reads
 * mModelState and writes it back.
 */
package android.fuelcloud.com.manualloadflow.model

import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.trucksystemmodel.DeliveryManualLoad
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.GroupType
import android.fuelcloud.enums.TransactionType
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * Sends the manual load. On success the load is added to the shift's load summaries under the
 * current group, so the summary screen lists it, and that screen opens; otherwise the error code
 * and message are shown.
 */
suspend fun LoadVolumeCompartmentViewModel.submitManualLoad(params: JSONObject) {
    // Suspends until the server replies, on whatever dispatcher the caller is using.
    val response = apiService.doCreateManualLoad(params)
    viewModelScope.launch(Dispatchers.Main) {
        // Read only after the reply, on Main, so both branches copy the state as it stands at that
        // moment.
        val state = mModelState.value
        if (response.status == StatusApi.SUCCESS) {
            val shift = state.shift
            val load = TransactionEntity()
            // If the reply has no id, a random UUID is used so the summary entry still has one.
            load.id = (response.data as DeliveryManualLoad?)?.id ?: UUID.randomUUID().toString()
            load.type = TransactionType.FILL.type.toString()
            load.groupType = GroupType.LOAD.type
            load.groupID = shift?.mGroupID?.toString()
            load.shiftID = shift?.shiftID
            load.tankId = state.compartment?.id
            load.tankName = state.compartment?.name
            load.tankUnit = state.compartment?.getInventoryUnit
            load.productID = state.compartment?.productID
            load.productName = state.productName
            // Parsed as in the request body, so a volume that cannot be parsed becomes 0.0 here as
            // well.
            load.volume = state.volume.toDoubleOrNull() ?: 0.0
            // Epoch seconds: 1700000000123 ms becomes 1700000000.
            load.created = System.currentTimeMillis() / 1000
            load.createdString = getTimeFromTimeMilli(System.currentTimeMillis(), true, true, false)
            shift?.let {
                // A null list is replaced by a new one, so mLoadSummaries is never null after this
                // and holds the new load at its end.
                it.mLoadSummaries = (it.mLoadSummaries ?: arrayListOf()).apply { add(load) }
                // The changed shift is handed to the main view model.
                appState?.mainViewModel?.updateShiftLogin(it)
            }
            mModelState.value = state.copy(responseCode = 0, action = "")
            appState?.navigateToScreen(ScreenSections.LoadSummary.route, ScreenSections.LoadVolume.route)
        } else {
            // A failure with no error object leaves responseCode 0 and an empty action.
            mModelState.value = state.copy(
                responseCode = response.error?.code ?: 0,
                action = response.error?.msg ?: ""
            )
        }
    }
}
