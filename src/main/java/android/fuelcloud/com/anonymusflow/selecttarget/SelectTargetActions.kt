package android.fuelcloud.com.anonymusflow.selecttarget

import android.content.Context
import android.fuelcloud.com.anonymusflow.selecttarget.model.SelectTargetViewModel
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import androidx.compose.runtime.MutableState

/**
 * Row tap in the tank list: selects the tank (a null row selects nothing).
 */
class SelectTargetTankAction(
    private val selectTarget: SelectTargetViewModel,
    private val mLocalContext: Context
) : (TankEntity?) -> Unit {
    override fun invoke(tank: TankEntity?) {
        tank?.let { selectTarget.onSelectTank(it, mLocalContext) }
    }
}

/**
 * "Clear search" in the tank (or vehicle) list: empties the field and shows the whole list again.
 */
class SelectTargetTankSelect(
    private val textState: MutableState<String>,
    private val selectTarget: SelectTargetViewModel
) : () -> Unit {
    override fun invoke() {
        textState.value = ""
        selectTarget.onSearchValue("")
    }
}

/**
 * The tank rows built by SelectTargetTankItem have no refresh action.
 */
object SelectTargetTankNoop : () -> Unit {
    override fun invoke() {}
}

/**
 * Row tap in the vehicle list: selects the vehicle (a null row selects nothing).
 */
class SelectTargetVehicleAction(
    private val selectTarget: SelectTargetViewModel,
    private val mLocalContext: Context
) : (VehicleEntity?) -> Unit {
    override fun invoke(vehicle: VehicleEntity?) {
        vehicle?.let { selectTarget.onSelectVehicle(it, mLocalContext) }
    }
}

/**
 * "Clear search" in the vehicle list: the same as in the tank list.
 */
typealias SelectTargetVehicleSelect = SelectTargetTankSelect
