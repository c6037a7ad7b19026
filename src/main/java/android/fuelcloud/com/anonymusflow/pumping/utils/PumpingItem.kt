/*
 * Builds two Compose pieces for the pumping screens: a rounded, tappable text button and a square
 * icon. PumpingButton takes its height from a dimension resource, clips and fills its box with the
 * same rounded shape, passes taps to timeClickable, and centers one line of styled text.
 * IconPumping draws a drawable at a size taken from a dimension resource.
 */
package android.fuelcloud.com.anonymusflow.pumping.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * height is a dimension resource ID, not a dp value, and is resolved with dimensionResource during
 * composition. timeClick defaults to 100 and is handed to timeClickable together with
 * onClickButton.
 */
@Composable
fun PumpingButton(
    @DimenRes height: Int = R.dimen._72sdp,
    modifier: Modifier = Modifier,
    timeClick: Long = 100L,
    buttonText: String,
    backGround: Color = While,
    textColor: Color = BGButtonColor,
    onClickButton: () -> Unit
) {
    // Padding comes after timeClickable, so the whole box, including the 4sdp horizontal inset,
    // stays tappable.
    Box(
        modifier
            .height(dimensionResource(height))
            .clip(RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .background(
                backGround, RoundedCornerShape(
                    dimensionResource(id = R.dimen._16sdp)
                )
            )
            .timeClickable(timeClick, onClickButton)
            .padding(horizontal = dimensionResource(R.dimen._4sdp)),
        contentAlignment = Alignment.Center,
    ) {
        // The s16sp dimension's numeric value is reused as sp. Turning off includeFontPadding
        // drops the extra platform font padding around the text.
        Text(
            buttonText, style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

@Composable
fun IconPumping(
    @DrawableRes painterResource: Int,
    @DimenRes size: Int = R.dimen._29sdp
) {
    // With a null contentDescription, accessibility services skip the image. size sets both width
    // and height, so the icon is square.
    Image(
        painter = painterResource(id = painterResource),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = size)),
    )
}
