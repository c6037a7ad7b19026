/*
 * Draws the receipt's product line: RowBoldRight gets the localized product label with a colon
 * appended and the product name fixed at construction.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptProductRow(
    private val productName: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = "${stringResource(R.string.product)}:",
            right = productName
        )
    }
}
