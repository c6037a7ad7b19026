/*
 * Renders the offload compartments held in the view model's current state as a lazy list, one row
 * per compartment, and sends a tapped row back to the view model through onRegister.
 */
package android.fuelcloud.com.features.offload.compartment.view

import android.fuelcloud.com.features.offload.compartment.model.OffloadCompartmentModel
import android.fuelcloud.com.features.offload.compartment.viewmodel.OffloadCompartmentViewModel
import android.fuelcloud.com.manualloadflow.CompartmentItem
import android.fuelcloud.com.utils.formatVolumeCB
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

@Composable
fun OffloadCompartmentBody(compartmentViewModel: OffloadCompartmentViewModel) {
    // The cast requires viewModelState to hold an OffloadCompartmentModel; any other state type
    // throws ClassCastException here.
    val stateValue = compartmentViewModel.viewModelState.value as OffloadCompartmentModel

    LazyColumn {
        for (compartment in stateValue.listCompartment) {
            // Each compartment is added as an unkeyed item, so rows are identified only by their
            // position in listCompartment.
            item {
                // A null product name shows as blank, the inventory is formatted through
                // formatVolumeCB, and the unit name is lowercased before display.
                CompartmentItem(
                    productName      = compartment.productName ?: "",
                    compartmentName  = compartment.name,
                    volume           = formatVolumeCB(compartment.inventory, 100.0),
                    unit             = compartment.unitNameFull.lowercase(),
                    onClick          = { compartmentViewModel.onRegister(compartment) }
                )
            }
        }
    }
}
