/*
 * Builds a welcome screen that stacks an icon, a title, three numbered steps and a start button,
 * all centred in a full-screen column on the welcome colour. Each step row comes from
 * BoardingText, which puts a round number badge from TextNumber beside a label from the private
 * TextContent. The screen holds no state of its own. The button's only effect is to run the
 * callback the caller passes in, so what happens next is up to the caller.
 */
package android.fuelcloud.com.welcome

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.theme.WelComeColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.poppinFontFamily
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.TextNoPumpColor
import android.fuelcloud.com.theme.While

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OnboardingScreen(startFuelingClick: () -> Unit){
    Column(
        Modifier
            .background(WelComeColor)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = CenterHorizontally
    ) {

        // The icon is decorative, so it has no content description, and it is forced to a 36sdp
        // square.
        Image(painter = painterResource(id = R.drawable.ic_boarding),
            contentDescription = null, modifier = Modifier
                .wrapContentWidth(CenterHorizontally)
                .size(dimensionResource(id = R.dimen._36sdp), dimensionResource(id = R.dimen._36sdp)))

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._33sdp)))

        // The welcome string passes through textToFillRite before it is shown, so the title may
        // differ from the raw resource text.
        TextTitle(stringResource(id = R.string.fc_welcome).textToFillRite())
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
        // Each step's number is passed in here and drawn as its badge, so the order on screen
        // depends on these literals and not on where the call sits.
        BoardingText(1, stringResource(id = R.string.select_apump))
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))
        BoardingText(2, stringResource(id = R.string.enter_pin))
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))
        BoardingText(3, stringResource(id = R.string.select_vehicle))
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._36sdp)))
        // Tapping the button only invokes the caller's callback.
        ButtonOnboarding(text = stringResource(id = R.string.start_fueling)) {
            startFuelingClick.invoke()
        }

    }
}

/**
 * Draws the step number inside a 40sdp black box whose 20sdp corner radius is half its side, so
 * the badge appears as a circle.
 */
@Composable
fun TextNumber(number: Int){
    // The clip comes before the background, so the black fill is cut to the rounded shape; if the
    // order were swapped, the square corners would show.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._20sdp)))
            .background(Color.Black)
            .size(dimensionResource(id = R.dimen._40sdp), dimensionResource(id = R.dimen._40sdp)),
        contentAlignment = Alignment.Center,
    ) {

        Text(
            text = number.toString(),
            modifier = Modifier.wrapContentWidth(CenterHorizontally),
            style = TextStyle(
                color = While,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp, textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

/**
 * Lays out one step as a centred row made of the badge, an 8sdp gap and the step label.
 */
@Composable
 fun BoardingText(number: Int, content: String){
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextNumber(number)
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._8sdp)))

        // The label has a minimum width of 150sdp and is start-aligned, so short labels take the
        // same width and the centred rows keep their badges in one column.
        TextContent(content = content, TextAlign.Start, Modifier.defaultMinSize(minWidth = dimensionResource(id = R.dimen._150sdp)))
    }
}

/**
 * Styles a step label in semibold Poppins. The alignment and modifier are set by the caller, and
 * when they are left out the text is centred with no extra modifier.
 */
@Composable
private fun TextContent(
    content: String,
    textAlign: TextAlign = TextAlign.Center,
    modifier : Modifier = Modifier
) {
    Text(
        text = content,
        modifier = modifier,
        color = Color.Black, textAlign = textAlign,
        style = TextStyle(
            color = FCMainColor,
            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = poppinFontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * Styles the screen title in bold at 20sp, with 16dp of horizontal and 8dp of vertical padding
 * around it.
 */
@Composable
fun TextTitle(content: String) {
    Text(
        text = content,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.Black,
        style = TextStyle(
            color = TextNoPumpColor,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontApp,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}
