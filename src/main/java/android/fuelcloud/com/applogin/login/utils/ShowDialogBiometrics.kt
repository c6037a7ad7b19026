/*
 * Draws a modal Compose dialog from a DialogModel: a touch icon, a title, a message, then either a
 * remaining-time line or a bug-report link, and two equal-width buttons. All texts and the card
 * styling come from the model, so the caller controls content by filling it in. The dialog keeps
 * no state of its own. The left button routes to dialogDismiss and the right button to rightClick.
 */
package android.fuelcloud.com.applogin.login.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColorRight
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The dialog stays on screen only while the caller keeps composing this function. Neither callback
 * hides it by itself, so each must change the caller's state for the dialog to close.
 */
@Composable
fun ShowDialogBiometrics(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit,
) {
    // Back press and outside taps are turned off, so the two buttons are the only way out from
    // inside the dialog. usePlatformDefaultWidth is false, which lets the window span the screen
    // so the dim layer below covers everything.
    Dialog(
        onDismissRequest = dialogDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Full-screen dim layer of ColorBGDialog at 32% alpha, with the card centred on it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(0.32f)),
            contentAlignment = Alignment.Center
        ) {
            // The card's background and shape come from getBackGroundDialog, chosen by errorType,
            // while the layout stays the same for every type.
            Column(
                modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_touch),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
                )
                Spacer(modifier = Modifier.height(16.dp))

                TextDialog(
                    dialogModel.stringTitle,
                    FCMainColor,
                    R.dimen.s22sp,
                    FontWeight.SemiBold
                )

                Spacer(modifier = Modifier.height(10.dp))
                TextDialog(
                    dialogModel.stringMessage,
                    FCMainColor,
                    R.dimen.s16sp,
                    FontWeight.W400
                )

                // Remaining time is shown unless the error code is "6"; otherwise the bug report link may appear
                if (!dialogModel.timeRemaining.isNullOrEmpty() && dialogModel.errorCode != "6") {
                    TextDialog(
                        dialogModel.timeRemaining,
                        FCMainColor,
                        R.dimen.s20sp,
                        FontWeight.SemiBold
                    )
                } else {
                    // This branch runs when timeRemaining is null or empty, or when errorCode is
                    // "6". The link also needs an ERROR or WARNING type and a non-empty
                    // errorCodeShow, and it is passed errorCode. For example, errorCode "6" with
                    // timeRemaining "30s", type ERROR and errorCodeShow set shows the link instead
                    // of the time.
                    if ((dialogModel.errorType == DialogType.ERROR || dialogModel.errorType == DialogType.WARNING) && !dialogModel.errorCodeShow.isNullOrEmpty()) {
                        TextReportABug(dialogModel.errorCode, dialogModel.errorType)
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                // minHeight from _48sdp stops the row from shrinking below that height even with
                // short labels. weight(1f) on each button splits the width evenly.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Outlined style: white fill with FCMainColor text and border. It does nothing
                    // but forward to dialogDismiss.
                    ButtonDialog(
                        Modifier.weight(1f),
                        dialogModel.stringButtonLeft,
                        While,
                        textColor = FCMainColor,
                        borderColor = FCMainColor
                    ) {
                        dialogDismiss()
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    // Filled BGButtonColorRight style. It calls rightClick without dismissing, so
                    // closing the dialog after this action is up to the caller.
                    ButtonDialog(
                        Modifier.weight(1f),
                        dialogModel.stringButtonOK,
                        BGButtonColorRight
                    ) {
                        rightClick()
                    }
                }
            }
        }
    }
}
