/*
 * Draws a phone-number field: a bordered row holding a tappable country picker (flag image, "+"
 * dialling code, chevron) followed by a masked number display. PhoneView builds the frame and the
 * picker, then draws one PhoneText cell for each character of textBackground, using the typed
 * character from textForeground wherever one exists. Taps on the picker call onShowFlagView and
 * taps on any cell call onShowKeyboard. The caller therefore owns the country choice, the keyboard
 * and both strings, and must recompose with new values for the display to change.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PhoneView(
    textBackground: String,
    textForeground: String,
    phoneCode: String?,
    selectedCountry: CountriesModel?,
    messageError: String?,
    isError: Boolean,
    onShowFlagView: () -> Unit,
    onShowKeyboard: () -> Unit,
) {
    // Red2 is chosen only when isError is true, but this colour is used only when messageError has
    // text.
    val active = if (isError) Red2 else Color.White
    // The border stays white whenever messageError is null or empty, even if isError is true. It
    // turns Red2 only when there is a message and isError is also set.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(dimensionResource(R.dimen._16sdp))
            .border(
                width = 2.dp,
                color = if (messageError.isNullOrEmpty()) Color.White else active,
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen._48sdp))
                .clickable {
                    onShowFlagView()
                }
                .background(
                    color = WhiteColorBG,
                    shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp)),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            // The flag bitmap comes from CountriesModel.getImageCountry, which is given
            // selectedCountry as passed, even when that is null.
            Image(
                bitmap = CountriesModel.getImageCountry(selectedCountry).asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen._20sdp))
                    .height(dimensionResource(R.dimen._14sdp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen._4sdp))),
            )
            // The Elvis falls back to the Int 0, so a null phoneCode shows "+0". A code of "44"
            // shows "+44".
            Text(
                text = "+".plus(phoneCode?: 0),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(horizontal = 4.dp),
                color = BGDarkColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontApp,
                ),
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp),
                tint = BGDarkColor,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen._14sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Typed digits replace the placeholder mask character by character
            repeat(textBackground.length) {
                // The number of cells is fixed by the mask length, so any typed characters beyond
                // it are not drawn. For example, a 10-character mask with "555" typed gives three
                // dark digits, then mask characters 3 through 9 in placeholder colour.
                if (it < textForeground.length) {
                    PhoneText(
                        textForeground[it].toString(),
                        true,
                        onShowKeyboard
                    )
                } else {
                    PhoneText(
                        textBackground[it].toString(),
                        false,
                        onShowKeyboard,
                    )
                }
            }
        }
    }
}

/**
 * Draws one fixed-width character cell, _11sdp wide, so typed digits and mask characters take the
 * same slot and the row does not shift while typing. isFore selects the dark colour for typed
 * characters and the placeholder colour for mask characters.
 */
@Composable
fun PhoneText(
    text: String,
    isFore: Boolean,
    onShowKeyboard: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier
            .width(dimensionResource(R.dimen._11sdp))
            .clickable {
                // Every cell, typed or placeholder, calls the same onShowKeyboard callback, so
                // tapping anywhere in the number area opens the keyboard.
                onShowKeyboard()
            },
        textAlign = TextAlign.Center,
        fontFamily = FontApp,
        style = TextStyle(
            color = if (isFore) BGDarkColor else PlaceholderColor,
            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
            fontWeight = FontWeight(600),
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}
