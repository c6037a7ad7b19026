/*
 * Renders the total tax row with RowNormalItem, appending a colon to the total_tax label and
 * displaying the totalTax string as given.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TotalTaxRow(private val totalTax: String) {
    @Composable
    fun LazyItemScope.invoke() {
        RowNormalItem(
            left = stringResource(R.string.total_tax) + ":",
            right = totalTax
        )
    }
}
