/*
 * Renders one tappable row of a site list as a Compose layout: a leading icon, a column with the
 * owner name, site name, distance badge and street address, and a trailing arrow. Whether the
 * location is a network site decides where the owner name comes from and which two icons are
 * drawn, while isCanFuel decides how the badge looks. Tapping the row calls onSelect. Missing text
 * fields show as empty strings, and a missing distance counts as zero.
 */
package android.fuelcloud.com.findsites.util

import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.Green
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SiteListItem(
    location: LocationModel,
    onSelect: () -> Unit
) {
    // isNetworkSite is nullable, so a null value is treated like false and the row renders as an
    // internal site.
    val network = location.isNetworkSite == true
    // Network sites take their name from the nested network object, which may itself be null, and
    // other sites use company_name. Either null ends up as an empty string when drawn.
    val siteName = if (network) location.network?.name else location.company_name
    val icSite = if (network) R.drawable.ic_site_list_network else R.drawable.ic_site_list_internal
    val icArrow = if (network) R.drawable.ic_arrow_red else R.drawable.ic_arrow_right
    // distance is in metres; convert to miles
    val miles = (location.distance ?: 0.0) * 0.000621371192
    // The "[]" placeholder in the string resource is replaced with a one-decimal format spec
    // before formatting. Then every comma in the result becomes a dot, so a decimal-comma locale
    // still shows "1.5". For example, 2414 metres times 0.000621371192 is about 1.4999 miles,
    // which prints as 1.5.
    val distance = String.format(
        stringResource(R.string.miles_away)
            .replace("[]", "%.1f"), miles
    )
        .replace(",", ".")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .timeClickable {
                onSelect()
            }
            .padding(
                horizontal = dimensionResource(R.dimen._16sdp),
                vertical = dimensionResource(R.dimen._4sdp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services give
        // it no label.
        Image(
            painter = painterResource(id = icSite),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        // weight(1f) gives this column all the width left over by the two fixed-size icons and
        // spacers, which keeps the arrow pinned to the end.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f)
        ) {
            // dimensionResource returns a Dp, and its raw number is reused as sp. The text
            // therefore follows the user's font scale while keeping the dimension's size.
            TextItemPump(
                text = siteName ?: "",
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                color = FCMainColor
            )
            TextItemPump(
                text = location.name ?: "",
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                color = FCMainColor
            )
            // The badge colour and the distance font weight both follow isCanFuel, so a site
            // that can fuel shows green and semi-bold, and gray and normal otherwise.
            Column(
                modifier = Modifier
                    .background(
                        if (location.isCanFuel == true) Green else ColorGray,
                        shape = RoundedCornerShape(dimensionResource(R.dimen._8sdp))
                    )
                    .defaultMinSize(
                        minHeight = dimensionResource(R.dimen._20sdp)
                    )
                    .padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextItemPump(
                    text = distance,
                    fontWeight = if (location.isCanFuel == true)
                        FontWeight.SemiBold
                    else
                        FontWeight.Normal,
                    fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                    color = While
                )
            }
            // The address is drawn below the distance badge in regular weight and is empty when
            // streetAddress is null.
            TextItemPump(
                text = location.streetAddress ?: "",
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                color = FCMainColor
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        Image(
            painter = painterResource(id = icArrow),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._16sdp))
        )
    }
}
