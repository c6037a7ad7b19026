/*
 * Draws the receipt's target line, labelling it as a tank or a vehicle depending on the transfer
 * flag.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptTargetNameRow(
    private val tankTransfer: Boolean,
    private val targetName: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = "${stringResource(if (tankTransfer) R.string.tank else R.string.vehicle_key)}:",
            right = targetName
        )
    }
}
