/*
 * Lays out one lazy-list item with five label and value rows, stacked from the top at the start
 * edge: site, delivery truck, driver, start time and end time. The constructor holds the values as
 * ready-made strings, and invoke places them in a Column. A vertically padded divider separates
 * each pair of neighbouring rows, so five rows get four dividers.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

class TransactionOffloadInfoColumn(
    private val site: String,
    private val deliveryTruck: String,
    private val driverName: String,
    private val startTime: String,
    private val endTime: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A gap comes before the first row, but nothing is added after the last one.
            Spacer(Modifier.height(dimensionResource(R.dimen._8sdp)))
            // The code appends a colon to the site, truck and driver labels, but it passes the two
            // time labels below straight from resources.
            RowNormalItem(left = stringResource(id = R.string.site) + ":", right = site)
            // All four dividers use the same vertical padding resource, so changing the spacing
            // means editing each of them.
            PostListDivider(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen._4sdp)
                )
            )
            RowNormalItem(
                left = stringResource(id = R.string.delivery_truck) + ":",
                right = deliveryTruck
            )
            PostListDivider(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen._4sdp)
                )
            )
            RowNormalItem(left = stringResource(id = R.string.driver) + ":", right = driverName)

            PostListDivider(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen._4sdp)
                )
            )
            RowNormalItem(left = stringResource(id = R.string.startTime), right = startTime)

            PostListDivider(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen._4sdp)
                )
            )
            RowNormalItem(left = stringResource(id = R.string.endTime), right = endTime)
        }
    }
}
