/*
 * Renders one row of the transaction history list. The left side shows the transaction date and
 * location, and the right side shows the total volume and product name. The trailing arrow icon
 * changes depending on whether the transaction is internal to the user's company. A divider sits
 * under the row. Tapping anywhere in the row calls onSelectRelay. The internal flag is computed
 * once per composition, using the company ID from entity, before any layout is built.
 */
package android.fuelcloud.com.applogin.history.utils

import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.databases.UserEntity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun TransactionItem(
    transaction: HistoryTransactionModel,
    entity: UserEntity?,
    onSelectRelay: () -> Unit,
) {
    // A grouped transaction counts as internal when any of its items is internal
    val isInternalTransaction = if ((transaction.group?.items?.size ?: 0) > 1) {
        // firstOrNull != null works as an "any" check and stops at the first internal item. A
        // group with three items where only the second is internal yields true.
        transaction.group?.items?.firstOrNull { item ->
            item.checkInternal(entity?.companyID)
        } != null
    } else {
        // Reached when the group is missing or has exactly one item, because a size of 1 fails the
        // "> 1" test. In those cases the transaction's own check decides.
        transaction.checkInternal(entity?.companyID)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background and the click handler come before padding in the modifier chain, so the white
        // fill and the tap target both cover the padded area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = Color.White)
                .timeClickable { onSelectRelay() }
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._16sdp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this text block all the width left after the spacer and icon, which
            // keeps the arrow pinned to the trailing edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 0.8 and 1 split the text block about 44% to 56% (0.8/1.8 and 1/1.8),
                // giving the volume column the larger share.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(0.8f)
                ) {
                    // dimensionResource returns a Dp, and .value.sp reuses its number as sp. A
                    // dimension of 16 becomes a 16sp font.
                    TextItemPump(
                        text = transaction.transactionDate,
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp
                    )
                    // One line keeps long location names from growing the row's height.
                    TextItemPump(
                        text = transaction.locationName,
                        fontWeight = FontWeight.Normal,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                        maxLines = 1
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                ) {
                    // End alignment lines the volume up under the right edge, matching the
                    // column's End alignment.
                    TextItemPump(
                        text = transaction.getTotalVolume(),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        textAlign = TextAlign.End
                    )
                    TextItemPump(
                        text = transaction.productNameItem,
                        fontWeight = FontWeight.Normal,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
            // A null contentDescription makes accessibility services skip the icon.
            Image(
                painter = painterResource(
                    id = if (isInternalTransaction) R.drawable.ic_arrow_right else R.drawable.ic_arrow_red
                ), contentDescription = null,
                modifier = Modifier.size(
                    size = dimensionResource(id = R.dimen._16sdp)
                )
            )
        }
        // Placed inside the outer Column, so every row carries its own divider below it.
        PostListDivider()
    }
}
