/*
 * Draws the summary's date line by forwarding the day and time strings given at construction to
 * RowDateSummary unchanged.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionSummaryDateRow(
    private val day: String,
    private val time: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowDateSummary(
            day = day,
            time = time
        )
    }
}
