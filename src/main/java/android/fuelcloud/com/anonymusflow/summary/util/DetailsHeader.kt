package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class DetailsHeader(private val isHistory: Boolean) {
    @Composable
    fun LazyItemScope.invoke() {
        // Same divider rule as the other section headers: omitted when isHistory is true.
        SectionHeader(
            title = stringResource(R.string.Details),
            hasDivider = !isHistory
        )
    }
}
