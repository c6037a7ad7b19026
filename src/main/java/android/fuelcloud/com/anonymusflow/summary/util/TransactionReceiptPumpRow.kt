/*
 * Draws the receipt's pump line with RowBoldRight.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptPumpRow(
    private val pump: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = stringResource(R.string.pump1),
            right = pump
        )
    }
}
