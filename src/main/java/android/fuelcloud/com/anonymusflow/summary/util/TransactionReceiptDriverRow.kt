/*
 * Draws the receipt's driver line by handing RowBoldRight the localized driver label with a colon
 * and the name given at construction.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptDriverRow(
    private val driverName: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = "${stringResource(R.string.driver)}:",
            right = driverName
        )
    }
}
