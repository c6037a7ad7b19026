package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class SourceHeader(private val isHistory: Boolean) {
    @Composable
    fun LazyItemScope.invoke() {
        // isBold is the inverse of isHistory, so history screens render this header in the
        // regular weight.
        SectionHeader(
            textshow = stringResource(R.string.Source),
            isBold = !isHistory
        )
    }
}
