/*
 * Renders the end-time row of the summary list by passing the endTime label and the constructor's
 * string to RowNormalItem.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class EndTimeRow(private val endTime: String) {
    @Composable
    fun LazyItemScope.invoke() {
        // Unlike most labels in this package, this one gets no trailing colon.
        RowNormalItem(
            left = stringResource(R.string.endTime),
            right = endTime
        )
    }
}
