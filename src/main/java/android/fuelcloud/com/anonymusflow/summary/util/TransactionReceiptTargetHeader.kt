package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptTargetHeader(
    private val isHistory: Boolean
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The header is bold only outside history mode, so history shows it in the regular
        // weight.
        SectionHeader(
            textshow = stringResource(R.string.Target),
            isBold = isHistory.not()
        )
    }
}
