/*
 * Shows the SMS code being entered as a single centered line. The typed digits are followed by "0"
 * characters that pad the line to loginViewModel.maxCode. Text color follows the input type, so an
 * INPUT_SMS_ERROR state turns the padding red. Tapping the line calls onShowKeyboard, and the code
 * itself is only read here, never edited.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SMSView(loginViewModel: LoginViewModel, onShowKeyboard: () -> Unit) {

    // Unlike PinView, the outer column has no click handler, so only the code text below responds
    // to taps.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._6sdp)))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // This color applies to the whole Text, but the span below overrides it for the typed
            // digits, so only the padding zeros are red in the error state.
            val textColor =
                if (loginViewModel.viewModelState.value.mInputType == PinInput.INPUT_SMS_ERROR) Red2 else PlaceholderColor
            val mSmsCode = loginViewModel.viewModelState.value.mSmsCode
            var showEmpty = ""
            // When mSmsCode is already maxCode long or longer, the range 1..0 or below is empty
            // and no zeros are added; for example, with maxCode 6 and mSmsCode "12", four zeros
            // give "120000".
            for (i in 1..loginViewModel.maxCode - mSmsCode.length) {
                showEmpty += "0"
            }

            val annotatedString = buildAnnotatedString {
                // Only the typed digits get this explicit dark color and style, which keeps them
                // readable against the lighter or red placeholder zeros.
                withStyle(
                    style = SpanStyle(
                        color = BGDarkColor,
                        fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp
                    )
                ) {
                    append(mSmsCode)
                }
                // The zeros are added outside withStyle, so they inherit the Text's color and
                // style rather than the span's.
                append(showEmpty)
            }

            // Padding comes before fillMaxWidth and clickable, so the 16.dp side margins stay
            // outside the tappable area.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .clickable(
                        onClick = { onShowKeyboard() }
                    ),
                color = textColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp
                ),
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
    }
}
