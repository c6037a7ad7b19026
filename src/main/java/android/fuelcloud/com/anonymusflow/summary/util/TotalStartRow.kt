/*
 * Renders the totalizer start reading row, labeled Totalizer_Start plus a colon, and shows
 * totalStart without parsing or formatting.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TotalStartRow(private val totalStart: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowNormalItem(
            left = stringResource(R.string.Totalizer_Start) + ":",
            right = totalStart
        )
    }
}
