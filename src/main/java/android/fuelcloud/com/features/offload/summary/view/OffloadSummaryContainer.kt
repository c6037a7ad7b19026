/*
 * Builds the offload summary screen from three parts: the header and the receipt body share a
 * weighted middle column, and the footer sits below them. The body and footer get the same view
 * model instance.
 */
package android.fuelcloud.com.features.offload.summary.view

import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun OffloadSummaryContainer(summaryViewModel: SummaryViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) lets this column take all the height the footer does not use, so the footer
        // stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OffloadSummaryHeader()
            OffloadSummaryBody(summaryViewModel = summaryViewModel)
        }
        OffloadSummaryFooter(summaryViewModel = summaryViewModel)
    }
}
