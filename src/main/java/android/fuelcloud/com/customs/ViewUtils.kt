/*
 * Reusable Compose building blocks: a single-line numeric input that accepts an edit only if it
 * matches a digit pattern, a full-width onboarding button, a thin divider, a loading dialog the
 * user cannot dismiss, and a horizontal dashed line. The functions share no state. The numeric
 * field reads and writes a caller-owned MutableState and reports focus and the Done key through
 * callbacks. Sizes come from dimension resources, whose values are turned into sp or dp.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.ColorRadioUnSelect
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.utils.convertDecimalDigitsInputFilter
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.regex.Pattern

/**
 * The caller owns state, which this field overwrites only for accepted edits. pressDone receives
 * state.value.text as stored, not trimmed. fontSize sizes only the hint; typed text always uses
 * R.dimen.s16sp.
 */
@Composable
fun DecimalDigitsInputFilter(
    digitsBeforeZero: Int = 10,
    digitsAfterZero: Int = 2,
    textHint: String = "0.0",
    modifier: Modifier = Modifier,
    state: MutableState<TextFieldValue>,
    focusView: () -> Unit,
    pressDone: (String) -> Unit,
    textAlign: TextAlign = TextAlign.Center,
    fontSize: Int = R.dimen.s16sp,
    fontWeight: FontWeight = FontWeight.W400,
    fontHint: FontWeight = FontWeight.W400,
    keyboardInput: KeyboardType = KeyboardType.Decimal,
) {
    // With the defaults this becomes "[0-9]{0,9}+((\.[0-9]{0,2})?)||(\.)?", so at most
    // digitsBeforeZero - 1 integer digits are allowed, followed by an optional dot and up to
    // digitsAfterZero decimals. The empty middle alternative lets "" match, and the last
    // alternative lets a lone "." match. "123.45" passes; "123.456" and a ten-digit integer fail.
    val pattern =
        Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?")
    // Used instead of pattern when no decimal places are allowed
    val pattern1 = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}")
    // Content is centred only for TextAlign.Center; any other alignment starts the hint and field
    // at the leading edge.
    Box(
        modifier = modifier,
        contentAlignment = if (textAlign == TextAlign.Center) Alignment.Center else Alignment.CenterStart
    ) {
        // The hint sits in the same Box beneath the field and shows only while the stored text is
        // empty, so clearing the field brings it back.
        if (state.value.text.isEmpty()) {
            Text(
                text = textHint,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = ColorRadioUnSelect,
                    fontSize = dimensionResource(id = fontSize).value.sp,
                    fontWeight = fontHint,
                    fontFamily = FontApp,
                    textAlign = textAlign,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
        // Each edit is trimmed and tested against pattern1 when digitsAfterZero is 0, otherwise
        // against pattern. A failing edit is dropped and state keeps its previous value, so the
        // keystroke has no visible effect. For example, with digitsAfterZero = 0, typing "12." is
        // rejected.
        BasicTextField(value = state.value, onValueChange = {
            if (if (digitsAfterZero == 0) pattern1.matcher(
                    it.text.trim().toString()
                ).matches()
                else pattern.matcher(it.text.trim().toString()).matches()
            ) {
                // Non-empty accepted text goes through convertDecimalDigitsInputFilter before
                // being stored. Empty text is stored as a fresh TextFieldValue.
                if (!it.text.trim().toString().isNullOrEmpty()) {
                    state.value = convertDecimalDigitsInputFilter(it.text)
                } else state.value =
                    TextFieldValue(it.text.trim().toString())
            }
        }, modifier = Modifier.onFocusEvent { focusState ->
            if (focusState.isFocused || focusState.hasFocus) {
                // This can fire on several focus events while the field stays focused, so
                // focusView should tolerate repeated calls.
                focusView.invoke()
            }
        }.fillMaxWidth(), textStyle = TextStyle(
            color = FCMainColor,
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            fontWeight = fontWeight,
            fontFamily = FontApp,
            textAlign = textAlign
        ), keyboardOptions = KeyboardOptions(
            keyboardType = keyboardInput,
            imeAction = ImeAction.Done,
        ), keyboardActions = KeyboardActions(onDone = {
            pressDone.invoke(state.value.text)
        }), singleLine = true, maxLines = 1
        )
    }
}

/**
 * The height comes from the _56sdp dimension resource. When disabled, the button keeps
 * BGButtonColor at half opacity rather than switching to a separate colour.
 */
@Composable
fun ButtonOnboarding(
    enabled: Boolean = true,
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(Dp(dimensionResource(id = R.dimen._56sdp).value)),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = BGButtonColor,
            contentColor = Color.White,
            disabledBackgroundColor = BGButtonColor.copy(0.5f),
        ),
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = While,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

/**
 * Passing any modifier replaces the default, so the 1.dp horizontal padding is lost unless the
 * caller adds it again.
 */
@Composable
fun PostListDivider(
    color: Color = PlaceholderColor,
    modifier: Modifier = Modifier.padding(horizontal = 1.dp)
) {
    Divider(
        modifier = modifier, color = color
    )
}

/**
 * Back press and outside taps are disabled and onDismissRequest does nothing, so the dialog stays
 * up until the caller stops composing it.
 */
@Composable
fun DialogBoxLoading(
    text: String = "",
) {
    Dialog(
        onDismissRequest = { }, properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false
        )
    ) {
        // A full-screen scrim at 25% alpha, whose no-op clickable consumes taps so they do not
        // reach anything behind it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(alpha = 0.25f))
                .clickable(onClick = {  }),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .background(
                        color = Color.DarkGray,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
                    )
                    .padding(Dp(dimensionResource(id = R.dimen._16sdp).value)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(Dp(dimensionResource(id = R.dimen._50sdp).value)),
                    color = Color.White
                )
                // The spacer and message appear only for non-empty text; the default "" shows the
                // spinner alone.
                if (text.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = text, style = TextStyle(
                            color = Color.White,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun DrawDashLine(
    color: Color = Black
) {
    // Dashes are 20 px drawn and 10 px gap, starting at phase 0.
    val pathEffect =
        PathEffect.dashPathEffect(floatArrayOf(20f, 10f), phase = 0f)

    // No height is set, and the line is drawn at y = 0 and inset 20 px from each side; on a 300 px
    // wide canvas it runs from x = 20 to x = 280.
    Canvas(
        modifier = Modifier
            .fillMaxWidth(),
        onDraw = {
            drawLine(
                color = color,
                start = Offset(20f, 0f),
                end = Offset(size.width - 20f, 0f),
                strokeWidth = 2f,
                pathEffect = pathEffect
            )
        }
    )
}
