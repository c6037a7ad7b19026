/*
 * Provides stateless Compose building blocks for a question-and-answer flow: toggleable option
 * rows, a review row with an edit icon, a filtered single-line text input with an error line, a
 * title block and a full-width action button. None of them keeps selection or answer state of its
 * own. The interactive ones report user actions through callbacks, and the caller must pass the
 * new values back in, as parameters or through the shared MutableState in AdditionalInput, before
 * anything on screen changes. AdditionalInput shows InputError as its error line. The review row
 * and the button share the PostListDivider separator.
 */
package android.fuelcloud.com.anonymusflow.addquestions.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.AdditionSuggest
import android.fuelcloud.com.customs.AdditionTitle
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.noRippleClickable
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.lifecycle.Lifecycle
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Draws a checkbox-style option whose border colour, icon and text weight all follow isCheck. It
 * holds no state, so a tap only changes the look once the caller recomposes it with the new value.
 */
@Composable
fun AdditionalCheck(checkName: String, onCheckSelect: (String, Boolean) -> Unit, isCheck: Boolean) {
    // Modifier order matters here: the outer padding sits outside the border and the click area,
    // while the last padding insets the content inside the border. Moving the clickable above the
    // first padding would make the gap between rows tappable too.
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._4sdp)
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp))
            .border(
                width = 2.dp,
                color = if (isCheck) FCMainColor else PlaceholderColor,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .noRippleClickable {
                // Passes the requested new value, not the current one. For example, tapping an
                // unchecked row calls onCheckSelect(checkName, true).
                onCheckSelect(checkName, !isCheck)
            }
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is purely decorative and has no content description, so the row's text is the
        // only readable label.
        Image(
            painter = painterResource(if (isCheck) R.drawable.ic_checkbox_select else R.drawable.ic_checkbox_unselect),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen._20sdp))
        )
        // The label is capped at two lines and ellipsized, so long option names never grow the row
        // beyond two text lines plus padding.
        Text(
            text = checkName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen._12sdp)),
            color = FCMainColor,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            fontWeight = if (isCheck) FontWeight.Bold else FontWeight.W400,
            fontFamily = FontApp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * Text-only version of AdditionalCheck, with centred text and no checkbox icon. It uses the same
 * toggle contract: the callback receives the negated isCheck, and the caller decides the new
 * state.
 */
@Composable
fun AdditionalChoose(chooseName: String, onChoose: (String, Boolean) -> Unit, isCheck: Boolean) {
    // Runs on every recomposition, so each state change of any option logs one line per visible
    // option.
    DebugLog.e("AdditionalChoose:$isCheck||chooseName:$chooseName")
    // The border is applied before defaultMinSize and the clickable, so the 48-step minimum height
    // and the inner padding both fall inside the bordered, tappable box.
    Text(
        text = chooseName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._4sdp)
            )
            .border(
                width = 2.dp,
                color = if (isCheck) FCMainColor else PlaceholderColor,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp))
            .noRippleClickable {
                // Selection logic is left entirely to the caller. Whether choosing one option
                // clears the others depends on how onChoose updates the isCheck values it passes
                // back.
                onChoose(chooseName, !isCheck)
            }
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._12sdp)
            ),
        style = TextStyle(
            color = FCMainColor,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            fontWeight = if (isCheck) FontWeight.Bold else FontWeight.W400,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
        textAlign = TextAlign.Center,
        maxLines = 2,
    )
}

/**
 * Shows one answered question as a separator line followed by a row of question, answer and edit
 * icon. Only the icon is clickable, and it reports just the tap through onEditAnswer, with no
 * question or answer identity.
 */
@Composable
fun ReviewDetails(
    question: String,
    answer: String,
    textColor: Color = FCMainColor,
    maxLine: Int = 3,
    onEditAnswer: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits above each entry, so a list of these rows gets a line above every item
        // but none after the last one.
        PostListDivider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._16sdp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The question and answer each get weight 1f, so they split the space left after the
            // icon evenly. Only the question is limited, to maxLine lines with an ellipsis.
            Text(
                text = question,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = textColor,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontApp,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLine,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )

            // The answer has no maxLines, so a long answer wraps freely and makes the row taller
            // rather than being cut off.
            Text(
                text = answer,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = textColor,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Right,
                lineHeight = 1.2.em,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )

            // The padding comes before the size and the clickable, so the tap target is just the
            // 20-step icon and not its leading gap.
            Image(
                painter = painterResource(R.drawable.ic_edit_answer),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen._16sdp))
                    .size(dimensionResource(id = R.dimen._20sdp))
                    .noRippleClickable {
                        onEditAnswer()
                    }
            )
        }
    }
}

/**
 * Single-line input bound to a caller-owned textState. Each edit is checked against a rule chosen
 * by keyboardType. Accepted edits are written to textState and reported through inputValueChange
 * with false as the second argument. Rejected edits are dropped, so the field keeps showing its
 * previous text. A non-zero errorString swaps the automatic focus request for an error line.
 */
@Composable
fun AdditionalInput(
    textHint: String,
    inputValueChange: (String, Boolean) -> Unit,
    keyBoardAction: () -> Unit,
    @StringRes errorString: Int = 0,
    textState: MutableState<TextFieldValue>,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    mMaxLength: Int = 10,
    mMaxDecimal: Int = 2,
) {
    //region Variable
    val focusRequester = remember { FocusRequester() }
    // In Number mode, mMaxLength - 1 is the limit. With the default 10, up to 9 digits pass and a
    // 10th digit is refused. The range is only valid when mMaxLength is at least 1.
    val mPatternNumber = Pattern.compile("[0-9]{0,${mMaxLength - 1}}")
    // Allows up to 8 integer digits, then an optional point with up to mMaxDecimal fraction digits,
    // or nothing at all. For example with the default "12345678.12", "12." and "." pass,
    // "123456789" does not.
    val mPatternDecimal = Pattern.compile("[0-9]{0,8}+((\\.[0-9]{0,$mMaxDecimal})?)||(\\.)?")
    val pattern: Pattern = Pattern.compile("[\\x00-\\x7F]+")
    //endregion

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //region Editext
        Box(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
                .padding(top = dimensionResource(id = R.dimen._16sdp))
                .defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp))
                .border(
                    width = 1.dp,
                    color = if (errorString == 0) FCMainColor else Red2,
                    shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
                )
                .padding(dimensionResource(id = R.dimen._12sdp))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The hint and the field overlap in the same TopStart box. The check uses the trimmed
            // text, so the hint still shows over input made only of spaces.
            if (textState.value.text.trim().isEmpty()) {
                Text(
                    text = textHint,
                    style = TextStyle(
                        color = PlaceholderColor,
                        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                )
            }

            // nomal edit text
            BasicTextField(
                value = textState.value,
                onValueChange = {
                    val inputText = it.text
                    val mMatcher: Matcher
                    if (keyboardType == KeyboardType.Number) {
                        // Matching is done on the trimmed text, but the untrimmed value `it` is
                        // stored. With "12 " the pattern sees "12", the field keeps the space, and
                        // the callback receives "12".
                        mMatcher = mPatternNumber.matcher(inputText.trim())
                        if (mMatcher.matches()) {
                            // Storing `it` rather than a new TextFieldValue keeps the cursor and
                            // selection that the text field produced for this edit.
                            textState.value = it
                            inputValueChange(inputText.trim(), false)
                        }
                    } else if (keyboardType == KeyboardType.Decimal) {
                        mMatcher = mPatternDecimal.matcher(inputText.trim())
                        if (mMatcher.matches()) {
                            textState.value = it
                            inputValueChange(inputText.trim(), false)
                        }
                    } else if (inputText.length <= mMaxLength) {
                        textState.value = it
                        inputValueChange(inputText, false)
                    }
                },
                singleLine = true,
                maxLines = 1,
                textStyle = TextStyle(
                    color = FCMainColor,
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),

                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyBoardAction.invoke() },
                    onNext = { keyBoardAction.invoke() }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                cursorBrush = SolidColor(BlueColor),
            )
        }
        //endregion Editext

        //region error input
        if (errorString != 0) {
            // While an error is shown, this branch never requests focus, so the field keeps
            // whatever focus it already had.
            InputError(message = stringResource(id = errorString))
        } else {
            // The lifecycle state is read directly and is not observed Compose state. This check
            // is redone only when something else causes a recomposition.
            val lifecycleOwner = LocalLifecycleOwner.current
            val currentLifecycle = lifecycleOwner.lifecycle
            DebugLog.e("lifecycle:${currentLifecycle.currentState}")

            // Focus is requested only while the screen is at least STARTED, so a composition that
            // happens in the background does not grab focus.
            if (currentLifecycle.currentState == Lifecycle.State.STARTED || currentLifecycle.currentState == Lifecycle.State.RESUMED) {
                // The effect is keyed on the remembered focusRequester, so it runs once each time
                // this branch enters composition. Clearing an error therefore requests focus
                // again.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }
            }
        }

        //endregion
    }
}

/**
 * Stacks the question title over an optional suggestion line. The suggestion is skipped entirely
 * when sSuggest is empty, so no blank gap is left.
 */
@Composable
fun AdditionsQuestions(sTitle: String, sSuggest: String = "") {
    Column {
        AdditionTitle(sTitle)
        if (sSuggest.isNotEmpty())
            AdditionSuggest(sSuggest)
    }
}

/**
 * Full-width primary button. When enable is false, the button ignores clicks and drops its
 * background to half opacity. inputAnswer only controls whether a divider is drawn above it.
 */
@Composable
fun AdditionButton(
    sButtonText: String,
    enable: Boolean = true,
    inputAnswer: Boolean = false,
    onClickButton: () -> Unit,
) {
    // The divider is outside the button's padding, so it spans the full width while the button
    // stays inset by 16 steps on every side.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //region divider
        if (inputAnswer) PostListDivider()
        //endregion

        Button(
            onClick = onClickButton,
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen._16sdp))
                .height(dimensionResource(id = R.dimen._56sdp)),
            enabled = enable,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = BGButtonColor,
                contentColor = While,
                disabledBackgroundColor = BGButtonColor.copy(alpha = 0.5f)
            ),
        ) {
            Text(
                text = sButtonText,
                style = TextStyle(
                    color = While,
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}

/**
 * Shows an icon followed by a message. Callers can replace the default modifier, which fills the
 * width and pads it horizontally, and they then take over that layout.
 */
@Composable
fun InputError(
    message: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
    textColor: Color = FCMainColor,
) {
    // The row is centred vertically, so the small icon lines up with the middle of a one- or
    // two-line message.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The tint is always plain red, whatever textColor is, so the icon stays red even when the
        // message keeps the default main colour.
        Icon(
            painter = painterResource(R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._14sdp)),
            tint = Color.Red
        )
        // A fixed 4-step gap keeps the message off the icon, because the Text itself has no
        // leading padding.
        Spacer(Modifier.width(dimensionResource(id = R.dimen._4sdp)))
        // The message is capped at two lines with an ellipsis, so long error strings cannot push
        // the content below them further down.
        Text(
            text = message,
            color = textColor,
            fontSize = dimensionResource(R.dimen.s12sp).value.sp,
            fontWeight = FontWeight.W400,
            fontFamily = FontApp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}
