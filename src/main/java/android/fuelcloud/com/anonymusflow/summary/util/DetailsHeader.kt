package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class DetailsHeader(private val isHistory: Boolean) {
    @Composable
    fun LazyItemScope.invoke() {
        // Same weight rule as the other section headers: regular when isHistory is true.
        SectionHeader(
            textshow = stringResource(R.string.Details),
            isBold = !isHistory
        )
    }
}
