/*
 * Shows a full-screen, non-dismissable PIN re-login dialog and reports the outcome to the caller
 * through isResult. Digits entered on the NumberKey keypad collect in showEnterPin until they
 * reach the stored PIN's length, then get compared with AppSettings.inputPin. A mismatch lowers
 * reCountRetry, clears the entry and switches pinState to the error look. The biometric prompt is
 * tried once automatically when the dialog opens, and again whenever the keypad's biometric key is
 * pressed.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDot
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDotRecheck
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.keypad.Keypad
import android.fuelcloud.com.customs.keypad.NumberKey
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Red
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * isResult(true) means the user proved identity. isResult(false) comes from the third wrong PIN or
 * the logout bar. The dialog never closes itself; whatever the caller does with the result decides
 * what follows.
 */
@Composable
fun ShowReLoginView(isResult: (Boolean) -> Unit) {
    // Nothing in this file sets pinState back to INPUT_PIN, so after the first miss the warning
    // and the recheck dots stay until the composable leaves composition.
    var pinState by remember { mutableStateOf(PinInput.INPUT_PIN) }
    // Read again on every recomposition. Its length sets both how many digits are accepted and how
    // many dots are drawn.
    val inputPin = AppSettings.inputPin
    var showEnterPin by remember { mutableStateOf("") }
    // Counts down from 3 on each wrong PIN. For example, one miss leaves 2, which the warning then
    // shows as attempts remaining.
    var reCountRetry by remember { mutableStateOf(3) }
    // A plain local rather than remembered state, and never changed. The LaunchedEffect below
    // therefore always sees the same key and runs once.
    var isAutoRunBio = true

    // Remembered against isResult, so the lambda is rebuilt only when the caller passes a
    // different callback. Both the key handler and the launch effect share it.
    val authenticateBiometric = remember(isResult) {
        {
            if (ManagerBiometrics.shared().canAuthenticate() && AppSettings.biometricEnable == 1) {
                // A cancelled or failed fingerprint leaves the PIN keypad; only the PIN's third
                // miss ends the re-login.
                ManagerBiometrics.shared().authenticateBiometric {
                    if (it) isResult(true)
                }
            }
        }
    }

    // Rebuilt whenever any listed key changes, so each new lambda is created with the latest
    // entry, retry count and state.
    val onKeySelect = remember(inputPin, isResult, showEnterPin, reCountRetry, pinState) {
        { keyPad: Keypad ->
            when (keyPad) {
                // Starts the prompt through authenticateBiometric, with its canAuthenticate and
                // biometricEnable check.
                Keypad.KeyBio -> {
                    authenticateBiometric()
                }

                // Deleting from an empty entry leaves it empty, because dropLast on an empty
                // string returns an empty string.
                Keypad.KeyDelete -> {
                    showEnterPin = showEnterPin.dropLast(1)
                }

                else -> {
                    // Keys pressed once the entry is full are ignored. With an empty stored PIN no
                    // digit is ever accepted.
                    if (showEnterPin.length < inputPin.length) {
                        showEnterPin = showEnterPin.plus(keyPad.value)
                        // The check runs only at the moment the last digit lands. For example,
                        // with inputPin "1234", typing 1, 2, 3, 5 reaches length 4, fails the
                        // comparison, drops reCountRetry from 3 to 2 and clears the dots.
                        if (showEnterPin.length == inputPin.length) {
                            if (showEnterPin == inputPin) {
                                isResult(true)
                            } else {
                                reCountRetry -= 1
                                showEnterPin = ""
                                pinState = PinInput.INPUT_PIN_ERROR
                                // The third wrong PIN reports failure. A correct PIN, a recognised
                                // fingerprint or the logout bar are the only other ways isResult is called.
                                if (reCountRetry == 0)
                                    isResult(false)
                            }
                        }
                    }
                }
            }
        }
    }

    // onDismissRequest does nothing and back and outside taps are disabled, so leaving depends on
    // isResult. SecureOn sets the window's secure flag, which blocks screenshots and screen
    // recording of the PIN screen. usePlatformDefaultWidth false lets the content fill the whole
    // screen.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = SecureFlagPolicy.SecureOn,
            usePlatformDefaultWidth = false
        )
    ) {
        // Splits the screen into the scrolling PIN area and the fixed logout bar at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = While),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column all the height the logout bar leaves free. The vertical
            // scroll keeps the keypad reachable on short screens or when the warning block is
            // shown.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .background(color = While),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen._46sdp)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_top),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .size(
                                width = dimensionResource(id = R.dimen._140sdp),
                                height = dimensionResource(id = R.dimen._40sdp)
                            ),
                        alignment = Alignment.Center
                    )
                }

                val title = stringResource(id = R.string.pin_unlock)
                TextItemPump(
                    text = title,
                    color = FCMainColor,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W600,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp
                )

                // Wrong PIN warning with the remaining attempts
                if (pinState == PinInput.INPUT_PIN_ERROR) {
                    // Shown only in the error state. The attempts line reads reCountRetry
                    // directly, so it updates on each miss.
                    Column(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen._16sdp)
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_warning),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp))
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
                        Text(
                            text = stringResource(id = R.string.pin_fail),
                            modifier = Modifier,
                            color = Red,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontApp
                            )
                        )
                        Text(
                            text = stringResource(
                                id = R.string.attempts_remaining,
                                reCountRetry
                            ),
                            modifier = Modifier,
                            color = Red,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontApp
                            )
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot per digit of the stored PIN. Dots at positions below the entry
                    // length are drawn as filled.
                    for (index in inputPin.indices) {
                        when (pinState) {
                            // The plain dot is used only until the first miss. After that
                            // CircularPinDotRecheck takes its place.
                            PinInput.INPUT_PIN -> {
                                CircularPinDot(isClick = index < showEnterPin.length)
                            }

                            else -> {
                                CircularPinDotRecheck(isClick = index < showEnterPin.length)
                            }
                        }
                    }

                }
                // isBiometrics true puts the biometric key on the keypad. Every key press, that
                // one included, goes to onKeySelect.
                NumberKey(
                    isBiometrics = true,
                    onKeySelect = onKeySelect
                )
            }


            // A fixed-height bar kept outside the scrolling column, so logout stays visible
            // whatever the PIN area's height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen._50sdp))
                    .background(color = DarkColor),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Tapping logout reports false right away, without using up any PIN attempts.
                Text(
                    text = stringResource(id = R.string.logout),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                isResult(false)
                            }
                        ),
                    style = TextStyle(
                        fontFamily = FontApp,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = While,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        // Runs once when the dialog content first composes and opens the biometric prompt if the
        // device supports it and biometrics are enabled in AppSettings. A failed or cancelled
        // prompt leaves the PIN entry as it was.
        LaunchedEffect(isAutoRunBio) {
            if (isAutoRunBio) {
                authenticateBiometric()
            }
        }
    }
}
