package android.fuelcloud.com.manualloadflow.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TankEntity
import android.location.Location
import org.json.JSONObject

/**
 * State of the volume step of a manual load. The compartment, with the product picked for it, is
 * the one the earlier steps left in UserRepository. responseCode 1 is the loading state, 600
 * offline; [action] is the message shown with an error code.
 */
data class LoadVolumeData(
    val shift: ShiftEntity? = null,
    val compartment: TankEntity? = UserRepository.mProductSelect,
    val responseCode: Int = 0,
    val action: String = "",
    /** Set in place by formatVolumeInput, so typing does not recompose the screen. */
    var volume: String = ""
) {
    val compartmentName: String
        get() = compartment?.name ?: ""

    val productName: String
        get() = compartment?.productName ?: compartment?.product?.name ?: ""

    /** Keeps the typed volume without thousands separators, e.g. "1,250.5" as "1250.5". */
    fun formatVolumeInput(volumeInput: String) {
        volume = volumeInput.replace(",", "")
    }

    /** Request body of doCreateManualLoad; a missing [location] sends no position. */
    fun doCreateManualLoad(location: Location?): JSONObject {
        val params = JSONObject()
        params.put("shift_id", shift?.shiftID)
        params.put("truck_id", shift?.truckID)
        params.put("tank_id", compartment?.id)
        params.put("product_id", compartment?.productID)
        params.put("volume", volume.toDoubleOrNull() ?: 0.0)
        params.put("tank_unit", compartment?.getInventoryUnit)
        params.put("group_id", shift?.mGroupID?.toString())
        location?.let {
            params.put("latitude", it.latitude)
            params.put("longitude", it.longitude)
        }
        return params
    }

    fun showErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, responseCode, fixedMessage = action)
    }
}
