/*
 * Draws the receipt's site line, passing RowBoldRight the localized site label plus a colon and
 * the site name given at construction.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptSiteRow(
    private val site: String
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        RowBoldRight(
            left = "${stringResource(R.string.site)}:",
            right = site
        )
    }
}
