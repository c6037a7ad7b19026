/*
 * Shows a login error message as one or more centered rows, each drawn by ShowTextError as an
 * optional warning icon beside trimmed text. PhoneErrorView first decides how to break the
 * message. Explicit newlines become separate rows, with the icon only on the first row. A
 * single-line message stays whole, except that on phones one known long admin message gets a
 * newline inserted.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.utils.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun PhoneErrorView(messageError: String) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen._35sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        (if (messageError.contains("\n")) {
            // Only index 0 maps to true, so "A\nB" yields the rows ("A", icon) and ("B", no icon).
            messageError.split("\n").mapIndexed { index, it ->
                it to if (index == 0) true else false
            }
        } else {
            // On a tablet, a message without newlines is always shown unbroken as a single row
            // with the icon.
            if (isTablet(LocalContext.current)) {
                listOf(messageError to true)
            } else if (messageError.length > 36 && messageError.startsWith("Admins should use their Driver phone")) {
                // On phones the long admin message is broken onto two lines after its first sentence part
                val first = messageError.substring(0, 36)
                // The matched prefix is exactly 36 characters long, so the break falls right after
                // "phone". The rest, still starting with its original space, goes to the second
                // line.
                val second = messageError.substring(36)
                // This is still a single pair, so both lines share one Text and one icon, unlike
                // the split branch above.
                listOf("$first\n$second" to true)
            } else {
                listOf(messageError to true)
            }
        }).forEach {
            ShowTextError(
                messageError = it.first,
                showIcon = it.second
            )
        }
    }
}

@Composable
fun ShowTextError(
    messageError: String,
    showIcon: Boolean = true
) {
    // Top alignment keeps the icon level with the first line when the text wraps or contains a
    // newline.
    Row(
        modifier = Modifier
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen._16sdp))
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._4sdp)))
        }
        // trim() strips whitespace only from the ends of the whole string, so a space after an
        // inserted newline stays. The font size reuses the dimension's dp value as an sp number.
        Text(
            text = messageError.trim(),
            modifier = Modifier
                .wrapContentWidth(),
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontApp,
                hyphens = Hyphens.Auto,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
        )
    }
}
