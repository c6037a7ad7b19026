/*
 * Renders the Quantity section header inside a lazy list item; isBold is the inverse of isHistory,
 * so history screens get the regular weight.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class QuantityHeader(private val isHistory: Boolean) {
    @Composable
    fun LazyItemScope.invoke() {
        SectionHeader(
            textshow = stringResource(R.string.Quantity),
            isBold = !isHistory
        )
    }
}
