package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TransactionReceiptTargetHeader(
    private val isHistory: Boolean
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The separator is drawn only outside history mode, so history shows the header without
        // it.
        SectionHeader(
            title = stringResource(R.string.Target),
            separator = isHistory.not()
        )
    }
}
