/*
 * Draws the receipt's mode line through RowNormalItem, like the transaction ID row, rather than
 * the RowBoldRight used for driver, site and product.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptModeRow(
    private val mode: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowNormalItem(
            left = "${stringResource(R.string.mode)}:",
            right = mode
        )
    }
}
