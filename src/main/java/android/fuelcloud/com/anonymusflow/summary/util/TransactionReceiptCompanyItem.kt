/*
 * Shows the company as one lazy-list row through RowBoldRight.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionReceiptCompanyItem(
    private val companyName: String,
    private val companyID: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // The name goes on the first line and the ID, in parentheses, on the next. For example,
        // name X and ID 7 give X, then (7) below it.
        RowBoldRight( TransactionOffloadCompanyLabel, "$companyName\n($companyID)")
    }

    companion object {
        private const val TransactionOffloadCompanyLabel = ""
    }
}
