/*
 * Builds three stateless Compose pieces for a preset modal: a ripple-free text button, a
 * selectable unit box, and a rounded numeric input box. None of them keeps its own selection or
 * text. Callers pass `selected`, the shared `MutableState<TextFieldValue>` and the callbacks, and
 * those callbacks are where a tap or a finished entry reaches the caller's logic. Sizes come from
 * dimension resources, so they scale with whatever values those resources define.
 */
package android.fuelcloud.com.anonymusflow.activatepump.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.DecimalDigitsInputFilter
import android.fuelcloud.com.theme.BorderStrokeFilterSelect
import android.fuelcloud.com.theme.ColorRadioUnSelect
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows `buttonName` as a tappable label that calls `onclick` on each tap. The color defaults to
 * `BorderStrokeFilterSelect`, and the font size is the numeric value of `R.dimen.s16sp`
 * reinterpreted as sp.
 */
@Composable
fun TextPresetButton(
    buttonName: String,
    textColor: Color = BorderStrokeFilterSelect,
    onclick: () -> Unit
) {
    Text(
        text = buttonName,
        // Click without ripple indication
        modifier = Modifier.composed {
            // `remember` can only run in a composable context, which `Modifier.composed` supplies.
            // That lets one `MutableInteractionSource` survive recompositions of this modifier
            // instead of a new one being made each time.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onclick()
            }
        },
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            color = textColor,
            fontFamily = FontApp,
            fontWeight = FontWeight.SemiBold
        )
    )
}


/**
 * Draws one selectable unit option. `selected` alone switches the border (transparent when false),
 * the icon, the weight and the font size (14sp vs 12sp resources). Tapping anywhere on the row
 * calls `onSelectUnit`, and the caller must flip `selected` for the look to change.
 */
@Composable
fun UnitBox(
    unitValue : String,
    modifier: Modifier = Modifier,
    selected : Boolean = false,
    onSelectUnit: () -> Unit,
) {
    // Order matters here. Border and background are drawn first, clip precedes `clickable` so the
    // ripple stays inside the 8sdp corners, and padding comes last so the touch area covers the
    // full box while the content is inset by 6sdp.
    Row(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._48sdp))
            .defaultMinSize(
                minWidth = dimensionResource(id = R.dimen._63sdp)
            )
            .border(
                1.dp,
                if (selected) BorderStrokeFilterSelect else Color.Transparent,
                RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .background(
                WhiteColorBG,
                RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .clip(
                RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .clickable { onSelectUnit() }
            .padding(
                horizontal = dimensionResource(
                    id = R.dimen._6sdp
                )
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The drawable swaps with `selected`. `contentDescription` is null, so only the text label
        // describes the option.
        Image(
            painter = painterResource(
                id = if (selected) R.drawable.ic_unit_box_preset_select else R.drawable.ic_unit_box_preset,
            ),
            contentDescription = null,
            modifier = Modifier.size(
                dimensionResource(id = R.dimen._16sdp)
            )
        )
        // Fixed 4sdp gap between the icon and the label.
        Spacer(Modifier.width(dimensionResource(id = R.dimen._4sdp)))
        // `includeFontPadding = false` drops the extra font padding so the label lines up
        // vertically with the 16sdp icon.
        Text(
            text = unitValue,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = FCMainColor,
                fontFamily = FontApp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.W400,
                fontSize = dimensionResource(id = if (selected) R.dimen.s14sp else R.dimen.s12sp).value.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }

}

/**
 * Wraps `DecimalDigitsInputFilter` in a 48sdp-high rounded box. The caller owns `state` and reads
 * the entered text from it. `fontSize` is a dimension resource id, not a size. Defaults are hint
 * "0.0", 2 decimal digits, centered text and a decimal keyboard.
 */
@Composable
fun UnitBoxInput(
    textHint: String = "0.0",
    modifier: Modifier = Modifier,
    state: MutableState<TextFieldValue>,
    focusView: () -> Unit,
    textAlign: TextAlign = TextAlign.Center,
    pressDone: (String) -> Unit,
    fontSize: Int = R.dimen.s16sp,
    digitsAfterZero: Int = 2,
    fontWeight: FontWeight = FontWeight.W400,
    keyboardInput: KeyboardType = KeyboardType.Decimal,
    borderColor: Color = ColorRadioUnSelect,
) {
  // The caller's `modifier` comes first, so its settings apply before the fixed height, the 80sdp
  // minimum width and the 16sdp rounded border in `borderColor`. `focusView` is wrapped in a new
  // lambda, while `pressDone` is handed through unchanged.
  DecimalDigitsInputFilter(
            digitsAfterZero = digitsAfterZero,
            textHint = textHint,
            state = state,
            modifier = modifier.height(dimensionResource(id = R.dimen._48sdp))
                .defaultMinSize(
                    minWidth = dimensionResource(id = R.dimen._80sdp)
                )
                .border(
                    1.dp,
                    borderColor, RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                )
                .background(
                    While,
                    RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                )
                .clip(
                    RoundedCornerShape(
                        dimensionResource(
                            id = R.dimen._16sdp
                        )
                    )
                )
                .padding(horizontal = dimensionResource(id = R.dimen._8sdp)),
            focusView = { focusView() },
            pressDone = pressDone,
            textAlign = textAlign,
            fontSize = fontSize,
            fontWeight = fontWeight,
            keyboardInput = keyboardInput
        )
}
