/*
 * Draws one full-width dashboard list row: a fixed-height white strip with an icon, a semibold
 * label and a trailing right-arrow, where the whole row is the click target. The caller supplies
 * the label text, a drawable resource id for the icon, and the click callback. All sizes come from
 * dimension resources.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun DashBoardItemRow(
    itemName: String,
    itemIcon: Int,
    onClick: () -> Unit
) {
    // Modifier order matters here. The background is applied before the padding, so the white fill
    // covers the full row including the horizontal inset. The clickable modifier also comes before
    // the padding, so the click area spans the whole row. The value 800 is passed as timeClick to
    // the project's timeClickable modifier together with onClick.
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen._72sdp))
            .fillMaxWidth()
            .background(
                color = WhiteColorBG,
            )
            .timeClickable (
                timeClick = 800,
                onClick = onClick
            )
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = itemIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._27sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._20sdp)))
        // The font size reads a dimension resource and reuses its numeric value as sp, so the
        // resource's number, not its unit, sets the text size.
        TextItemPump(
            text = itemName,
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            color = FCMainColor
        )
        // This weighted spacer takes all remaining width, which pushes the arrow to the trailing
        // edge whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._16sdp)))
    }
}
