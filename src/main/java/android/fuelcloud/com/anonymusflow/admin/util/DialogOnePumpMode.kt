/*
 * Shows a full-screen modal asking the user to confirm switching one-pump mode, and reports the
 * choice through one callback. Back press and outside taps are ignored, so only the two buttons
 * end the dialog, passing false or true to dialogDismiss. The caller must stop composing the
 * dialog to hide it. The confirm button's label and color depend only on whether onePumpRelayID is
 * empty.
 */
package android.fuelcloud.com.anonymusflow.admin.util

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.textToFillRite
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.Red2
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
 * onePumpRelayID is never displayed; it only picks the confirm button's look. Cancel always
 * reports false and the other button always reports true, whichever label it shows.
 */
@Composable
fun ShowDialogOnePumpMode(onePumpRelayID: String, dialogDismiss: (confirmed: Boolean) -> Unit) {
    // Properties provide us fine-grained control over the behaviour of dialog
    Dialog(onDismissRequest = {}, properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
    ) {
        // With usePlatformDefaultWidth off, the content can span the whole window, so this Box
        // draws the ColorBGDialog backdrop itself and centers the card.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog)
        ) {
            // Card uses the shared GENERIC dialog background, with children centered on both axes.
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.GENERIC),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // Decorative icon, so contentDescription is null and accessibility services skip
                // it.
                Image(
                    painter = painterResource(id = R.drawable.ic_one_pump),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Title and message go through textToFillRite before display, but the hint below
                // is shown as is.
                TextDialog(
                    text = stringResource(R.string.one_p_mode).textToFillRite(),
                    color = FCMainColor,
                    textSize = R.dimen.s22sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(modifier = Modifier.height(10.dp))
                TextDialog(
                    text = stringResource(R.string.one_p_mode_msg).textToFillRite(),
                    color = FCMainColor,
                    textSize = R.dimen.s16sp,
                    fontWeight = FontWeight.W400,
                )
                Spacer(modifier = Modifier.height(24.dp))
                TextDialog(
                    text = stringResource(R.string.one_p_mode_hint),
                    color = FCMainColor,
                    textSize = R.dimen.s14sp,
                    fontWeight = FontWeight.Normal,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The row is at least _48sdp tall, and weight(1f) on each button splits its width
                // equally.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel button
                    ButtonDialog(
                        text = stringResource(R.string.Cancel),
                        backgroundColor = While,
                        textColor = FCMainColor,
                        borderColor = FCMainColor,
                        modifier = Modifier.weight(1f),
                        onClick = { dialogDismiss(false) }
                    )
                    // Fixed gap between the two weighted buttons.
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
                    // Example: onePumpRelayID = "" shows Enable on BGButtonColor, and "7" shows
                    // Disable on Red2. Both cases call dialogDismiss(true), so the caller reads
                    // its own state to know which change was confirmed.
                    ButtonDialog(
                        text = if (onePumpRelayID.isEmpty()) stringResource(R.string.Enable)
                        else stringResource(R.string.Disable),
                        backgroundColor = if (onePumpRelayID.isEmpty()) BGButtonColor else Red2,
                        modifier = Modifier.weight(1f),
                        onClick = { dialogDismiss(true) }
                    )
                }
            }
        }
    }
}
