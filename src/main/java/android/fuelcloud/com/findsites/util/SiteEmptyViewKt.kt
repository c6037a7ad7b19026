/*
 * Renders a full-screen white empty-state placeholder: an illustration, then a bold headline, then
 * a smaller hint line, stacked from the top and centered horizontally. All sizes, spacing and text
 * come from resources. Layout tweaks therefore belong in the dimen and string resources rather
 * than in this code.
 */
package android.fuelcloud.com.findsites.util

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun SiteEmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = dimensionResource(R.dimen._72sdp))
            .padding(dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With a null contentDescription, accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_site_empty_state),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._88sdp))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

        TextItemPump(
            text = stringResource(id = R.string.no_sites_on_map),
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(id = R.dimen.s24sp).value.sp,
            textAlign = TextAlign.Center,
            color = FCMainColor
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

        // Normal weight and the smaller size keep this line visually secondary to the headline.
        TextItemPump(
            text = stringResource(id = R.string.contact_your_admin),
            fontWeight = FontWeight.Normal,
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            textAlign = TextAlign.Center,
            color = FCMainColor
        )

    }
}
