/*
 * Draws the white header of a country picker, with a Cancel link at the top start and a title
 * centred across the full width. Tapping Cancel sends null through the callback, so the caller
 * receives no country. The composable keeps no state of its own, and all sizes come from dimension
 * resources.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.R
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FR_YELLOW
import android.fuelcloud.com.theme.FontApp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun CountryHeaderBar(onSelectFlag: (data: CountriesModel?) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Box stacks its children, so the Cancel text and the title row overlap. The Row's full
        // width keeps the title centred on the whole bar, not on the space left after Cancel.
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(dimensionResource(R.dimen._16sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Font size reuses the resource's numeric value as sp. If _16sdp resolves to 18dp on a
            // device, the text is 18sp and also follows the user's font scale.
            Text(
                text = stringResource(R.string.Cancel),
                modifier = Modifier.clickable {
                    // Passes null instead of a country, so the callback must handle a missing
                    // selection.
                    onSelectFlag.invoke(null)
                },
                textAlign = TextAlign.Start,
                color = FR_YELLOW,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp
                )
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title uses the larger _20sdp size. Wrapping its width inside the centred Row
                // keeps it in the middle of the bar whatever the text length.
                Text(
                    text = stringResource(R.string.select_country),
                    modifier = Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    color = DarkColor,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen._20sdp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp
                    )
                )
            }
        }
    }
}
