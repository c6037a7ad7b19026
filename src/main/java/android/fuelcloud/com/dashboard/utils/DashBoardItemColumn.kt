/*
 * Draws a square dashboard tile of the given size with an icon above a centered label and a
 * rounded white background. Its border color marks whether the tile is active. Taps go through
 * timeClickable with an 800 ms argument and the caller's onClick. The corner shape is built once
 * and shared by the background, border and clip, so all three follow the same rounded outline.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.ColorRadioUnSelect
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DashBoardItemColumn(
    itemName: String,
    @DrawableRes itemIcon: Int,
    size: Dp,
    textColor: Color = FCMainColor,
    onClick: () -> Unit,
    isActivate: Boolean = false
) {
    // One Shape instance keeps the background, border and clip corners identical.
    val shape: Shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
    // Modifier order matters: the border draws over the background, clip comes before
    // timeClickable so its click indication stays inside the rounded outline, and padding comes
    // last so it only insets the children. With isActivate true the border uses FCMainColor,
    // otherwise ColorRadioUnSelect.
    Column(modifier = Modifier
        .size(size)
        .background(color = While, shape = shape)
        .border(
            1.dp, if (isActivate) FCMainColor else ColorRadioUnSelect, shape = shape
        )
        .clip(shape)
        .timeClickable(800L, onClick)
        .padding(
            horizontal = dimensionResource(R.dimen._8sdp), vertical = 0.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon has a fixed size, and its null content description leaves the label to carry
        // the meaning.
        Image(
            painter = painterResource(itemIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._50sdp))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._10sdp)))
        // The dimension's Dp number is reused as an sp count (a 20dp dimension gives 20.sp), and
        // long names wrap to at most three lines.
        TextItemPump(
            itemName,
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s20sp).value.sp,
            textAlign = TextAlign.Center,
            maxLines = 3,
            color = textColor,
        )
    }
}
