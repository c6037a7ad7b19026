/*
 * Draws the login screen's top bar: a full-width rounded box holding a back button, with the
 * horizontal logo centered on top of it. Pressing back calls the view model's actionBack(), then
 * hides the software keyboard if the view model's current input type is a phone input.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.applogin.login.data.LoginViewModelState
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.customs.BarMenuButton
import android.fuelcloud.com.theme.FCBGColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun HeaderLoginBar(
    loginViewModel: LoginViewModel,
    controller: SoftwareKeyboardController?
) {
    // Only the top two corners are rounded, because RoundedCornerShape(16.dp, 16.dp) sets
    // top-start and top-end and leaves the bottom corners square. The content is centered, so the
    // logo, drawn after the button, sits in the middle and over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._48sdp))
            .background(
                FCBGColor,
                RoundedCornerShape(16.dp, 16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        BarMenuButton(
            resIcon = R.drawable.ic_navigation_back_while_outline,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                with(loginViewModel) {
                    actionBack()
                    // The state is read after actionBack() returns, so the check sees the input
                    // type that call left behind. The cast throws if the state holds any other
                    // type.
                    val currentState = (viewModelState.value as LoginViewModelState)
                    if (currentState.mInputType == PinInput.INPUT_PHONE ||
                        currentState.mInputType == PinInput.INPUT_PHONE_ERROR
                    ) {
                        // A null controller means no keyboard is hidden.
                        controller?.hide()
                    }
                }
            })
        // With no content description, accessibility services skip the logo.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_horizontal),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .size(
                    width = dimensionResource(id = R.dimen._140sdp),
                    height = dimensionResource(id = R.dimen._40sdp)
                ),
            alignment = Alignment.Center,
        )
    }
}
