/*
 * Binds a String callback to one target, giving a no-argument click handler.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.models.TargetSummaryModel

class TransactionSummaryClickAction(
    private val onClickTarget: (String) -> Unit,
    private val target: TargetSummaryModel
) : () -> Unit {
    override fun invoke() {
        // A null transactionID reaches the callback as an empty string.
        onClickTarget(target.transactionID.orEmpty())
    }
}
