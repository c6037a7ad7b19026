/*
 * Renders a close-reason notice: a coloured banner with a warning icon and a message chosen from
 * the close reason code, then a tappable troubleshoot row that opens a help page in another app,
 * then a divider. isHistory changes only the banner colours. closeReason picks both the message
 * and the page, so the text and the link always agree.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.content.Context
import android.content.Intent
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.theme.Yellow
import android.fuelcloud.com.theme.While
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/**
 * Any closeReason other than 14, including zero or negative codes, falls into the insufficient
 * power branch for both the message and the link.
 */
@Composable
fun CloseReasonView(closeReason: Int, isHistory: Boolean) {
    // History entries use FCMainColor on WhiteColorBG. Otherwise the text uses While on Yellow,
    // and the warning icon is tinted to match.
    val textColor = if (isHistory) FCMainColor else While
    val bgColor = if (isHistory) WhiteColorBG else Yellow
    // Close reason 14 is a power loss; anything else is shown as insufficient power
    val textFailValue =
        if (closeReason == 14) R.string.power_loss else R.string.insufficient_power
    val context = LocalContext.current
    // Chosen by the same test on 14 as the message, so the help page matches the text in the
    // banner.
    val url = if (closeReason == 14) "https://help.example/card/power-loss"
    else "https://help.example/card/insufficient-power"
    // This is a local extension, so the click handler can call it on the captured context; it
    // reads url from the enclosing composition.
    fun Context.actionOpenTroubleShoot() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // ACTION_VIEW needs an installed app that can handle the link. When there is none,
        // startActivity throws ActivityNotFoundException, a RuntimeException, and it is caught and
        // printed, so the tap does nothing instead of crashing.
        try {
            startActivity(intent)
        } catch (exception: RuntimeException) {
            exception.printStackTrace()
        }
    }
    // The fixed 81sdp height holds the two 40sdp rows and the divider, and the centred arrangement
    // splits the spare height above and below them.
    Column(
        modifier = Modifier
            .background(While)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._81sdp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen._40sdp))
                .background(bgColor),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painterResource(id = R.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(
                    width = dimensionResource(R.dimen._18sdp),
                    height = dimensionResource(R.dimen._18sdp)
                ),
                colorFilter = ColorFilter.tint(textColor)
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._4sdp)))
            Text(text = buildAnnotatedString {
                // The dimension is read as Dp and its number is reused as sp, so a resource of 12
                // gives 12.sp and the text still follows the system font scale.
                withStyle(
                    style = SpanStyle(
                        color = textColor,
                        fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp
                    )
                ) {
                    append(stringResource(textFailValue))
                }
            }, textAlign = TextAlign.Center,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)))
        }
        // This row has no fillMaxWidth, so only its own content width is clickable; the column's
        // horizontal alignment centres it.
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen._40sdp))
                .clickable { context.actionOpenTroubleShoot() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.troubleshoot),
                style = TextStyle(
                    color = BlueColor,
                    fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._2sdp)))
            Image(
                painterResource(id = R.drawable.ic_closereason),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
            )
        }
        PostListDivider()
    }
}
