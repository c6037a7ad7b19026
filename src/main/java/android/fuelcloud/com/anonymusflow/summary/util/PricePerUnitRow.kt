/*
 * Renders a price-per-unit row: the label gets a trailing colon, and the stored string is shown as
 * given with no formatting here.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class PricePerUnitRow(private val pricePerUnit: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowNormalItem(
            left = stringResource(R.string.price_per_unit) + ":",
            right = pricePerUnit
        )
    }
}
