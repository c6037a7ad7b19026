/*
 * Draws one tappable list row for a relay: a leading icon, three stacked text lines (the relay
 * name, then its tank's product and location), and a trailing arrow. Tapping passes the same
 * RelayEntity back through onSelectRelay, so the caller decides what selection does. The row holds
 * no state of its own.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.databases.RelayEntity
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
import androidx.compose.ui.unit.sp

@Composable
fun PumpWMItem(
    relayEntity: RelayEntity,
    onSelectRelay: (RelayEntity) -> Unit,
) {
    // Modifier order matters: background and timeClickable come before padding, so the white fill
    // and the tap target cover the padded area as well as the content. The 800 passed as timeClick
    // is handled inside timeClickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .timeClickable(timeClick = 800, onClick = {
                onSelectRelay(relayEntity)
            })
            .padding(
                horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(
                    R.dimen._20sdp
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both images have a null contentDescription, so accessibility services treat them as
        // decorative.
        Image(
            modifier = Modifier.size(dimensionResource(R.dimen._32sdp)),
            painter = painterResource(id = R.drawable.ic_wm),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        // weight(1f) gives the text column all the width left after the icon, spacers and arrow,
        // which keeps the arrow at the right edge.
        Column(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val name = relayEntity.name
            // Font sizes reuse the float of a dimension resource as sp, so a resource of 20dp
            // becomes 20.sp.
            TextItemPump(
                name,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp
            )
            // A null tankEntity yields empty strings here and below, so the product and location
            // lines are still passed to TextItemPump instead of being left out.
            val productName = relayEntity.tankEntity?.productName ?: ""
            TextItemPump(
                productName,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp
            )
            val locationName = relayEntity.tankEntity?.locationName ?: ""
            TextItemPump(
                locationName,
                fontWeight = FontWeight.W300,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Image(
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp)),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null
        )
    }
}
