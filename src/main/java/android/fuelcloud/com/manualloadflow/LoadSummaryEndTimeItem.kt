package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class LoadSummaryEndTimeItem(
    private val endTime: String
) {
    /**
     * Extension on LazyItemScope, so it can only be called inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        RowNormalItem(stringResource(R.string.endTime), endTime)
    }
}
