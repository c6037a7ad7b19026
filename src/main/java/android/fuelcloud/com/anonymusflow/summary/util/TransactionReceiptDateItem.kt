/*
 * Passes the day and time strings unchanged to RowDateSummary, which shows them as one lazy-list
 * row.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionReceiptDateItem(
    private val day: String,
    private val time: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        RowDateSummary(
            day = day,
            time = time
        )
    }
}
