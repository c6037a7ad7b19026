/*
 * Renders the total price row through RowBoldAll rather than the RowNormalItem used by the tax and
 * totalizer rows; the label gets a colon.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TotalPriceRow(private val totalPrice: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowBoldAll(
            left = stringResource(R.string.total_price) + ":",
            right = totalPrice
        )
    }
}
