/*
 * Compose pieces for a pump-activation screen: a bordered summary card, a preset-volume button and
 * a full-width activate button. ActivateContent stacks three ActivateContentDetails rows, and each
 * row pairs an ActivateIcon with a bold title from ActivateTextTitle and, only when there is one,
 * a detail line from ActivateTextDetails. The buttons hold no state and only pass taps to the
 * lambdas the caller supplies. Most sizes come from dimension resources, so spacing follows those
 * values.
 */
package android.fuelcloud.com.anonymusflow.activatepump.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGActivatePump
import android.fuelcloud.com.theme.DecorativeBlue
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.PresetIconColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Bold title limited to two lines, with an ellipsis after that. The font size takes the numeric
 * value of the s16sp dimension (read as Dp) and reuses that number as sp. includeFontPadding =
 * false drops the extra font padding so the title sits tight against the detail line below it.
 */
@Composable
fun ActivateTextTitle(sTitleName: String, colorText: Color = FCMainColor) {
    Text(
        text = sTitleName,
        modifier = Modifier.wrapContentWidth(),
        color = colorText,
        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontApp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        )
    )
}

/**
 * Same layout rules as ActivateTextTitle, but with regular weight, the s14sp size and
 * DecorativeBlue as the default colour.
 */
@Composable
fun ActivateTextDetails(sContent: String, colorText: Color = DecorativeBlue) {
    Text(
        text = sContent,
        modifier = Modifier
            .wrapContentWidth(),
        color = colorText,
        fontSize = dimensionResource(R.dimen.s14sp).value.sp,
        fontWeight = FontWeight.W400,
        fontFamily = FontApp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        )
    )
}


/**
 * Every text parameter defaults to empty, so a row left unset still takes up space with a blank
 * title. The modifier order matters: the first padding is an outer margin, background and border
 * share one corner shape so the outline follows the fill, and the last padding insets the rows
 * from the border.
 */
@Composable
fun ActivateContent(
    pumpName: String = "",
    productName: String = "",
    driverName: String = "",
    driverLimits: String = "",
    targetName: String = "",
    targetProduct: String = "",
    tankTransfer: Boolean = false,
    isLCR: Boolean = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen._16sdp))
            .background(
                color = ColorBGActivatePump,
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .border(
                1.dp,
                FCMainColor,
                RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .padding(
                horizontal = dimensionResource(R.dimen._32sdp),
                vertical = dimensionResource(R.dimen._18sdp)
            )
    ) {
        // Positional arguments: pumpName becomes the title and productName the detail line. isLCR
        // chooses the LCR icon, otherwise the tank icon is used.
        ActivateContentDetails(
            pumpName, productName,
            if (isLCR) R.drawable.ic_item_lcr else R.drawable.ic_item_tank
        )
        Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
        // Driver row. Its detail line is driverLimits, which is left out when empty.
        ActivateContentDetails(
            sTitle = driverName,
            sContent = driverLimits,
            iconRes = R.drawable.ic_driver_activate
        )
        Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
        // tankTransfer switches the target row between the tank icon and the vehicle icon. The
        // text is the same for both cases.
        ActivateContentDetails(
            sTitle = targetName,
            sContent = targetProduct,
            iconRes = if (tankTransfer) R.drawable.ic_tank_toggle else R.drawable.ic_vehicle_toggle
        )
    }
}

/**
 * One icon-and-text row. weight(1f) gives the text column only the width left after the icon and
 * the spacer, so long text wraps or ends in an ellipsis instead of pushing past the row.
 */
@Composable
fun ActivateContentDetails(sTitle: String = "", sContent: String = "", @DrawableRes iconRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ActivateIcon(iconRes)
        Spacer(Modifier.width(dimensionResource(R.dimen._18sdp)))
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth()
        ) {
            ActivateTextTitle(sTitleName = sTitle)
            // Empty content is not drawn, so that row shows the title alone. The title is always
            // drawn, even when empty.
            if (sContent.isNotEmpty())
                ActivateTextDetails(sContent = sContent)
        }
    }
}

/**
 * Preset button that sizes itself to its content, with a minimum height of _40sdp. clip comes
 * before clickable so the ripple stays inside the rounded shape. The padding comes after
 * clickable, so the padded area also responds to taps.
 */
@Composable
fun ActivatePresetButtonView(valuePreset: String = "", onClickPreset: () -> Unit) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .background(
                color = While,
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .defaultMinSize(minHeight = dimensionResource(R.dimen._40sdp))
            .border(1.dp, BGButtonColor, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clip(RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clickable(onClick = onClickPreset)
            .padding(
                horizontal = dimensionResource(R.dimen._16sdp),
                vertical = dimensionResource(R.dimen._8sdp)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The empty string marks "no preset yet". For example, "" gives the add icon with the
        // preset_volume label, and "50" gives the edit icon with "50" as the label.
        Icon(
            painter = painterResource(
                id = if (valuePreset.isEmpty()) R.drawable.ic_add_preset else R.drawable.ic_edit_answer
            ),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._20sdp)),
            tint = PresetIconColor
        )

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._9sdp)))

        Text(
            text = if (valuePreset.isEmpty()) stringResource(R.string.preset_volume) else valuePreset,
            style = TextStyle(
                color = BGButtonColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}

/**
 * Full-width activate button with a fixed _56sdp height. Its outer horizontal padding acts as a
 * side margin. Role.Button tells accessibility services to treat the row as a button.
 */
@Composable
fun ActivatePumpButton(onClickActivatePump: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen._16sdp))
            .height(dimensionResource(R.dimen._56sdp))
            .background(
                color = BGButtonColor,
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .border(1.dp, BGButtonColor, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clip(RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clickable(role = Role.Button, onClick = onClickActivatePump)
            .padding(horizontal = dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,

        verticalAlignment = Alignment.CenterVertically

    ) {
        // The icon is always the tank drawable, whatever the caller is activating.
        Icon(
            painter = painterResource(R.drawable.ic_item_tank),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._20sdp)),
            tint = While
        )

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._9sdp)))

        Text(
            text = stringResource(R.string.active_pump),
            style = TextStyle(
                color = While,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}


/**
 * Fixed _22sdp square image. contentDescription is null, so accessibility services skip it as
 * decorative, and the row text carries the meaning.
 */
@Composable
fun ActivateIcon(@DrawableRes iconRes: Int) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        Modifier
            .size(dimensionResource(R.dimen._22sdp)),
    )
}
