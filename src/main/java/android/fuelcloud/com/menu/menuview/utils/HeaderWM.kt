/*
 * Draws a fixed-height, full-width header bar on a white background with an uppercase title on the
 * left. The isSelectWM flag picks the title: the event-log string when true, the pump-list string
 * otherwise.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun HeaderWM(isSelectWM: Boolean) {
    // Both choices are string resources, so the title follows the app's current language before it
    // is uppercased.
    val textHeader = if (isSelectWM) stringResource(R.string.event_log) else stringResource(
        R.string.pump_list
    )

    // The bar's height comes from a dimension resource, and its content is centred vertically
    // within that height.
    Row(
        modifier = Modifier
            .height(height = dimensionResource(id = R.dimen._40sdp))
            .fillMaxWidth()
            .background(color = WhiteColorBG),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uppercasing uses Locale.ROOT so the case mapping does not depend on the device locale; a
        // Turkish locale, for example, would otherwise change how "i" is uppercased.
        Text(
            text = textHeader.uppercase(Locale.ROOT),
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
            color = FCDarkColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp
            )
        )
        // The weighted spacer takes up the remaining width, which keeps the title pinned to the
        // start of the bar.
        Spacer(modifier = Modifier.weight(1f))
    }
}
