/*
 * Draws a phone-style numeric keypad in Compose: three rows of digit keys, then a bottom row with
 * an optional biometric unlock text, zero and delete. Every press, including a tap on the
 * biometric text, goes through the single onKeySelect callback as a Keypad value. The caller
 * decides what each key means, and the keypad itself remembers nothing between recompositions.
 */
package android.fuelcloud.com.customs.keypad

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Backspace
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * backgroundColor only paints the outer column. isBiometrics asks for the biometric option, but
 * the option still needs device and settings checks before it appears.
 */
@Composable
fun NumberKey(
    backgroundColor: Color = While,
    isBiometrics: Boolean = false,
    onKeySelect: (Keypad) -> Unit
) {
    // The column fills the available width and centres each row horizontally, so every row sits in
    // the middle however wide its keys make it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircularKey(Keypad.Key1, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key2, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key3, onKeySelect = onKeySelect)
        }
        // Vertical padding on this middle row makes the gaps between rows one and two and between
        // rows two and three. The bottom row's top padding adds the third gap, so all four rows
        // are spaced by _12sdp.
        Row(
            Modifier.padding(vertical = dimensionResource(id = R.dimen._12sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircularKey(Keypad.Key4, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key5, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key6, onKeySelect = onKeySelect)
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircularKey(Keypad.Key7, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key8, onKeySelect = onKeySelect)
            CircularKey(Keypad.Key9, onKeySelect = onKeySelect)
        }
        Row(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._12sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // All three conditions must hold: the caller passed isBiometrics, ManagerBiometrics
            // reports it can authenticate, and AppSettings.biometricEnable is exactly 1. Any other
            // value hides the text.
            if (isBiometrics && ManagerBiometrics.shared().canAuthenticate() && AppSettings.biometricEnable == 1) {
                Column(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen._105sdp))
                        .padding(horizontal = dimensionResource(id = R.dimen._8sdp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the text itself is clickable, not the _105sdp box around it, and a tap
                    // sends Keypad.KeyBio.
                    Text(
                        text = stringResource(id = R.string.biometric_unlock),
                        modifier = Modifier.clickable { onKeySelect(Keypad.KeyBio) },
                        style = TextStyle(
                            color = BGButtonColor,
                            fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontApp,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            } else {
                // This placeholder keeps the left slot occupied, so zero and delete don't slide to
                // the start of the row. Its width is 80sdp plus 12sdp of padding on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen._12sdp))
                        .size(dimensionResource(id = R.dimen._80sdp))
                )
            }

            CircularKey(Keypad.Key0, onKeySelect = onKeySelect)
            // Delete is the only key given an icon argument, the outlined backspace.
            CircularKey(Keypad.KeyDelete, Icons.Outlined.Backspace, onKeySelect = onKeySelect)
        }
    }
}
