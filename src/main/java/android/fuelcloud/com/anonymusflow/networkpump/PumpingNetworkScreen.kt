/*
 * Shows a confirmation screen with a logo, a two-line message split from one string resource, the
 * pump network name from the view model, and an Okay button. A countdown starting at 60 drops by
 * one each second and calls backToPumpList on the view model when it reaches zero. Tapping the
 * button calls the same method at once and sets the timer to zero first, so the countdown stops
 * and does not call it again.
 */
package android.fuelcloud.com.anonymusflow.networkpump

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Koin supplies the view model unless a caller passes one. The screen only reads the network name
 * from it and asks it to return to the pump list.
 */
@Composable
fun PumpingNetworkScreen(
    model: PumpingNetworkViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // The string is read through the Context, not stringResource, so it can be split on newlines
    // before layout. The first piece becomes the headline and the last piece the body. For
    // "A\nB\nC", first is "A" and last is "C", so middle lines are dropped. A string with no
    // newline shows the same text in both places.
    val splitText = context.getString(R.string.all_set_fueling)
    val firstPart = splitText.split("\n").first()
    val secondPart = splitText.split("\n").last()
    // Seconds left before returning to the pump list automatically
    var timer by remember { mutableStateOf(60) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))

        Image(
            painter = painterResource(id = R.drawable.logo_empty_state_icon),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen._120sdp))
                .height(dimensionResource(id = R.dimen._120sdp))
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
        TextPumping(
            text = firstPart,
            style = R.dimen._24sdp,
            fontWeight = FontWeight.Bold,
            textColor = FCMainColor,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
        TextPumping(
            text = secondPart,
            style = R.dimen._16sdp,
            fontWeight = FontWeight.Normal,
            textColor = FCMainColor
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
        // The name comes from the view model with the current Context and is drawn in FCBGColor,
        // apart from the message colour above it.
        TextPumping(
            text = model.getPumpNetworkName(context),
            style = R.dimen._16sdp,
            fontWeight = FontWeight.SemiBold,
            textColor = FCBGColor
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        // Modifier order shapes the button. The outer padding insets it from the screen edges, and
        // background, border and clip then draw inside that inset. Because clip comes before
        // clickable, the press ripple stays within the rounded shape. The padding after clickable
        // insets only the label, so the whole rounded area responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
                .height(dimensionResource(id = R.dimen._56sdp).value.dp)
                .background(
                    BGButtonColor,
                    RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                )
                .border(
                    1.dp,
                    BGButtonColor,
                    RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
                .clickable(role = Role.Button) {
                    // Changing the key to 0 cancels the pending delay in the running effect. The
                    // relaunched effect skips its body, so backToPumpList runs only once, from the
                    // line below.
                    timer = 0
                    model.backToPumpList()
                }
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.Okay),
                style = TextStyle(
                    color = While,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

    }
    // The effect is keyed on timer, so each decrement cancels and relaunches it. Each run waits
    // one second and subtracts one, so 60 runs bring it from 60 to 0 in about a minute. Leaving
    // composition cancels the pending delay.
    LaunchedEffect(timer) {
        if (timer > 0) {
            delay(1000L)
            timer -= 1
            // The zero check sits inside the run that did the last decrement, because the run
            // relaunched with timer 0 skips the whole body.
            if (timer <= 0) {
                model.backToPumpList()
            }
        }
    }
}
