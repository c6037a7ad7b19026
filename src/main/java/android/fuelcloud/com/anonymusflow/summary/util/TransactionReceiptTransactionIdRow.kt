/*
 * Draws the receipt's transaction ID line through RowNormalItem, with the localized label plus a
 * colon on the left and the ID on the right.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptTransactionIdRow(
    private val transactionId: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowNormalItem(
            left = "${stringResource(R.string.transaction_id)}:",
            right = transactionId
        )
    }
}
