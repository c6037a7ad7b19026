/*
 * Draws one round key of an on-screen keypad, built from a Keypad value, and passes that same
 * value back to the caller when the key is tapped. When an icon is given, the key shows only that
 * icon. Otherwise it shows a bordered circle with the key's value in large text and its optional
 * letters in smaller text below. Colors default to theme values and can be overridden per key.
 */
package android.fuelcloud.com.customs.keypad

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.poppinFontFamily
import android.fuelcloud.com.utils.getNonScaledSp
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CircularKey(
    key: Keypad,
    icon: ImageVector? = null,
    borderColor: Color = BGButtonColor,
    textColor: Color = FCMainColor,
    colorLetter: Color = ColorGray,
    onKeySelect: (Keypad) -> Unit,
) {
    // Modifier order matters here. The outer padding stays outside the clip and the tap area,
    // while the clip comes before clickable, so the touch ripple stays inside the rounded shape.
    Box(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen._12sdp))
            .size(dimensionResource(R.dimen._80sdp))
            .clip(RoundedCornerShape(dimensionResource(R.dimen._80sdp)))
            .clickable { onKeySelect(key) },
        contentAlignment = Alignment.Center
    ) {
        when {
            // An icon takes precedence over text. In this case the key draws no border, and
            // key.value is used only as the icon's accessibility description.
            icon != null -> {
                Icon(
                    imageVector = icon,
                    contentDescription = key.value,
                    modifier = Modifier.size(dimensionResource(R.dimen._32sdp)),
                    tint = textColor
                )
            }

            else -> {
                // The border fills the whole clipped key area and uses its own corner radius,
                // which is separate from the clip radius above.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            1.dp,
                            borderColor,
                            RoundedCornerShape(dimensionResource(R.dimen._70sdp))
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The dimension's numeric value is reused as an sp size. This size is not
                    // passed through getNonScaledSp, unlike the letters text below.
                    Text(
                        text = key.value,
                        style = TextStyle(
                            color = textColor,
                            fontSize = dimensionResource(R.dimen.s30sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = poppinFontFamily
                        ),
                        textAlign = TextAlign.Center
                    )

                    // Both texts are centered in the same Box, so the top padding is what pushes
                    // the letters below the value. Null letters become an empty string, so this
                    // Text is always composed.
                    Text(
                        text = key.letters ?: "",
                        modifier = Modifier.padding(top = dimensionResource(R.dimen._35sdp)),
                        style = TextStyle(
                            color = colorLetter,
                            fontSize = getNonScaledSp(dimensionResource(R.dimen.s12sp).value.sp),
                            fontWeight = FontWeight.W400,
                            fontFamily = poppinFontFamily
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
