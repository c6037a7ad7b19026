/*
 * Provides two reusable Compose button layouts: a single rounded dialog button with an optional
 * leading icon, and a full-width bar that pairs two equal-width buttons. ButtonDialog builds its
 * whole look from modifiers on a Box and hands text rendering to TextDialog. ButtonEndFlowTruck
 * only arranges two PumpingButton calls and passes their click handlers through. Neither holds
 * state; all styling comes from parameters, theme colors and dimension resources.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.theme.*
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

/**
 * textSize is a dimension resource id, not a size value, and an iconResource of 0 means no icon.
 * iconTint defaults to the same color as the default background.
 */
@Composable
fun ButtonDialog(
    modifier: Modifier = Modifier,
    text: String?,
    backgroundColor: Color = BGButtonColor,
    borderColor: Color = Color.Transparent,
    fontWeight: FontWeight = FontWeight.SemiBold,
    textSize: Int = R.dimen.s16sp,
    textColor: Color = While,
    iconResource: Int = 0,
    iconTint: Color = BGButtonColor,
    onClick: () -> Unit,
) {
    // Clip comes before clickable, so the press ripple stays inside the 16sdp rounded corners.
    // Background and border use the same shape, so all three edges line up. defaultMinSize lets
    // taller content grow the button past 56sdp.
    Box(
        modifier = modifier
            .background(color = backgroundColor, shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
            .border(width = dimensionResource(id = R.dimen._1sdp), color = borderColor, shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._56sdp))
            .clickable {
                onClick.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // With 0 the icon and its 8sdp gap are skipped, and the text sits alone, centered by
            // the Box.
            if (iconResource != 0) {
                Image(painter = painterResource(id = iconResource), modifier = Modifier.size(dimensionResource(id = R.dimen._22sdp)), contentDescription = null, colorFilter = ColorFilter.tint(iconTint))
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._8sdp)))
            }
            TextDialog(text = text, color = textColor, textSize = textSize, fontWeight = fontWeight)
        }
    }
}

/**
 * Both buttons get weight 1f, so they split the width left after padding and the 16sdp gap
 * equally. For example, an inner width of 336 minus the 16 gap gives each button 160.
 */
@Composable
fun ButtonEndFlowTruck(textLeft: String, textRight: String, onClickLeft: () -> Unit, onClickRight: () -> Unit) =
    androidx.compose.foundation.layout.Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(DarkColor)
            .padding(dimensionResource(id = R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PumpingButton(
            modifier = Modifier.weight(1f),
            buttonText = textLeft,
            onClickButton = onClickLeft,
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        // Only the right button overrides its text color to While and its background to Red2. The
        // left button keeps PumpingButton's defaults.
        PumpingButton(
            modifier = Modifier.weight(1f),
            buttonText = textRight,
            textColor = While,
            backGround = Red2,
            onClickButton = onClickRight,
        )
    }
