/*
 * Draws the bottom action bar of the offload summary screen and picks its buttons from the current
 * SummaryData in the SummaryViewModel. Each button only hands its click to a view-model method.
 * The view model's state decides what happens after a press and which buttons show the next time
 * this is drawn.
 */
package android.fuelcloud.com.features.offload.summary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.anonymusflow.summary.data.SummaryData
import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.Red2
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
fun OffloadSummaryFooter(summaryViewModel: SummaryViewModel){
    val context = LocalContext.current
    // The cast assumes summaryState holds a SummaryData; any other value makes the `as` throw
    // ClassCastException while composing.
    val data = (summaryViewModel.summaryState.value as SummaryData)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DarkColor)
            .padding(dimensionResource(id = R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While receipt details are showing, the bar holds only the back-to-summary button; the
        // offload buttons appear only in the else branch.
        if (data.showReceiptDetails()){
            PumpingButton(
                buttonText = stringResource(id = R.string.back_to_summary),
                backGround = BGButtonColor,
                textColor = While,
                modifier = Modifier
                    .weight(1f),
                onClickButton = {
                    summaryViewModel.pressBackToSummary()
                }
            )
        } else {
            // When both buttons show, each has weight 1f, so they split the width left after the
            // 16sdp spacer equally; alone, the end button fills the row.
            if (data.showFillAnOther()){
                PumpingButton(
                    buttonText = stringResource(id = R.string.offload_another),
                    modifier = Modifier
                        .weight(1f),
                    onClickButton = {
                        summaryViewModel.pressOffloadAnOther(context)
                    }
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
            }
            // Outside the receipt view, the end-offload button is always present, and its click
            // calls pressDisconnected with true.
            PumpingButton(
                buttonText = stringResource(id = R.string.end_offload),
                backGround = Red2,
                textColor = While,
                modifier = Modifier
                    .weight(1f),
                onClickButton = {
                    summaryViewModel.pressDisconnected(true)
                }
            )
        }
    }
}
