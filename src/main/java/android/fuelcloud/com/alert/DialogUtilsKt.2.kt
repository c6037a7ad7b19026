package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.`while`
import android.fuelcloud.com.theme.blueColor
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.fontApp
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
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Blocking dialog built from dialogModel, plus a fixed line from the no_internet_title and
 * no_internet_msg resources whatever the model holds. It stays on screen while this composable is
 * in composition, so the caller must stop calling it from dialogDismiss.
 */
@Composable
fun ShowDialogStorageNotEnough(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth is off so the Box below can fill the whole window and draw its own
    // scrim.
    Dialog(
        // The dialog is closed only through its OK button.
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Full-window scrim at 32% alpha of colorBGDialog, with the card centred on it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog.copy(alpha = 0.32f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // errorType drives both this icon and the card background set above.
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                // One Text with two spans, so the bold title, its ": " and the regular message
                // wrap and centre as a single paragraph.
                Text(buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                            color = `while`,
                            fontSize = dimensionResource(id = R.dimen.s12sp).sp,
                            fontFamily = fontApp
                        )
                    ) {
                        append(stringResource(R.string.no_internet_title))
                        append(": ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.W400,
                            color = `while`,
                            fontSize = dimensionResource(id = R.dimen.s12sp).sp,
                            fontFamily = fontApp
                        )
                    ) {
                        append(stringResource(R.string.no_internet_msg))
                    }
                },
                    textAlign = TextAlign.Center, style = TextStyle(
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
                TextReportABug(dialogModel.errorCodeShow, dialogModel.errorType)
                Spacer(Modifier.height(dimensionResource(id = R.dimen._24sdp)))
                // The only way to close the dialog, since back press, outside taps and dismiss
                // requests are all ignored.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = dialogModel.stringButtonOK,
                    color = blueColor,
                    onClick = { dialogDismiss() }
                )
            }
        }
    }
}
