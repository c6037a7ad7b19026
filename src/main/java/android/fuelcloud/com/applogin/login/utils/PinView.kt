/*
 * Draws the PIN entry area: the selected country's dial code with the phone text, then a row of
 * dots that shows how many PIN digits have been typed. All values come from reading
 * loginViewModel.viewModelState.value, so this composable only displays state and never changes
 * it. A tap anywhere in the area calls onShowKeyboard, leaving it to the caller to bring up input.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDot
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDotRecheck
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FontApp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PinView(loginViewModel: LoginViewModel, onShowKeyboard: () -> Unit) {
    // The click handler sits on the full-width column, so a tap on the label, the dots or the
    // spacers all call onShowKeyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onShowKeyboard() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))

        // If selectedCountry is null, the elvis gives an empty code, so the label begins with a
        // bare "+ " before textForeground.
        Text(
            text = "+${loginViewModel.viewModelState.value.selectedCountry?.phoneCode ?: ""} " +
                    loginViewModel.viewModelState.value.textForeground,
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(
                    horizontal = dimensionResource(id = R.dimen._4sdp),
                    vertical = 0.dp
                ),
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontApp
            ),
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp
                ),
        ) {
            // One dot is drawn per position up to maxPIN, and a dot is filled when its index is
            // below the typed length; for example, with maxPIN 4 and pinNumber "12", dots 0 and 1
            // are filled and dots 2 and 3 are empty.
            for (index in 0 until loginViewModel.viewModelState.value.maxPIN) {
                // Only INPUT_PIN uses CircularPinDot; every other input type, including any SMS
                // states, falls through to CircularPinDotRecheck.
                if (loginViewModel.viewModelState.value.mInputType == PinInput.INPUT_PIN)
                    CircularPinDot(
                        index < loginViewModel.viewModelState.value.pinNumber.length
                    )
                else
                    CircularPinDotRecheck(
                        index < loginViewModel.viewModelState.value.pinNumber.length
                    )
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
    }
}
