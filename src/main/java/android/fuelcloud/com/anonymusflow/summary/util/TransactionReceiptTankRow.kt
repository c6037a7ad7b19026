/*
 * Draws the receipt's tank line with RowBoldRight.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptTankRow(
    private val tank: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = stringResource(R.string.tank1),
            right = tank
        )
    }
}
