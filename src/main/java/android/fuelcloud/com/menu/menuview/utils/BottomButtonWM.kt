/*
 * Draws a full-width dark bar with two outlined buttons of equal width, share on the left and
 * print on the right. Each button forwards its tap to the callback the caller passes in. The
 * composable keeps no state of its own, so the bar shows the same thing on every recomposition.
 * Sizes come from dimension resources, except the 16dp spacers.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both callbacks are required and run directly on each tap, with no debounce or guard against
 * repeated taps. Text labels and the icon content descriptions are null, so accessibility services
 * read only the "share" and "print" strings.
 */
@Composable
fun BottomButtonWM(shareCallBack: () -> Unit, printCallBack: () -> Unit) {
    // Each button gets weight(1f), so the two split whatever width is left after the three 16dp
    // spacers. SpaceEvenly then has no space left to spread. As a worked case, with a 360dp width
    // and _16sdp at 16dp, each slot is (360 - 48) / 2 = 156dp, and the border is 124dp wide.
    // Modifier order matters here. The outer padding sits outside the border. clickable comes
    // after the border, so the touch area matches the outlined box. The inner padding keeps the
    // content off the border. The font size reuses a dimension value as sp, so it scales with the
    // user's font setting.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._72sdp))
            .background(DarkColor),
        content = {
            Spacer(modifier = Modifier.width(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
                    .defaultMinSize(
                        minHeight = dimensionResource(R.dimen._40sdp)
                    )
                    .border(1.dp, Color.White, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                    .clickable { shareCallBack.invoke() }
                    .padding(horizontal = dimensionResource(R.dimen._16sdp)),
                content =
                {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = null,
                        tint = While,
                        modifier = Modifier.size(dimensionResource(R.dimen._20sdp))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._9sdp)))
                    Text(
                        text = stringResource(R.string.share), style = TextStyle(
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                })
            Spacer(modifier = Modifier.width(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(R.dimen._16sdp))
                    .defaultMinSize(
                        minHeight = dimensionResource(R.dimen._40sdp)
                    )
                    .border(1.dp, Color.White, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                    .clickable { printCallBack.invoke() }
                    .padding(horizontal = dimensionResource(R.dimen._16sdp)),
                content =
                {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_print),
                        contentDescription = null,
                        tint = While,
                        modifier = Modifier.size(dimensionResource(R.dimen._20sdp))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._9sdp)))
                    Text(
                        text = stringResource(R.string.print), style = TextStyle(
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                })
            Spacer(modifier = Modifier.width(16.dp))
        }
    )
}
