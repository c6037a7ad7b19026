/*
 * Builds a full-screen Compose prompt with three icon-and-label tiles (location, local network,
 * bluetooth), a message and a Continue button. RequestAccessScreen places the tiles in a centred
 * row through ImageViewAlert, which stacks IConAlert above TextAlert, then shows the message
 * through TextContentAlert. No state is held here. The button's only action is the caller's
 * checkPermission lambda, so any permission request happens outside these composables. Font sizes
 * are read from dimension resources and passed through getNonScaledSp.
 */
package android.fuelcloud.com.welcome

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.WelComeColor
import android.fuelcloud.com.utils.getNonScaledSp
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The outer Column fills the screen on WelComeColor and centres its children both ways.
 * checkPermission is handed straight to the button as onClick, so it runs on each tap.
 */
@Composable
fun RequestAccessScreen(checkPermission: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = WelComeColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The Row uses Alignment.Top, so tiles stay aligned at the icon tops even if one label
            // wraps to more lines than the others. Adjacent tiles are 8sdp apart.
            ImageViewAlert(R.drawable.ic_location, R.string.Location)
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._8sdp)))
            ImageViewAlert(R.drawable.ic_local_network, R.string.local_network)
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._8sdp)))
            ImageViewAlert(R.drawable.ic_bluetooth, R.string.bluetooth)

        }
        // The 32sdp spacers above and below the message separate it from the tile row and the
        // button.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        // FontWeight.Normal replaces TextContentAlert's SemiBold default, so the message reads
        // lighter than the SemiBold tile labels.
        TextContentAlert(R.string.allow_settings_msg, FontWeight.Normal)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        val next = stringResource(id = R.string.Continue)
        ButtonOnboarding(text = next, onClick = checkPermission)
    }
}

/**
 * The icon is a fixed 86sdp square. contentDescription is null because the TextAlert label under
 * it already names the tile.
 */
@Composable
fun IConAlert(
    @DrawableRes assetId: Int
) {
    Image(
        modifier = Modifier
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .size(
                width = dimensionResource(id = R.dimen._86sdp),
                height =  dimensionResource(id = R.dimen._86sdp)
            ),
        painter = painterResource(id = assetId),
        contentDescription = null,
    )
}

@Composable
fun ImageViewAlert(
    @DrawableRes assetId: Int,
    @StringRes stringID: Int,
    lightTheme: Boolean = MaterialTheme.colors.isLight,
    fontWeight: FontWeight = FontWeight.SemiBold,
)
{
    // Icon, 8sdp gap and label are stacked and centred horizontally, forming one tile. fontWeight
    // is passed on to TextAlert.
    Column(
        modifier = Modifier.wrapContentWidth(align = Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IConAlert(assetId)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
        TextAlert(stringID,fontWeight)
    }
}

@Composable
fun TextAlert(
    @StringRes stringID: Int,
    fontWeight: FontWeight = FontWeight.SemiBold,
)
{
    // includeFontPadding = false drops the extra font padding, so the only gap between icon and
    // label is the 8sdp spacer. The size is built from the s16sp resource: .value takes the raw
    // number, .sp turns it into sp, and getNonScaledSp converts that.
    Text(
        text = stringResource(id = stringID),
        modifier = Modifier.wrapContentWidth(align = Alignment.CenterHorizontally),
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp.getNonScaledSp(),
            fontWeight = fontWeight,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}

@Composable
fun TextContentAlert(
    @StringRes stringID: Int,
    fontWeight: FontWeight = FontWeight.SemiBold,
)
{
    // Unlike TextAlert, the text is first passed through textToFillRite, gets 16dp of horizontal
    // padding, and takes its size from the _16sdp resource instead of s16sp.
    Text(
        text = stringResource(id = stringID).textToFillRite(),
        modifier = Modifier
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .padding(start = 16.dp, end = 16.dp),
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen._16sdp).value.sp.getNonScaledSp(),
            fontWeight = fontWeight,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}
