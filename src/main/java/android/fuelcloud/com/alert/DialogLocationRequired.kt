/*
 * Shows a full-screen modal dialog that tells the user location access is needed. It stacks an
 * icon, a title, a formatted message, a report-a-bug line and a Settings button, all taken from
 * one DialogModel. The only way out is the Settings button, which hands the model's error type
 * back to the caller. Any "[]" markers in the message are turned into alternating regular and
 * semi-bold runs.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun DialogLocationRequired(
    dialogModel: DialogModel,
    dialogDismiss: (DialogType?) -> Unit
) {
    // onDismissRequest is empty, and back-press and outside-click dismissal are disabled. The
    // dialog therefore stays until the caller reacts to dialogDismiss. Turning off the platform
    // default width lets the content fill the whole window.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // This box fills the screen behind the card and dims it with a translucent backdrop. It
        // also centers the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(alpha = 0.32f)),
            contentAlignment = Alignment.Center
        ) {
            // The card's background modifier depends on the error type, as does the icon below it.
            val backGroundDialog = Modifier.getBackGroundDialog(dialogModel.errorType)
            Column(
                modifier = backGroundDialog,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                MessageLocationText(stringMessage = dialogModel.stringMessage)
                TextReportABug(dialogModel.errorCode, dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))
                // Tapping the button is the dialog's only exit, and it hands back errorType.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.Settings),
                    backgroundColor = BGButtonColor
                ) {
                    dialogDismiss(dialogModel.errorType)
                }
            }
        }
    }
}

@Composable
fun MessageLocationText(stringMessage: String) {
    // Parts separated by "[]" alternate between regular and semi-bold text
    val data = stringMessage.split("[]")
    // Styling needs at least four parts; any parts after the fourth are dropped. For example,
    // "Enable []Location[] in []Settings" splits into "Enable ", "Location", " in " and
    // "Settings". These render as regular, bold, regular, bold. A message with only one "[]" gives
    // two parts, so it falls to the plain branch and the marker is shown literally.
    if (data.size >= 4)
        // Both branches convert the dimension resource to sp by its raw number, so the text keeps
        // the same numeric size.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                    append(data[0])
                }
                withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(data[1])
                }
                withStyle(style = SpanStyle(fontWeight = FontWeight.W400)) {
                    append(data[2])
                }
                withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(data[3])
                }
            },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontFamily = FontApp
            )
        )
    else
        Text(
            text = stringMessage,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontFamily = FontApp
            )
        )
}
