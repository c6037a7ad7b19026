package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.While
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Truck system dialog: a centred box holding an icon, a title, a message and two buttons in a row.
@Composable
fun ShowDialogTruckSystem(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) {
    // Back press and outside taps are disabled and onDismissRequest does nothing, so this dialog
    // stays on screen until the caller stops composing it. Neither button closes it by itself.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // With usePlatformDefaultWidth off, this full-screen box supplies the dim backdrop and
        // centres the card. Without fillMaxSize the backdrop would not cover the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = getBackGroundDialog(Modifier, DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                // Both buttons take weight 1f, so they split the row width left after the 16sdp
                // gap equally. The row is at least 48sdp tall.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The left button only calls dialogDismiss. Any hiding of the dialog must
                    // happen in that callback.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        textOK = dialogModel.stringButtonLeft,
                        colorBg = While,
                        colorText = FCMainColor,
                        colorBorder = FCMainColor,
                        delayClickEvent = {
                            dialogDismiss()
                        }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    // The right button only calls rightClick and never calls dialogDismiss, so
                    // that callback must hide the dialog if it should close.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        textOK = dialogModel.stringButtonOK,
                        colorBg = RedButtonColor,
                        delayClickEvent = {
                            rightClick()
                        }
                    )
                }
            }
        }
    }
}
