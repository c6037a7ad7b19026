package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.placeholderColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Contact-support dialog: a title and three action buttons (call, e-mail, close).
@Composable
fun ShowDialogContactSupport(
    dialogModel: DialogModel,
    onClickAction: (Boolean) -> Unit,
    dialogDismiss: () -> Unit
) {
    // Back press, outside taps and dismiss requests are all ignored, so the Close button is the
    // only way to leave this dialog.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Platform default width is off, so this Box fills the whole screen and its background
        // acts as the dimmed backdrop behind the centered card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(errorType = DialogType.CONTACT_SUPPORT),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                TextTitleDialog(stringResource(R.string.contact_support))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // The Boolean tells the caller which action was picked: true means call, false
                // means e-mail. Keying remember on the callback keeps this lambda the same object
                // across recompositions until the callback itself changes.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.call_us),
                    iconResource = R.drawable.ic_call_us,
                    textColor = While,
                    borderColor = placeholderColor,
                    iconTint = BGButtonColor,
                    bgColorButton = BGButtonColor,
                    onClick = remember(onClickAction) { { onClickAction(true) } }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Passes false, the e-mail choice, to the same callback the call button uses.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.email_us),
                    iconResource = R.drawable.ic_mail_us,
                    textColor = While,
                    borderColor = placeholderColor,
                    iconTint = BGButtonColor,
                    bgColorButton = BGButtonColor,
                    onClick = remember(onClickAction) { { onClickAction(false) } }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // This is the only dismiss path, because every other one is disabled above.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.Close),
                    textColor = BGButtonColor,
                    onClick = remember(dialogDismiss) { { dialogDismiss() } }
                )
            }
        }

    }
}
