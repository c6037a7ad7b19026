/*
 * Renders the totalizer end reading row, joining the Totalizer_End label with a colon and showing
 * the totalEnd string unchanged.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TotalEndRow(private val totalEnd: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowNormalItem(
            left = stringResource(R.string.Totalizer_End) + ":",
            right = totalEnd
        )
    }
}
