/*
 * Builds the top-of-screen chrome as Compose functions: a menu bar and a colored section header
 * driven by BarUIState. ViewMenuBar overlays a back button, a logo or title and a right-hand
 * button in one box. Below that it can add a yellow offline strip and a green notification strip.
 * ViewHeaderScreen wraps ViewHeader, which splits the row width by weights computed from the side
 * labels' lengths; it hands each side to ViewIconHeader and the centre to ViewTextHeader.
 * Throughout, a resource id of 0 means "nothing to show", so callers pass 0 to hide an icon, title
 * or label.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FR_YELLOW
import android.fuelcloud.com.theme.While as FCWhileColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Green
import android.fuelcloud.com.theme.Yellow
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the menu bar plus its optional status strips; the left and right click handlers are
 * passed straight to the buttons, and the bar keeps no state of its own apart from the animated
 * background colour.
 */
@Composable
fun ViewMenuBar(
    resButtonLeft: Int,
    onClickBarLeft: () -> Unit,
    onClickBarRight: () -> Unit,
    offlineMode: Boolean = false,
    notification: String = "",
    showBackButton: Boolean = true,
    logoTop: Int = R.drawable.ic_logo_top,
    buttonRightModel: ButtonRightModel,
    backgroundColorTopBar: Color = FCWhileColor,
    titleTop: Int = 0
) {
    // Only two colours can result: exactly FCWhileColor stays white, and any other colour passed
    // in maps to FCBGColor. Changing between them fades over 200 ms instead of switching at once.
    val backgroundColor by animateColorAsState(
        targetValue = if (backgroundColorTopBar == FCWhileColor) FCWhileColor else FCBGColor,
        animationSpec = tween(durationMillis = 200) // Adjust animation duration
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box stacks its children on top of each other. The left button row and the right button
        // row both fill the width, one aligned Start and one End, so they sit at the edges while
        // the logo or title stays centred in the same space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._10sdp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Both conditions must hold, so passing 0 for the icon hides the back button even when
            // showBackButton is true.
            if (showBackButton && resButtonLeft != 0) {
                BarLeftButton(
                    resIcon = resButtonLeft,
                    modifier = Modifier.fillMaxWidth(),
                    onClickButton = onClickBarLeft
                )
            }
            // The logo takes precedence: the title resource is only looked at when logoTop is 0,
            // and with both at 0 the centre stays empty.
            if (logoTop != 0) {
                Image(
                    painter = painterResource(logoTop),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = dimensionResource(R.dimen._140sdp), // Logo width
                        height = dimensionResource(R.dimen._40sdp)  // Logo height
                    ),
                    alignment = Alignment.Center
                )
            } else {
                // The title font size reuses the numeric value of a dp dimension as sp, so it does
                // not follow the dp resource's unit.
                if(titleTop != 0) {
                    Text(
                        text = stringResource(id = titleTop),
                        color = FCDarkColor,
                        style = TextStyle(
                            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                            fontFamily = FontApp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            // Always composed; whether anything appears is decided inside BarRightButton from
            // buttonRightModel.isShow.
            BarRightButton(buttonRightModel, onClickButton = onClickBarRight)
        }

        // Display offline mode if necessary
        if (offlineMode) {
            // When both strips apply, the offline strip is placed above the notification.
            ViewOfflineMode()
        }
        // Display notification message if applicable
        if (notification.isNotEmpty()) {
            // An empty string hides the notification, so callers clear it by passing "".
            NotificationMessage(notification)
        }
    }
}

/**
 * Produces one of three results: nothing when isShow is false, a bordered pill with optional icon
 * and text when resText is non-zero, or otherwise a BarMenuButton built from the icon alone.
 */
@Composable
fun BarRightButton(buttonRightModel: ButtonRightModel, onClickButton: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {

        if (buttonRightModel.isShow) {
            if (buttonRightModel.resText != 0) {
                // The same shape is given to border and background so their corners match. The
                // later clip uses a different radius and comes after both in the chain, so it
                // shapes only the click feedback and content, not the drawn border.
                val shapeOrder = RoundedCornerShape(dimensionResource(R.dimen._10sdp))
                // The pill is at least 51sdp wide and exactly 40sdp tall, and it grows sideways
                // with longer text.
                Box(
                    modifier = Modifier
                        .widthIn(min = dimensionResource(R.dimen._51sdp))
                        .height(dimensionResource(R.dimen._40sdp))
                        .border(2.dp, buttonRightModel.colorBorder, shapeOrder) // Add a border with rounded corners
                        .background(buttonRightModel.colorBackground, shapeOrder) // Apply the same rounded corners to the background
                        .clip(RoundedCornerShape(16f)) // Rounded corner for the card shape
                        .clickable(onClick = onClickButton),
                    contentAlignment = Alignment.Center
                ) {
                    // The text size comes from buttonRightModel.textSize, a dimension resource id
                    // whose numeric value is reused as sp.
                    Row(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen._10sdp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Menu Icon
                        if (buttonRightModel.icon != 0) {
                            // Icon and the 8dp spacer are both skipped when icon is 0, so
                            // text-only buttons have no leading gap.
                            Image(
                                painter = painterResource(buttonRightModel.icon),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(R.dimen._20sdp))
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // Text inside the card
                        Text(
                            text = stringResource(buttonRightModel.resText),
                            color = buttonRightModel.colorText,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = buttonRightModel.colorText,
                                fontSize = dimensionResource(buttonRightModel.textSize).value.sp,
                                fontFamily = FontApp,
                                textAlign = TextAlign.Center,
                                platformStyle = PlatformTextStyle(false),
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            } else {
                // Menu Icon
                BarMenuButton(buttonRightModel.icon, onClick = onClickButton)
            }
        }
    }

}

/**
 * Draws one side of the header; isLeft selects which BarUIState fields are read (iconLeft/textLeft
 * or iconRight/textRight). The whole row is the tap target.
 */
@Composable
fun ViewIconHeader(
    modifier: Modifier,
    state: BarUIState,
    isLeft: Boolean,
    onClickButton: () -> Unit
) {
    // Left groups hug the start of their slot and right groups hug the end, keeping both toward
    // the outer edges.
    val arrangement = if (isLeft) Arrangement.Start else Arrangement.End
    // clickable comes before height, so the tap area covers the full 42sdp row, not just the icon
    // or text.
    Row(
        modifier = modifier
            .clickable(onClick = onClickButton)
            .height(dimensionResource(R.dimen._42sdp)),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In the pump-list state, a non-zero countFilter on the left replaces the left icon with a
        // yellow round badge. For example, countFilter 3 shows "3" in white; with countFilter 0
        // the normal icon is drawn instead.
        if (isLeft && state is BarUIState.PumpList && state.countFilter != 0) {
            Box(
                modifier = Modifier
                    .background(FR_YELLOW, shape = CircleShape)
                    .size(dimensionResource(R.dimen._16sdp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "${state.countFilter}",
                    modifier = Modifier.wrapContentWidth(),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen.s10sp).value.sp,
                        fontFamily = FontApp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        platformStyle = PlatformTextStyle(false)
                    )
                )
            }
        } else {
            // Despite its name, iconLeft holds the right-hand icon when isLeft is false.
            val iconLeft = if (isLeft) state.iconLeft else state.iconRight
            if (iconLeft != 0) {
                Image(
                    painter = painterResource(iconLeft),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen._14sdp)),
                    alignment = Alignment.Center
                )
            }
        }
        // Header Text
        val textLeft = if (isLeft) state.textLeft else state.textRight
        // Same pattern as the icon: textLeft holds textRight on the right side, and 0 skips both
        // the spacer and the label.
        if (textLeft != 0) {
            val buttonText = stringResource(textLeft)
            // For an Authorize state whose textRight is the resend string, the label shows
            // state.resendSms rather than the resource text. The check reads textRight whichever
            // side is being drawn.
            val resendText =
                if (state is BarUIState.Authorize && state.textRight == R.string.resend) {
                    state.resendSms
                } else {
                    buttonText
                }
            // The gap is added even when no icon or badge was drawn before the text.
            Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
            Text(
                text = resendText,
                color = FR_YELLOW,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(false),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * Shows a 40sdp tappable icon at the start of a row that takes the caller's modifier; ViewMenuBar
 * passes fillMaxWidth, so the icon sits at the left edge.
 */
@Composable
fun BarLeftButton(resIcon: Int, modifier: Modifier = Modifier, onClickButton: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The clip comes before clickable, so the click ripple is bounded by the rounded corners.
        Image(painter = painterResource(resIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen._40sdp))
                .clip(RoundedCornerShape(16f))
                .clickable { onClickButton.invoke() },
        )
    }
}

/**
 * A full-width green strip with a white check icon and white centred message; the caller decides
 * when it is shown.
 */
@Composable
fun NotificationMessage(message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Green)
            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark_while),
            contentDescription = null,
            modifier = Modifier.size(
                width = dimensionResource(R.dimen._16sdp),
                height = dimensionResource(R.dimen._16sdp)
            )
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._10sdp)))
        Text(
            text = message,
            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                fontFamily = FontApp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(false)
            )
        )
    }
}

/**
 * Lays out the left group, title and right group in one 48sdp row using weights. The title's
 * weight depends on how long the side labels are.
 */
@Composable
fun ViewHeader(
    state: BarUIState,
    onClickHeaderLeft: () -> Unit,
    onClickHeaderRight: () -> Unit
) {
    // Lengths are measured on the resolved strings, so they depend on the current locale; an id of
    // 0 counts as length 0.
    val lengthTextRight = if (state.textRight != 0) stringResource(state.textRight).length else 0
    val lengthTextLeft = if (state.textLeft != 0) stringResource(state.textLeft).length else 0
    // Sides get weight 1 each. With no labels the title gets 20, i.e. 20/22 of the width when both
    // side groups exist. With labels "Back" (4) and "Filter" (6) it gets 2.1, i.e. 2.1/4.1 ≈ 51%.
    // If either label exceeds 8 characters it gets 1.5, i.e. 1.5/3.5 ≈ 43%.
    val weightText = if (lengthTextRight == 0 && lengthTextLeft == 0) {
        20f
    } else {
        if (lengthTextLeft <= 8 && lengthTextRight <= 8) {
            2.1f
        } else {
            1.5f
        }
    }
    // True only when every side field is 0; then no side slots are added and the title fills the
    // row alone.
    val isEmpty = state.iconLeft == 0 && state.iconRight == 0
            && state.textRight == 0 && state.textLeft == 0
    // Only the top corners are rounded, so the header joins flush with content below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._48sdp))
            .background(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = FCMainColor
            )
            .padding(horizontal = dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left group appears only when iconLeft is non-zero; a textLeft without an icon is not
        // shown. The right side, by contrast, appears for either an icon or text.
        if (state.iconLeft != 0) {
            ViewIconHeader(Modifier.weight(1f), state, true, onClickButton = onClickHeaderLeft)
            // Header Icon Left
        } else {
            // Outside the all-empty case, an empty weight-1 box stands in for a missing side so
            // the title stays centred between equal slots.
            if (isEmpty) {

            } else {
                Box(modifier = Modifier.weight(1f))
            }
        }
        // The weight is applied from ViewHeader's RowScope and then passed down as a plain
        // Modifier to ViewTextHeader.
        val modifier = Modifier.weight(weightText)
        ViewTextHeader(modifier, state)

        // Header Icon Right
        if (state.iconRight != 0 || state.textRight != 0) {
            // Reads iconRight and textRight because isLeft is false.
            ViewIconHeader(Modifier.weight(1f), state, false, onClickButton = onClickHeaderRight)
        } else {
            if (isEmpty) {

            } else {
                // Placeholder mirroring the left side, keeping the weights symmetric.
                Box(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Wraps the header in a white full-width column, so white shows behind the header's rounded top
 * corners.
 */
@Composable
fun ViewHeaderScreen(
    state: BarUIState,
    onClickHeaderLeft: () -> Unit,
    onClickHeaderRight: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FCWhileColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ViewHeader(state, onClickHeaderLeft, onClickHeaderRight)
    }
}

/**
 * A yellow full-width strip with a no-internet icon and a single two-part text line.
 */
@Composable
fun ViewOfflineMode() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Yellow)
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_internet),
            contentDescription = null,
            modifier = Modifier.size(
                width = dimensionResource(R.dimen._18sdp),
                height = dimensionResource(R.dimen._18sdp)
            )
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._4sdp)))
        // The title and its ": " share a semi-bold span, and the message follows in regular
        // weight. Both spans are white and 12sp, so only the weight differs.
        val annotatedText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = FCWhileColor,
                    fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                    fontFamily = FontApp,
                    fontWeight = FontWeight.SemiBold
                )
            ) {
                append(stringResource(R.string.no_internet_title))
                append(": ")
            }
            withStyle(
                SpanStyle(
                    color = FCWhileColor,
                    fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                    fontFamily = FontApp,
                    fontWeight = FontWeight.W400
                )
            ) {
                append(stringResource(R.string.no_internet_msg))
            }
        }
        // The outer style only turns off font padding; colour, size and font come from the spans
        // built above.
        Text(
            text = annotatedText,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(false))
        )
    }
}

/**
 * Shows state.headerString centred within whatever width the caller's weight gives it. There is no
 * 0 check here, unlike the other labels, and long titles are cut to two lines with an ellipsis.
 */
@Composable
fun ViewTextHeader(
    modifier: Modifier,
    state: BarUIState
) {
    // wrapContentWidth with CenterHorizontally keeps a short title centred inside its weighted
    // slot rather than stretched to the start.
    Text(
        text = stringResource(id = state.headerString),
        modifier = modifier.wrapContentWidth(Alignment.CenterHorizontally),
        color = Color.White,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            fontFamily = FontApp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(false),
        )
    )
}
