/*
 * Turns one TargetSummaryModel into a lazy-list row by passing its target name and volume directly
 * to TargetOffloadSummaryItem, with no conversion done here.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.models.TargetSummaryModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionOffloadTargetItem(
    private val target: TargetSummaryModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        TargetOffloadSummaryItem(
            name = target.targetName,
            volume = target.volume
        )
    }
}
