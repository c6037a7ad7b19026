/*
 * Draws a footer row of one or two buttons that end the current pumping step through the view
 * model. The view model's current state is cast to PumpingData. That state decides whether the
 * secondary button appears and what the primary button says. Both buttons call pressEndProduct
 * with the composition's context and differ only in the boolean they pass.
 */
package android.fuelcloud.com.features.offload.pumping.view

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.data.PumpingData
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.While

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

@Composable
fun PumpingFooter(
    isOffload: Boolean = false,
    pumpingViewModel: PumpingViewModel
) {
    // This cast throws if the view model currently holds a state of another type.
    val state = pumpingViewModel.viewModelState.value as PumpingData
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = DarkColor)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showFillAnOther is false, only the end button is drawn, and its weight of 1f lets
        // it span the whole row.
        if(state.showFillAnOther()) {
            PumpingButton(
                modifier = Modifier
                    .weight(1f),
                buttonText = if(isOffload) stringResource(R.string.offload_another) else stringResource(R.string.fill_another),
            ) {
                // Passes false, the only argument that differs from the end button's handler
                // below.
                pumpingViewModel.pressEndProduct(false, context)
            }
            // The spacer sits inside the branch, so a lone end button has no leading gap.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        }

        // The label is resolved from the state with the current context rather than from a fixed
        // string resource.
        PumpingButton(
            modifier = Modifier
                .weight(1f),
            buttonText = state.getEndNameButton(context),
            backGround = Red2,
            textColor = While,
        ) {
            pumpingViewModel.pressEndProduct(true, context);
        }
    }
}
