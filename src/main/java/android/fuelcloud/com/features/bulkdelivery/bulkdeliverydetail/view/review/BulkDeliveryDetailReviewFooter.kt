/*
 * Lays out the review's single submit button, centred in a row that takes the caller's modifier.
 * Tapping it hands the whole submission to BulkDeliveryDetailViewModel.submitBulkDelivery.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Submit button of the review, styled like the input step's button; values are changed by
 * tapping their rows above.
 */
@Composable
fun BulkDeliveryDetailReviewFooter(viewModel: BulkDeliveryDetailViewModel, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is the row's only child, so weight(1f) stretches it across the row's full
        // width.
        PumpingButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(id = R.string.submit),
            backGround = BGButtonColor,
            textColor = While,
            height = R.dimen._56sdp
        ) {
            // No entered value is read here; the view model works from its own state.
            viewModel.submitBulkDelivery()
        }
    }
}
