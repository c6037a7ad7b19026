/*
 * Builds three stateless Compose pieces for the demo menu screens: a top bar with a centered
 * title, a rounded bottom action button with a trailing arrow, and a centered image, title and
 * message block. Callers pass only callbacks, colors and resource IDs. Every size is resolved from
 * dimension resources during composition. In the top bar, the back and exit controls appear only
 * when their callbacks are non-null.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.BarMenuButton
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.RedB22
import android.fuelcloud.com.theme.While
import androidx.annotation.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Children of the outer Box stack on top of each other in declaration order. The back button, the
 * title and the exit row therefore overlap in one 72sdp strip instead of being laid out side by
 * side. Calling it with no arguments yields a bar with only the title.
 */
@Composable
fun MenuDemoTopBarView(
    onClickBarLeft: (() -> Unit)? = null,
    onClickBarRight: (() -> Unit)? = null
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen._72sdp))
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        contentAlignment = Alignment.Center,
    ) {


        // A null left callback removes the back button entirely rather than showing a disabled
        // one. Because it is the first child, the title and the exit row draw above it.
        onClickBarLeft?.let {
            BarMenuButton(
                R.drawable.ic_navigation_back,
                Modifier.fillMaxWidth(),
                it
            )
        }


        // No width fill here, so the Box's center alignment keeps the title centered whichever
        // buttons are present.
        Text(
            text = stringResource(id = R.string.Demo),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
            ),

            )

        // The Row spans the full width with End arrangement, which pushes the fixed 60x40sdp exit
        // box to the right edge. The outer Box's center alignment then centers the Row vertically.
        onClickBarRight?.let {


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The background is drawn with its own 10sdp rounded shape before the 16-pixel
                // clip. The clip therefore shapes only what comes after it, such as the click
                // ripple and the label, and not the fill.
                Box(
                    modifier = Modifier
                        .width(width = dimensionResource(id = R.dimen._60sdp))
                        .height(height = dimensionResource(id = R.dimen._40sdp))
                        .background(RedB22, RoundedCornerShape(dimensionResource(id = R.dimen._10sdp)))
                        .clip(RoundedCornerShape(16f))
                        .clickable(onClick = it),
                    contentAlignment = Alignment.Center
                ) {

                    // The font size reuses the numeric value of a dimension resource as sp. For
                    // example, a resource resolving to 16 gives 16.sp text.
                    Text(
                        stringResource(id = R.string.Exit),
                        color = While,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        )
                    )

                }

            }
        }
    }
}

/**
 * Height is a dimension resource ID, not a Dp, and is resolved inside. The caller's modifier is
 * applied first, so width or outer padding set by the caller wrap the height, clip, background and
 * click area applied here.
 */
@Composable
fun MenuRightBottomButton(
    @DimenRes height: Int = R.dimen._72sdp,
    modifier: Modifier = Modifier,
    buttonText: String,
    backGround: Color = While,
    textColor: Color = BlueColor,
    onClickButton: () -> Unit
) {

    // Clipping before the clickable keeps the ripple inside the rounded corners. The padding comes
    // last, so it insets only the content and not the touch area.
    Box(
        modifier = modifier
            .height(dimensionResource(height))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
            .background(backGround, RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
            .clickable(
                role = Role.Button,
                onClick = onClickButton
            )
            .padding(horizontal = dimensionResource(id = R.dimen._8sdp)),
        contentAlignment = Alignment.Center

    ) {
        // The Text has weight 1f, so it receives all width left after the 16dp spacer and the
        // 16sdp icon. Long labels wrap in that space while the arrow stays pinned at the right
        // edge.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = buttonText,
                modifier = Modifier
                    .weight(1f),
                style = TextStyle(
                    color = textColor,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                ),
            )

            Spacer(Modifier.width(16.dp))

            // The tint is fixed and does not follow textColor. A null description leaves the
            // button text as the only label announced.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                Modifier.size(dimensionResource(id = R.dimen._16sdp)),
                tint = While,
            )

        }

    }
}

/**
 * All three parameters are resource IDs, resolved inside this function. A page without a message
 * (the intro's first page) leaves msg null and gets an empty line.
 */
@Composable
fun MenuOverviewContent(
    resImg: Int,
    title: Int,
    msg: Int? = null
) {

    Column(
        Modifier
            .padding(dimensionResource(id = R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image is always drawn as a 72sdp square, whatever the source's own size.
        Image(
            painter = painterResource(resImg),
            contentDescription = null,
            Modifier.size(dimensionResource(id = R.dimen._72sdp)),
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen._8sdp)))

        // Both title and message go through textToFillRite after the resource lookup, so the text
        // shown is that call's result, not the raw resource.
        Text(
            text = stringResource(id = title).textToFillRite(),
            modifier = Modifier,
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.s24sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen._16sdp)))

        // The 16sdp spacer above stays even when msg is null. Pages with and without a message
        // therefore keep the same image and title positions.
        Text(
            text = msg?.let { stringResource(id = it).textToFillRite() } ?: "",
            modifier = Modifier,
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
            ),
        )

    }

}
