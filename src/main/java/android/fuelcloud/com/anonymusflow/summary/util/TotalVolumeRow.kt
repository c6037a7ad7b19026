/*
 * Renders the total volume row through RowBoldAll, the same composable TotalPriceRow uses, but the
 * total_volume label has no colon appended.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TotalVolumeRow(private val totalVolume: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowBoldAll(
            left = stringResource(R.string.total_volume),
            right = totalVolume
        )
    }
}
