/*
 * Draws the offload pumping title: a 16sdp spacer, then a TextPumping whose text and color both
 * come from the current PumpingData.
 */
package android.fuelcloud.com.features.offload.pumping.view

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.data.PumpingData
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.com.customs.TextPumping
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

/** Title above the offload card; it switches text once the product flows, as on Pumping. */
@Composable
fun PumpingHeader(viewModel: PumpingViewModel) {
    // The cast needs the view model's state to be PumpingData; any other state type throws
    // ClassCastException.
    val state = viewModel.viewModelState.value as PumpingData
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
    // fuelingInProgress picks between the two strings, while getTextPumpColor sets the color on
    // its own.
    TextPumping(
        text = if (state.fuelingInProgress()) stringResource(R.string.fueling_in_progress) else stringResource(
            R.string.begin_fueling
        ), textColor = state.getTextPumpColor()
    )
}
