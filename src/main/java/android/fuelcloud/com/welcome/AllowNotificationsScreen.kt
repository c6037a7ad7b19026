/*
 * Shows a full-screen, vertically centred prompt asking the user to allow notifications: an
 * illustration, a semibold title, a message line and a Continue button. Nothing is remembered
 * between recompositions, and the only way out is the openSettingClick callback, so the caller
 * decides what tapping the button does.
 */
package android.fuelcloud.com.welcome

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.WelComeColor
import android.fuelcloud.com.utils.getNonScaledSp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.unit.sp

/**
 * openSettingClick runs once per tap of the Continue button and is never called during
 * composition.
 */
@Composable
fun AllowNotificationsScreen(openSettingClick:()->Unit) {
    // fillMaxSize makes the column as large as the screen, so Arrangement.Center centres the whole
    // stack on the screen instead of hugging its content.
    Column(
        modifier = Modifier
            .background(color = WelComeColor)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription lets accessibility services treat the illustration as
        // decorative; both sides use _136sdp, so it stays square.
        Image(
            painter = painterResource(id = R.drawable.ic_allow_notification),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .size(
                    dimensionResource(id = R.dimen._136sdp),
                    dimensionResource(id = R.dimen._136sdp)
                )
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

        // The s16sp dimension's number is read back as sp and passed through getNonScaledSp, and
        // turning off font padding keeps the spacer gaps as the only vertical spacing.
        Text(
            stringResource(id = R.string.allow_notification),
            Modifier.wrapContentWidth(align = Alignment.CenterHorizontally),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp.getNonScaledSp(),
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        // The message uses normal weight, which sets it apart from the semibold title above.
        TextContentAlert(R.string.allow_notif_msg,FontWeight.Normal)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        // The lambda forwards the tap to openSettingClick unchanged.
        ButtonOnboarding(
            text = stringResource(id =R.string.Continue),
            onClick = { openSettingClick() }, )
    }
}
