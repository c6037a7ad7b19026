package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.colorBGDialog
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Dialog shown when a firmware update has finished: a check mark, a title and an Okay button.
@Composable
fun ShowDialogUpdateFinish(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // Back press and outside taps are disabled, so the Okay button is the only way to close the
    // dialog. Without usePlatformDefaultWidth = false, the window would keep the platform's width
    // and the backdrop below could not fill the screen.
    Dialog(
        onDismissRequest = { dialogDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        // Full-screen box painted with colorBGDialog acts as the backdrop and centers the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            // The card takes the GENERIC dialog background style.
            Column(
                modifier = getBackGroundDialog(Modifier, errorType = DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is decorative and has no content description; the title text carries
                // the message.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_blue),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen._30sdp))
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._22sdp)))
                TextTitleDialog(stringResource(id = R.string.firmware_update_complete))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._40sdp)))
                // The button calls the same dismiss callback as onDismissRequest.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.Okay),
                    backgroundColor = BGButtonColor,
                    listener = dialogDismiss
                )
            }
        }
    }
}
