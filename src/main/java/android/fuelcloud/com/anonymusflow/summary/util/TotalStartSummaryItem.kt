/*
 * Builds one summary row through RowNormalItem, pairing the localized Totalizer_Start label plus a
 * colon with the given reading.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun LazyItemScope.TotalStartSummaryItem(totalStart: String) {
    RowNormalItem(stringResource(R.string.Totalizer_Start) + ":", totalStart)
}
