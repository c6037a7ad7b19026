/*
 * Draws one target entry of the transaction summary from a TargetSummaryModel via
 * TargetSummaryItem.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.models.TargetSummaryModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionSummaryTargetItem(
    private val target: TargetSummaryModel,
    private val onClickTarget: (String) -> Unit
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        TargetSummaryItem(
            tankTransfer = target.isTransfer,
            name = target.targetName,
            volume = target.volume,
            jobberFill = target.isDisabled,
            onClickTarget = TransactionSummaryClickAction(onClickTarget, target)
        )
    }
}
