/*
 * Renders a blocking Compose dialog that asks the user whether to install a firmware update for
 * the given version. The dialog stacks an icon, a title, the version line and a row of two
 * buttons. It hands the user's choice back through the dialogDismiss callback. Hiding the dialog
 * is left to the caller.
 */
package android.fuelcloud.com.anonymusflow.admin.util

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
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
 * Invokes dialogDismiss(false) for Cancel and dialogDismiss(true) for Update. Nothing here removes
 * the dialog, so the caller must stop composing this function, for example by clearing its show
 * flag, once the callback fires.
 */
@Composable
fun ShowDialogUpdateFirmware(version: String, dialogDismiss: (Boolean) -> Unit) {

    // The dialog can only be closed through its buttons
    Dialog(onDismissRequest = {}, properties = DialogProperties(false, false, false)) {
        // Fills the whole window with the ColorBGDialog backdrop and centres the card within it.
        Box(
            Modifier
                .fillMaxSize()
                .background(ColorBGDialog), contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.UPDATE_APP),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Passes a null content description, so accessibility services treat the icon as
                // decorative.
                Image(painterResource(id = R.drawable.ic_update_fw), null)
                Spacer(modifier = Modifier.height(16.dp))
                TextDialog(
                    stringResource(id = R.string.update_fw),
                    FCMainColor, R.dimen.s22sp, FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(10.dp))
                TextDialog(
                    "${stringResource(id = R.string.version)} $version",
                    FCMainColor, R.dimen.s16sp, FontWeight.W400
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Keeps the button row at least _48sdp tall, even if the buttons themselves
                // measure shorter.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Keying remember on dialogDismiss reuses the same lambda across
                    // recompositions. It rebuilds the lambda only when the caller passes a new
                    // callback, so a stale callback is never invoked.
                    val cancelClick = remember(dialogDismiss) {
                        { dialogDismiss(false) }
                    }
                    // Both buttons take weight 1f, so they split the row width equally after the
                    // 16sdp spacer; Cancel is drawn outlined in FCMainColor.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.Cancel),
                        borderColor = FCMainColor,
                        backgroundColor = While,
                        textColor = Black,
                        onClick = cancelClick
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    val updateClick = remember(dialogDismiss) {
                        { dialogDismiss(true) }
                    }
                    // Update is the filled BGButtonColor button with no border colour given, which
                    // sets it apart as the main action.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.Update),
                        backgroundColor = BGButtonColor,
                        textColor = While,
                        onClick = updateClick
                    )

                }
            }
        }
    }
}
