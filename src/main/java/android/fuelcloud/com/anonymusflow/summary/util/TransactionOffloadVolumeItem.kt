/*
 * Shows the total volume as a single lazy-list row. RowBoldAll pairs the total volume resource
 * label with the caller's string, which is passed on without any added formatting.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionOffloadVolumeItem(
    private val totalVolume: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        RowBoldAll(
            left = stringResource(R.string.total_volume),
            right = totalVolume
        )
    }
}
