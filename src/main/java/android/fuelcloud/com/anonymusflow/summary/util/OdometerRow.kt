/*
 * Renders the odometer row through RowBoldRight, using the Odometer label with a colon appended.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.utils.textIsNull
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class OdometerRow(private val odometer: String) {
    @Composable
    fun LazyItemScope.invoke() {
        // When textIsNull(odometer) is true, the no_answer string is shown in place of the raw
        // odometer text; otherwise the text passes through unchanged.
        RowBoldRight(
            left = stringResource(R.string.Odometer) + ":",
            right = if (textIsNull(odometer)) stringResource(R.string.no_answer) else odometer
        )
    }
}
