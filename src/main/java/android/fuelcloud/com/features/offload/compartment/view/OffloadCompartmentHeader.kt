package android.fuelcloud.com.features.offload.compartment.view

import android.fuelcloud.com.R
import android.fuelcloud.com.manualloadflow.LoadTitle
import androidx.compose.runtime.Composable

/** Title above the compartment list, as on the manual load's compartment step. */
@Composable
fun OffloadCompartmentHeader() {
    LoadTitle(R.string.load_compartment)
}
