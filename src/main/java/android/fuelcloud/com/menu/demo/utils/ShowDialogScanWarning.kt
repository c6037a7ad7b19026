/*
 * Shows a full-screen modal scan-warning dialog built from a DialogModel. It stacks an icon, a
 * title and a message, then either a lock-time line or a report-a-bug row, and ends with an OK
 * button. The dialog stays on screen for as long as the caller keeps composing it. Both dismiss
 * paths only call dialogDismiss, so the caller must stop composing the dialog to close it.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.getBackGroundDialog
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun ShowDialogScanWarning(dialogModel: DialogModel, dialogDismiss: () -> Unit) {

    // Back press and outside taps are turned off, so the OK button is the practical way out.
    // Turning off usePlatformDefaultWidth lets the content below span the whole window instead of
    // the platform's narrow dialog width.
    Dialog(onDismissRequest = {
        dialogDismiss.invoke()
    }, properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    ) ) {

        // Fills the window with a 32% alpha scrim and centres the card on it.
        Box(
            Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(alpha = 0.32f)),
            contentAlignment = Alignment.Center
        ) {


            // getBackGroundDialog picks the card styling from errorType, so the same layout can
            // look different for each dialog type.
            Column(
                Modifier.getBackGroundDialog(dialogModel.errorType),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                //CHU Y - ICON
                Image(
                    painter = painterResource(id = R.drawable.ic_demo_scan),
                    contentDescription = null,
                    Modifier.size(dimensionResource(id = R.dimen._40sdp)),
                )

                Spacer(modifier = Modifier.height(16.dp))

                //CHU Y - TITLE - FS 22
                TextDialog(
                    dialogModel.stringTitle,
                    FCMainColor,
                    R.dimen.s22sp,
                    FontWeight.SemiBold
                )

                Spacer(modifier = Modifier.height(10.dp))


                //CHU Y - MESSAGE
                TextDialog(
                    dialogModel.stringMessage,
                    FCMainColor,
                    R.dimen.s16sp,
                    FontWeight.W400
                )

                // The lock time shows only when timeRemaining is non-null, non-empty and errorCode
                // is not "6". For example, timeRemaining "05:00" with errorCode "6" falls through
                // to the else branch.
                if (dialogModel.timeRemaining?.isNotEmpty() == true && dialogModel.errorCode != "6") {
                    //CHU Y - LOCK TIME
                    TextDialog(
                        dialogModel.timeRemaining,
                        FCMainColor,
                        R.dimen.s20sp,
                        FontWeight.SemiBold
                    )
                } else {
                    // In the else branch, the report row can appear only for ERROR or WARNING
                    // dialogs. Other types show nothing between the message and the button.
                    if (dialogModel.errorType == DialogType.ERROR || dialogModel.errorType == DialogType.WARNING) {
                        //CHU Y - ERROR MESSAGE
                        if (!dialogModel.errorCodeShow.isNullOrEmpty()) {
                            // This row appears only when errorCodeShow has text. The component is
                            // passed errorCode and errorType.
                            TextReportABug(dialogModel.errorCode, dialogModel.errorType)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                // The button spans the card width and shows the model's OK label. Tapping it only
                // calls dialogDismiss.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = dialogModel.stringButtonOK,
                    backgroundColor = BGButtonColor,
                    onClick = {
                        dialogDismiss.invoke()
                    }
                )


            }
        }
    }

}
