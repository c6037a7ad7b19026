/*
 * Draws one question-and-answer line of the receipt, taking its text and line limit from a pair.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.utils.textIsNull
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptKeyValueRow(
    private val key: String,
    private val value: Pair<*, *>
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // first must be a String or null because of the casts; if textIsNull returns true, the
        // localized no_answer text shows instead, and a second value such as "text" caps the row
        // at three lines.
        RowNormalItem(
            left = "$key:",
            right = if (textIsNull(value.first as String?)) stringResource(R.string.no_answer) else value.first as String,
            // Multi-select answers are shown without a line limit
            maxLine = if (value.second == "select_multiple") Int.MAX_VALUE else 3
        )
    }
}
