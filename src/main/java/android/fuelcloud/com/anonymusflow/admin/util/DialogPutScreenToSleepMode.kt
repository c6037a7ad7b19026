/*
 * Shows a full-screen modal dialog that asks the user to confirm putting the screen into sleep
 * mode, or taking it out. It reports the choice through one callback and changes no state itself.
 * The caller decides whether the dialog is shown and must remove it after the callback fires. The
 * callback is the only way to close the dialog.
 */
package android.fuelcloud.com.anonymusflow.admin.util

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.ColorGray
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * isEnable selects the wording and colour of the confirm button. dialogDismiss receives false from
 * Cancel and true from the confirm button. The caller applies the result and hides the dialog.
 */
@Composable
fun ShowDialogPutScreenToSleepMode(
    isEnable: Boolean,
    dialogDismiss: (Boolean) -> Unit,
) {
    // Back press and outside taps are turned off and onDismissRequest does nothing, so the dialog
    // stays until a button calls dialogDismiss. Turning off the platform default width lets the
    // Box fill the whole window and paint ColorBGDialog behind the card.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Container Fullsize
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            // Container Contain body point
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sleep_mode),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(16.dp))
                TextDialog(
                    text = stringResource(R.string.screen_sleep),
                    color = FCMainColor,
                    textSize = R.dimen.s22sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Any occurrence of "iOS" in the loaded message is replaced with "Android" before
                // it is shown. A resource without that text is displayed unchanged.
                TextDialog(
                    text = stringResource(R.string.sleep_mode_message_android).replace("iOS", "Android"),
                    color = FCMainColor,
                    textSize = R.dimen.s16sp,
                    fontWeight = FontWeight.W400
                )
                Spacer(modifier = Modifier.height(24.dp))
                TextDialog(
                    text = stringResource(R.string.sleep_mode_hint_android),
                    color = ColorGray,
                    textSize = R.dimen.s14sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(24.dp))

                // The row is at least 48sdp tall. Both buttons have weight 1f, so they split the
                // width left over after the 16sdp spacer equally.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // remember keyed on dialogDismiss keeps the same click lambda across
                    // recompositions. A new lambda is built only when the caller passes a
                    // different callback instance.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.Cancel),
                        backgroundColor = While,
                        textColor = FCMainColor,
                        borderColor = FCMainColor, onClick = remember(dialogDismiss) {
                            { dialogDismiss(false) }
                        }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    // When isEnable is false the button reads Enable on BGButtonColor. When it is
                    // true the button reads Disable on RedButtonColor. In both cases a click
                    // reports true, and the caller interprets it against its current state.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(if (!isEnable) R.string.Enable else R.string.Disable),
                        backgroundColor = if (!isEnable) BGButtonColor else RedButtonColor,
                        onClick = remember(dialogDismiss) {
                            { dialogDismiss(true) }
                        }
                    )
                }
            }
        }
    }
}
