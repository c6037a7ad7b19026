/*
 * Compose building blocks for the login and settings screens: a top bar with a left button and an
 * optional centered title, an on/off switch, a label/value row, and a card that combines an icon,
 * a label and that switch. None of these composables keep the switch state themselves. SettingItem
 * passes `isSwitchOn` and its callback straight into SettingSwitch. SettingSwitch only reports the
 * requested new value, so the caller must store it and recompose before the switch shows the
 * change. Sizes come from dimension resources, and some font sizes reuse a dimension's number as
 * sp.
 */
package android.fuelcloud.com.applogin.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.admin.util.animateAlignmentAsState
import android.fuelcloud.com.customs.BarMenuButton
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoginBarView(
    isBack: Boolean = true,
    centerText: Int? = null,
    @DrawableRes barLeftIcon: Int = R.drawable.ic_navigation_back,
    onClickBarLeft: () -> Unit,
) {
    // When `isBack` is false, the `barLeftIcon` argument is ignored; for example, `isBack = false`
    // with a custom icon still shows `ic_menu_close`.
    val barLeft = if (isBack) barLeftIcon else R.drawable.ic_menu_close
    // Box children are stacked and centered. The button fills the whole width and the title is
    // drawn after it, so the title sits on top of the middle of the button area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen._72sdp))
            .background(color = FCBGColor)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = 0.dp,
            ),
        contentAlignment = Alignment.Center
    ) {
        BarMenuButton(barLeft, Modifier.fillMaxWidth(), onClick = onClickBarLeft)
        // A null `centerText` draws no title; otherwise it is treated as a string resource id and
        // resolved with `stringResource`.
        centerText?.let {
            // The fixed width limits the title, so longer text wraps inside that width while
            // staying centered.
            Text(
                modifier = Modifier.width(dimensionResource(id = R.dimen._200sdp)),
                text = stringResource(it),
                style = TextStyle(
                    fontFamily = FontApp,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black,
                    textAlign = TextAlign.Center
                ),
            )
        }
    }
}

@Composable
fun SettingSwitch(
    isSwitchOn: Boolean,
    onClickSwitch: (Boolean) -> Unit,
) {
    // The interaction source is remembered so the same instance survives recomposition. Combined
    // with `indication = null` below, taps register without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The target is 1f when on and -1f when off, and the resulting value becomes the box's content
    // alignment.
    val alignment by animateAlignmentAsState(if (isSwitchOn) 1f else -1f)
    Box(
        modifier = Modifier
            .size(
                width = dimensionResource(id = R.dimen._52sdp),
                height = dimensionResource(id = R.dimen._32sdp)
            ).clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The inverted value is reported instead of changing anything locally; if the
                // caller does not update `isSwitchOn`, the switch keeps its current look.
                onClickSwitch.invoke(!isSwitchOn)
            },
        contentAlignment = alignment
    ) {
        // The drawable and the accessibility description are both chosen from the same flag, so
        // they always agree.
        Image(
            painter = painterResource(id = if (isSwitchOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off),
            contentDescription = if (isSwitchOn) "Enabled" else "Disabled",
            modifier = Modifier.size(
                width = dimensionResource(id = R.dimen._52sdp),
                height = dimensionResource(id = R.dimen._32sdp)
            )
        )
    }
}

@Composable
fun ScheduleItem(
    background: Color,
    leftText: String,
    rightText: String,
) {
    // Only the right text has a weight, so it takes all the space the left text leaves. Its End
    // alignment then pushes `rightText` against the right padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = background)
            .height(height = dimensionResource(id = R.dimen._40sdp))
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = 0.dp,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The explicit color argument gives BGDarkColor, while the style's color is left
        // unspecified. The font size takes the `_16sdp` dimension's numeric value and uses it as
        // sp.
        Text(
            text = leftText,
            color = BGDarkColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color.Unspecified,
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp
            )
        )
        Text(
            modifier = Modifier.weight(1f),
            text = rightText,
            color = BGDarkColor,
            textAlign = TextAlign.End,
            style = TextStyle(
                color = Color.Unspecified,
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }
}

@Composable
fun SettingItem(
    @DrawableRes iconImg: Int,
    @StringRes leftText: Int,
    isSwitchOn: Boolean,
    onClickSwitch: (Boolean) -> Unit,
) {
    // A 16dp corner radius is used as the Card shape, so the white row inside is clipped to
    // rounded corners.
    val shapeDef = RoundedCornerShape(16.dp)
    Card(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen._16sdp),
        ),
        shape = shapeDef
    ) {
        // The row is painted white inside the card and fixed at the `_64sdp` height, so the icon,
        // label and switch are vertically centered in that height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen._64sdp))
                .background(color = While)
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = 0.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(iconImg),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._32sdp))
            )
            // A fixed 16dp gap separates the icon from the label, independent of the dimension
            // resources used elsewhere.
            Spacer(Modifier.width(16.dp))
            // The weight lets the label absorb the free width between the icon and the switch,
            // which keeps the switch at the right end however short the text is.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                text = stringResource(id = leftText),
                style = TextStyle(
                    fontFamily = FontApp,
                    fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = BGDarkColor,
                    textAlign = TextAlign.Start
                )
            )
            // The state and callback are forwarded unchanged, so toggling here reaches the same
            // caller-held state.
            SettingSwitch(isSwitchOn, onClickSwitch)
        }
    }
}
