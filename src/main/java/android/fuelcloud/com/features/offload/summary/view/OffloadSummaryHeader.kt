/*
 * Shows the summary string as a title through LoadTitle, which the manual load flow also uses.
 */
package android.fuelcloud.com.features.offload.summary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.manualloadflow.LoadTitle
import androidx.compose.runtime.Composable

/** Title above the offload receipt. */
@Composable
fun OffloadSummaryHeader() {
    LoadTitle(R.string.summary)
}
