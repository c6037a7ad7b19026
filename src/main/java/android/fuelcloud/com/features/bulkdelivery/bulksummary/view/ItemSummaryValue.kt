/*
 * Lays out one summary line: a left title and a right value in the shared print row style,
 * followed by a divider.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowItemPrintStyle1
import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@Composable
fun ItemSummaryValue(
    title: String,
    value: String,
    textColor: Color = Color.Black,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer column. The row and the divider build their
    // own modifiers, so the caller cannot change their spacing.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The text is fixed at the s14sp size and sits 4sdp below the top. Only the text colour
        // can be changed, and it defaults to black.
        RowItemPrintStyle1(
            left = title,
            right = value,
            fontSize = R.dimen.s14sp,
            textColor = textColor,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen._4sdp))
        )

        // The divider is 1.5dp tall with 4sdp above and below, which separates stacked items in a
        // list.
        PostListDivider(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen._4sdp)
                )
                .height(1.5.dp)
        )
    }
}
