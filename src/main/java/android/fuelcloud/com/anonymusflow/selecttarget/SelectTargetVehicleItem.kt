/*
 * Renders one vehicle row of a lazy list by index through ShowListVehicle. It passes a select
 * action and a search-clearing handler that share the same view model; the handler also gets the
 * search text state.
 */
package android.fuelcloud.com.anonymusflow.selecttarget

import android.content.Context
import android.fuelcloud.com.anonymusflow.selecttarget.model.SelectTargetViewModel
import android.fuelcloud.databases.VehicleEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SelectTargetVehicleItem constructor(
    private val items: List<VehicleEntity>,
    private val textState: MutableState<String>,
    private val selectTarget: SelectTargetViewModel,
    private val mLocalContext: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, num: Int) {
        // num must be within the bounds of items, or the lookup throws.
        val item = items[num]
        ShowListVehicle(vehicleEntity = item,
            onSelectVehicle = SelectTargetVehicleAction(
                selectTarget = selectTarget, mLocalContext = mLocalContext
            ),
            clearSearchValue = remember(textState, selectTarget) {
                // Kept across recompositions and rebuilt only when textState or selectTarget
                // changes.
                SelectTargetVehicleSelect(textState, selectTarget)
            })
    }
}
