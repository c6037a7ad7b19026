/*
 * Stacks the fixed header above the compartment list in a column aligned to the top start, handing
 * the view model only to the list.
 */
package android.fuelcloud.com.features.offload.compartment.view

import android.fuelcloud.com.features.offload.compartment.viewmodel.OffloadCompartmentViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun OffloadCompartmentContainer(compartmentViewModel: OffloadCompartmentViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is placed first so that the list always sits below it.
        OffloadCompartmentHeader()
        OffloadCompartmentBody(compartmentViewModel)
    }
}
