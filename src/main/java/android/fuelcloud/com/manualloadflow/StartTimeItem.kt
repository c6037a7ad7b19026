package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.StartTimeItem(startTime: String) {
    // startTime is shown unchanged, so callers must pass text that is ready to display.
    RowNormalItem(
        textLeft = stringResource(R.string.startTime),
        textRight = startTime,
    )
}
