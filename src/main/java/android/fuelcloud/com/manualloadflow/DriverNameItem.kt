package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.DriverNameItem(driverName: String) {
    // A colon is appended here, so the resource text must not end with one.
    RowNormalItem(
        textLeft = stringResource(R.string.driver) + ":",
        textRight = driverName
    )
}
