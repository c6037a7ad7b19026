/*
 * Renders a full-screen country picker that slides up from below the screen when its show flag is
 * true and slides back down otherwise. CountryView puts a header bar above a lazy list. Each map
 * key becomes a sticky section header, and each country in that key's list becomes a tappable row.
 * Tapping a row passes its model to onSelectFlag, which is the same callback handed to the header
 * bar.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.R
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in covers stickyHeader, which Compose marks as experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CountryView(
    grouped: Map<Char?, List<CountriesModel>>,
    isShowFlagView: Boolean?,
    onSelectFlag: (CountriesModel?) -> Unit,
) {

    // A null isShowFlagView acts like false, because only true maps to the 0.dp offset below.
    val transition = updateTransition(targetState = isShowFlagView, label = "")
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Slides the panel in from below the screen when shown
    val offsetY by transition.animateDp(label = "") {
        // The hidden offset is one dp past the screen height, for example 801dp on an 800dp-tall
        // screen, so the panel's top edge sits fully below the visible area.
        if (it == true) 0.dp else screenHeight + 1.dp
    }

    // clipToBounds comes before offset, so the shifted content is clipped to the unshifted
    // full-size area and doesn't draw outside it while sliding.
    Column(
        Modifier.fillMaxSize().clipToBounds().offset(x = 0.dp, y = offsetY),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            Column(
                modifier = Modifier.background(Color.White).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CountryHeaderBar(onSelectFlag)

                LazyColumn {

                    // Sections follow the map's own iteration order, and rows follow each list's
                    // order; nothing here sorts them. A null key is shown as the text null through
                    // toString.
                    grouped.forEach { (key, value) ->
                        stickyHeader {
                            HeaderSectionCountry(key.toString())
                        }

                        items(value) {
                            ItemSectionCountry(it, onSelectFlag)
                        }
                    }

                }
            }

        }
    }
}

/**
 * Draws one section label in a fixed 32sdp-tall band. After the 4sdp spacer, the text fills the
 * remaining height. A null argument is shown as the text null.
 */
@Composable
fun HeaderSectionCountry(s: String?) {

    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen._16sdp), vertical = 0.dp)
            .height(dimensionResource(id = R.dimen._32sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(dimensionResource(id = R.dimen._4sdp)))

        // The font size reuses the numeric value of the _16sdp dimension as sp, so it follows the
        // screen-scaled dimension and also the user's font scale.
        Text(
            text = s.toString(),
            modifier = Modifier.fillMaxHeight(),
            color = ColorGray,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }

}

@Composable
fun ItemSectionCountry(model: CountriesModel?, onSelectFlag: (CountriesModel?) -> Unit) {
    // A null model produces no row at all, so the list skips that entry.
    if (model == null)
        return

    // A missing flag becomes an empty string and decodes to an empty byte array. decodeByteArray
    // then returns null, and the image is skipped.
    val bytes = Base64.decode(model.flag ?: "", Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(bytes,0, bytes.size)

    // Because padding comes before clickable, the 24sdp horizontal insets lie outside the tap
    // area, which is 48sdp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen._24sdp), vertical = 0.dp)
            .clickable { onSelectFlag.invoke(model) }
            .height(dimensionResource(id = R.dimen._48sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The flag image is left out when it can't be decoded
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.width(dimensionResource(id = R.dimen._32sdp)).height(dimensionResource(id = R.dimen._22sdp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen._4sdp)))
            )
        }

        // The spacer stays even without a flag, so names are still indented 16dp past the padding.
        Spacer(modifier = Modifier.width(16.dp))

        // A null name shows as an empty label, which leaves a blank row that can still be tapped.
        Text(
            text = model.name ?: "", modifier = Modifier,
            color = DarkColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

    }

}
