package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.ColorBlueSky
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Gray100
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.math.roundToInt

@Composable
fun ShowDialogUpdateFirmware(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // Both dismiss flags are off, so back presses and outside taps never close this dialog; it
    // stays until the caller stops composing it. usePlatformDefaultWidth = false lets the inner
    // Box fill the whole window.
    Dialog(
        onDismissRequest = { dialogDismiss.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Because the Box fills the window, ColorBGDialog covers the entire screen behind the
        // card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            // The card background always uses the GENERIC style; only the icon below follows
            // dialogModel.errorType.
            Column(
                modifier = Modifier.getBackGroundDialog(errorType = DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val isDownloadingOSFiles = dialogModel.modals == MODALS.DOWNLOADING_OS
                var title = stringResource(R.string.update_firmware_title)
                var message =
                    stringResource(R.string.update_firmware_warn)
                var hint = stringResource(R.string.downloading)

                // While OS files are downloading, the dialog shows the texts supplied by the model
                if (isDownloadingOSFiles) {
                    title = dialogModel.stringTitle
                    message = dialogModel.stringMessage
                    hint = dialogModel.hintMessage
                }

                IConDialog(errorType = dialogModel.errorType)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                TextTitleDialog(title = title)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                TextMessageDialog(message = message)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Error code "26" shows the hint, which is the default downloading text unless
                    // OS files are downloading. Every other case shows the updating text.
                    if (dialogModel.errorCode == "26" || isDownloadingOSFiles) {
                        TextDialog(
                            text = hint,
                            color = FCMainColor,
                            fontSizeRes = R.dimen.s12sp,
                            fontWeight = FontWeight.W400
                        )
                    } else {
                        TextDialog(
                            text = stringResource(id = R.string.updating),
                            color = FCMainColor,
                            fontSizeRes = R.dimen.s12sp,
                            fontWeight = FontWeight.W400
                        )
                    }

                    // The weighted spacer takes the leftover width, which pushes the percentage to
                    // the right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // Progress is a 0..1 fraction. For example, 0.456 * 100 = 45.6, which rounds
                    // to "46%". roundToInt throws on NaN, and the text is not clamped, so 1.2
                    // shows "120%".
                    TextDialog(
                        text = "${(dialogModel.progress * 100).roundToInt()}%",
                        color = FCMainColor,
                        fontSizeRes = R.dimen.s12sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // The same progress value drives the bar. The Material indicator clamps it to
                // 0..1, so the bar can disagree with the percentage text when progress is out of
                // range.
                LinearProgressIndicator(
                    progress = dialogModel.progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            dimensionResource(id = R.dimen._20sdp)
                        )
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))),
                    color = BGButtonColor,
                    backgroundColor = Gray100
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))

                Text(
                    modifier = Modifier.noRippleClickable {
                    },
                    text = stringResource(id = R.string.report_abug),
                    style = TextStyle(
                        color = ColorBlueSky,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
