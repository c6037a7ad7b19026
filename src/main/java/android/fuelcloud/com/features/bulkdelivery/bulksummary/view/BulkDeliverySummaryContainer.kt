/*
 * Lays out the bulk delivery summary as a full-width column with 16sdp padding: a header on top,
 * then a body. Both children read the same BulkDeliverySummaryViewModel, so they show the same
 * delivery.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * The tank card above the details. [isApproval] is false when shown from the history, where the
 * volume is the recorded one.
 */
@Composable
fun BulkDeliverySummaryContainer(
    bulkDeliverySummaryViewModel: BulkDeliverySummaryViewModel,
    isApproval: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header gets the inverse flag, so isApproval = false gives isHistory = true.
        BulkDeliverySummaryHeader(
            isHistory = !isApproval,
            bulkDeliverySummaryViewModel = bulkDeliverySummaryViewModel,
            modifier = Modifier.fillMaxWidth()
        )
        // The body takes no history flag, so it draws the same way in both cases; the 16sdp top
        // padding sets it apart from the header.
        BulkDeliverySummaryBody(
            bulkDeliverySummaryViewModel = bulkDeliverySummaryViewModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen._16sdp))
        )
    }
}
