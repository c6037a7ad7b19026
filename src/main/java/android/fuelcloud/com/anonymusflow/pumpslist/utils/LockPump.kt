/*
 * Shows a modal notice that a pump is locked, with a countdown to when it unlocks and two buttons.
 * The starting number of seconds comes from the DialogModel's timeCountDown. It is kept in
 * remembered state and lowered by one each second by a LaunchedEffect keyed on that same value.
 * When it reaches zero, the effect calls dialogDismiss. The "admin only" button calls the same
 * dialogDismiss callback, while "Okay" calls rightClick. Closing the dialog is left to the
 * caller's callbacks.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.IConDialog
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.BorderStrokeFilterSelect
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.utils.convertTimeOut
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay

@Composable
fun ShowDialogUnlock(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) {
    // The empty onDismissRequest and the first two false flags mean back presses and outside taps
    // cannot close the dialog, so only the callbacks can end it.
    Dialog(onDismissRequest = { }, properties = DialogProperties(false, false, false)) {
        val timeOut = dialogModel.timeCountDown
        // remember reads timeOut only on first composition, so a later change to
        // dialogModel.timeCountDown does not reset a countdown already running.
        val timeCount = remember { mutableStateOf(timeOut) }
        // Full-screen box painted with ColorBGDialog acts as a backdrop and centres the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.UNLOCK_PUMP),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                IConDialog(DialogType.UNLOCK_PUMP)
                Spacer(modifier = Modifier.height(16.dp))
                TextDialog(
                    stringResource(id = R.string.pump_locked),
                    FCMainColor,
                    R.dimen.s22sp,
                    FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(10.dp))

                TextDialog(
                    stringResource(id = R.string.pump_locked_message),
                    FCMainColor,
                    R.dimen.s16sp,
                    FontWeight.W400
                )

                Spacer(modifier = Modifier.height(24.dp))

                TextDialog(
                    stringResource(id = R.string.pump_will_unlock_in),
                    FCMainColor,
                    R.dimen.s16sp, FontWeight.W400
                )
                // Reads timeCount.value, so this text recomposes with the new remaining time on
                // every tick.
                TextDialog(
                    convertTimeOut(LocalContext.current, timeCount.value, true),
                    FCMainColor,
                    R.dimen.s22sp,
                    FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(24.dp))
                // Both buttons use weight 1f, so they split the row width equally around the 16sdp
                // spacer, and the row is at least 48sdp tall.
                Row(
                    modifier = Modifier.defaultMinSize(
                        minHeight = dimensionResource(id = R.dimen._48sdp)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.admin_only),
                        textColor = While,
                        backgroundColor = FCMainColor,
                        borderColor = FCMainColor
                    ) {
                        // Same callback the countdown uses on expiry, so the caller cannot tell
                        // this tap from a timeout.
                        dialogDismiss.invoke()
                    }

                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))

                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.Okay),
                        textColor = BorderStrokeFilterSelect
                    ) {
                        // Only forwards the tap; the dialog stays shown unless the caller removes
                        // it.
                        rightClick.invoke()
                    }

                }
            }
        }

        // Counts down once per second and dismisses the dialog when the time runs out
        LaunchedEffect(key1 = timeCount.value) {
            // Each decrement changes the key, which cancels this effect and starts a new one that
            // waits another second. For example, 3 becomes 2, then 1, then 0 over three seconds,
            // and the effect then dismisses. A starting value of zero or less dismisses at once.
            if (timeCount.value > 0) {
                delay(1000L)
                timeCount.value -= 1
            } else {
                dialogDismiss.invoke()
            }
        }
    }
}
