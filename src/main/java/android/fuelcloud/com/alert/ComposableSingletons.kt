/*
 * Holds two prebuilt composable lambdas as fields of a nested object. One renders a centered, bold
 * "access schedule" label with a trailing colon for a lazy-list row. The other builds a dialog
 * model from the current context and the code 203, then shows it.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.LazyItemScope

internal object ComposableSingletons {
    object DialogUtilsKt {
        /**
         * The column's fixed height and centered arrangement keep the label vertically centered in
         * the row. The item scope parameter is only there to match the lazy-list item signature.
         */
        val lambda_1: @Composable (LazyItemScope) -> Unit = { itemScope ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen._40sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextDialog(
                    text = stringResource(R.string.access_schedule) + ":",
                    color = FCMainColor,
                    textSize = R.dimen.s16sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        /**
         * createDialogModel may return null. In that case nothing is composed, so no dialog
         * appears.
         */
        val lambda_2: @Composable () -> Unit = {
            val data = createDialogModel(
                LocalContext.current,
                203
            )
            data?.let {
                // The dismissal callback passed here is empty, so this lambda takes no action when
                // the dialog reports a dismissal.
                ShowDialogByModals(it, {

                })
            }
        }
    }
}
