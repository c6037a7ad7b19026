/*
 * Renders the start-time row through RowNormalItem, showing startTime as passed, with no colon on
 * the label, like EndTimeRow.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class StartTimeRow(private val startTime: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowNormalItem(
            left = stringResource(R.string.startTime),
            right = startTime
        )
    }
}
