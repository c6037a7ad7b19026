/*
 * Builds the total-volume summary row through RowBoldAll, choosing the label text by whether the
 * summary is for a transaction.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.utils.getLowercaseSecondWords
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun LazyItemScope.TotalVolumeSummaryItem(
    isTransaction: Boolean,
    totalVolume: String
) {
    // Only transactions apply getLowercaseSecondWords to the label; unlike the totalizer rows, no
    // colon is appended here.
    val titleTotalVolume = if (isTransaction) stringResource(R.string.total_volume).getLowercaseSecondWords() else stringResource(R.string.total_volume)
    RowBoldAll(titleTotalVolume, totalVolume)
}
