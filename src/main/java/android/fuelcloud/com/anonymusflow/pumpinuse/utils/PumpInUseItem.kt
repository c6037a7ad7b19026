/*
 * Draws one tappable list row for a pump in use: an icon picked by isLcr, a left column of relay,
 * product and site names, and a right column of volume and unit. The function holds no state and
 * shows each string as given. Any tap on the row calls onClickPump. All sizes come from dimension
 * resources.
 */
package android.fuelcloud.com.anonymusflow.pumpinuse.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun PumpInUseItem(
    isLcr: Boolean,
    relayName: String,
    productName: String,
    siteName: String,
    volume: String,
    unit: String,
    onClickPump: () -> Unit,
) {
    // clickable comes before padding, so the tap area and the white background both cover the
    // padded margin as well as the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(While)
            .clickable {
                onClickPump()
            }
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._20sdp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When isLcr is true the row shows ic_item_lcr, otherwise ic_item_tank. A null
        // contentDescription means accessibility services give the icon no label.
        Image(
            painter = painterResource(id = if (isLcr) R.drawable.ic_item_lcr else R.drawable.ic_item_tank),
            contentDescription = null,
            modifier = Modifier.size(size = dimensionResource(id = R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
        // weight(1f) gives this column all the width left after the icon, both spacers and the
        // right column. Long names are squeezed here while the volume keeps its own width.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each font size takes the numeric value of a dimension resource and reads it as sp.
            // For example, a value of 20 becomes 20.sp.
            TextItemPump(
                text = relayName,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                color = FCDarkColor
            )
            TextItemPump(
                text = productName,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                color = FCDarkColor
            )
            TextItemPump(
                text = siteName,
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                color = FCDarkColor
            )
        }
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
        // With unbounded = false, the right column takes its content's width but never more than
        // the width it is offered.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .wrapContentWidth(unbounded = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // TextAlign.End and the column's End alignment together keep volume text that wraps
            // onto several lines against the right edge.
            TextItemPump(
                text = volume,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                textAlign = TextAlign.End,
                color = BGButtonColor
            )
            TextItemPump(
                text = unit,
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                textAlign = TextAlign.End,
                color = BGButtonColor
            )
        }
    }
}
