package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBlueSky
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.TextHeaderFilterColor
import android.fuelcloud.com.utils.getNonScaledSp
import android.fuelcloud.com.utils.openReportBug
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// The app's text helpers. Each one is a Text in FontApp without the font's extra top and bottom
// padding, so the spacers around it set the gaps exactly. Sizes given as dimen ids reuse the
// dimen's number as sp.

/**
 * The one Text all helpers below draw with; long text is cut with an ellipsis at maxLines.
 */
@Composable
private fun TextFontApp(
    text: String,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        softWrap = softWrap,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * Dialog text: titles, messages, button labels. A null text (e.g. a missing timeRemaining) shows
 * an empty line.
 */
@Composable
fun TextDialog(
    text: String?,
    color: Color,
    @DimenRes textSize: Int,
    fontWeight: FontWeight,
    textAlign: TextAlign = TextAlign.Center,
) {
    TextFontApp(text ?: "", color, dimensionResource(id = textSize).value.sp, fontWeight, textAlign = textAlign)
}

/**
 * List and card text.
 */
@Composable
fun TextItemPump(
    text: String,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = FCMainColor,
) {
    TextFontApp(text, color, fontSize, fontWeight, textAlign = textAlign, maxLines = maxLines)
}

/**
 * Receipt and summary cells. A receipt is drawn into a bitmap for printing, so with isReceipt the
 * size ignores the user's font scale and the printed layout stays the same on every phone.
 */
@Composable
fun TextItemReceipt(
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    text: String,
    fontWeight: FontWeight = FontWeight.W400,
    @DimenRes fontSize: Int = R.dimen.s14sp,
    color: Color = FCMainColor,
    maxLine: Int = Int.MAX_VALUE,
    isReceipt: Boolean = false,
) {
    val size = dimensionResource(id = fontSize).value.sp
    TextFontApp(
        text, color, if (isReceipt) getNonScaledSp(size) else size, fontWeight,
        modifier = modifier, textAlign = textAlign, maxLines = maxLine
    )
}

/**
 * The error code of an error or warning dialog, and under it the link that opens the bug report
 * with that code on screen. errorType is the dialog's type; both types shown draw the same.
 */
@Composable
fun TextReportABug(errorCode: String?, errorType: DialogType) {
    if (!errorCode.isNullOrEmpty()) {
        TextDialog(
            stringResource(R.string.error_code, errorCode),
            FCMainColor,
            R.dimen.s14sp,
            FontWeight.W400
        )
    }
    TextFontApp(
        stringResource(id = R.string.report_abug),
        ColorBlueSky,
        dimensionResource(id = R.dimen.s16sp).value.sp,
        FontWeight.SemiBold,
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen._16sdp))
            .noRippleClickable { openReportBug() },
        textAlign = TextAlign.Center
    )
}

/**
 * The pumping screen's lines (target, volume, pump, product); style is the size as a dimen id.
 */
@Composable
fun TextPumping(
    text: String,
    @DimenRes style: Int = R.dimen.s14sp,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight = FontWeight.SemiBold,
    textColor: Color = FCMainColor,
    softWrap: Boolean = true,
) {
    TextFontApp(
        text, textColor, dimensionResource(id = style).value.sp, fontWeight,
        textAlign = TextAlign.Center, maxLines = maxLines, softWrap = softWrap
    )
}

/**
 * The empty-list messages. The text is a string id, or textString when it is built at run time
 * (textString wins when given).
 */
@Composable
fun TextNoPumpFound(
    @StringRes resId: Int = 0,
    textString: String? = null,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    textColor: Color = FCMainColor,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
) {
    TextFontApp(
        textString ?: if (resId != 0) stringResource(id = resId) else "",
        textColor, fontSize, fontWeight, modifier = modifier, textAlign = textAlign
    )
}

/**
 * One cell of the phone-number or SMS-code row: the typed digit, or while it is empty the grey
 * hint of the number's format when showHint is on.
 */
@Composable
fun TextPhoneItem(item: String, hint: String = "", showHint: Boolean = true) {
    Box(
        modifier = Modifier.size(
            width = dimensionResource(id = R.dimen._20sdp),
            height = dimensionResource(id = R.dimen._32sdp)
        ),
        contentAlignment = Alignment.Center
    ) {
        TextFontApp(
            if (item.isNotEmpty() || !showHint) item else hint,
            if (item.isNotEmpty()) FCMainColor else PlaceholderColor,
            dimensionResource(id = R.dimen.s24sp).value.sp,
            FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * "Label: value" on one line, the label regular and the value semibold.
 */
@Composable
fun MultipleStylesInText(textStart: String, textEnd: String) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.W400)) {
                append(textStart)
                append(" ")
            }
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(textEnd)
            }
        },
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = FCMainColor,
            fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * The installing-OS dialog's progress: it spins with no value, as the install reports none.
 */
@Composable
fun SpinningCircleProgressIndicator() {
    CircularProgressIndicator(
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp)),
        color = BGButtonColor
    )
}

/**
 * The title of the pump filter sheet.
 */
@Composable
fun TextHeaderFilter(@StringRes text: Int, modifier: Modifier = Modifier) {
    TextFontApp(
        stringResource(id = text), TextHeaderFilterColor,
        dimensionResource(id = R.dimen.s16sp).value.sp, FontWeight.SemiBold, modifier = modifier
    )
}

/**
 * A group title inside the pump filter sheet.
 */
@Composable
fun TextTitleItemFilter(title: String) {
    TextFontApp(
        title, FCMainColor, dimensionResource(id = R.dimen.s14sp).value.sp, FontWeight.SemiBold,
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen._16sdp),
            vertical = dimensionResource(id = R.dimen._8sdp)
        )
    )
}

/**
 * The label above an additional-question input.
 */
@Composable
fun AdditionTitle(title: String) {
    TextFontApp(title, FCMainColor, dimensionResource(id = R.dimen.s16sp).value.sp, FontWeight.SemiBold)
}

/**
 * The hint under an additional question's title.
 */
@Composable
fun AdditionSuggest(suggest: String) {
    TextFontApp(suggest, PlaceholderColor, dimensionResource(id = R.dimen.s14sp).value.sp, FontWeight.W400)
}
