/*
 * Picks the prompt for the login step now shown and draws it as centred dark text.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.BGDarkColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The line under the login title that says what to type in the current step.
 */
@Composable
fun TitleLoginView(loginViewModel: LoginViewModel) {
    // Reading the Compose state here recomposes the title whenever the input step changes. The
    // when has no else branch, so a new PinInput value needs its own branch.
    val title = when (loginViewModel.viewModelState.value.mInputType) {
        // Each error form keeps the prompt of its own step.
        PinInput.INPUT_PHONE, PinInput.INPUT_PHONE_ERROR -> R.string.enter_phonenumber
        PinInput.INPUT_PIN, PinInput.INPUT_PIN_ERROR -> R.string.enter_pin
        PinInput.INPUT_SMS, PinInput.INPUT_SMS_ERROR -> R.string.enter_smscode
    }
    // The 14sdp dimension is read as a number and used as an sp font size.
    TextItemPump(
        text = stringResource(id = title),
        fontWeight = FontWeight.Normal,
        fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
        textAlign = TextAlign.Center,
        color = BGDarkColor
    )
}
