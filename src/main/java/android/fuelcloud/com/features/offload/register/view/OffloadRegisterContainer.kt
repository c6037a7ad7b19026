/*
 * Wraps OffloadRegisterBody in a top-start Column and passes the view model straight through; no
 * state is read at this level.
 */
package android.fuelcloud.com.features.offload.register.view

import android.fuelcloud.com.features.offload.register.viewmodel.OffloadRegisterViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/** Holds the register list below the screen header, as OffloadCompartmentContainer does. */
@Composable
fun OffloadRegisterContainer(model: OffloadRegisterViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The body does all the list and empty-state drawing.
        OffloadRegisterBody(model)
    }
}
