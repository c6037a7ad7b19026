/*
 * Turns one RegisterSummaryModel into a lazy-list row by passing its name, start total and end
 * total to RegisterOffloadSummaryItem.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.models.RegisterSummaryModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionOffloadRegisterItem(
    private val target: RegisterSummaryModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // orEmpty turns any null field into an empty string before it reaches the row.
        RegisterOffloadSummaryItem(
            name = target.name.orEmpty(),
            totalStart = target.totalStart.orEmpty(),
            totalEnd = target.totalEnd.orEmpty()
        )
    }
}
