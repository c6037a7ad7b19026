package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.fontApp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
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
fun TextTitleDialog(stringTitle: String?) {
    // A null or empty title shows nothing.
    stringTitle?.let {
        if (it.isNotEmpty())
            TextDialog(
                string = it,
                color = FCDarkColor,
                resID = R.dimen.s20sp,
                fontWeight = FontWeight.Bold
            )
    }
}

@Composable
fun TextMessageDialog(stringMessage: String? = null, textAlign: TextAlign = TextAlign.Center) {
    stringMessage?.let {
        if (it.isNotEmpty())
            TextDialog(
                string = it,
                color = FCDarkColor,
                resID = R.dimen.s16sp,
                fontWeight = FontWeight.W400,
                textAlign = textAlign,

                )
    }
}

@Composable
fun ShowDialogMessage(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit
) {
    // Back press and outside taps are disabled and onDismissRequest does nothing, so this dialog
    // closes only through dialogDismiss.
    Dialog(
        onDismissRequest = {
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false, usePlatformDefaultWidth = false
        ),

        ) {
        // Seconds before the dialog closes itself: 3 for auto-reconnect errors, 6 for error "6", otherwise 0
        val stateDialog = remember {
            // Auto-reconnect is tested first, so a code that is both "6" and auto-reconnect gets
            // 3. The remember has no key, so a later dialogModel change does not reset it.
            mutableStateOf(
                if (dialogModel.errorCode == "6" || autoReconnect(dialogModel.errorCode))
                    if (autoReconnect(dialogModel.errorCode)) 3 else 6
                else 0
            )
        }

        // usePlatformDefaultWidth is off, so fillMaxSize spans the whole window and the 32% alpha
        // background acts as a full-screen scrim.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog.copy(0.32f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            dialogMessageItems(dialogModel, stateDialog, dialogDismiss)
        }

        // Keyed on the current value, so every change cancels the running effect and starts it
        // again with the new value.
        LaunchedEffect(key1 = stateDialog.value, block = {
            showDialogMessageEffect(dialogDismiss, stateDialog)
        })

    }
}


@Composable
fun TextBold(title: String, value: String) {

    // Same color and size for both parts, with the value set in semibold. The dimen's number is
    // reused as sp.
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontApp
            )
        ) {
            append(title)
        }
        withStyle(
            style = SpanStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontApp
            )
        ) {
            append(value)
        }
    }

    // Dropping font padding keeps the line height tight to the glyphs.
    Text(
        text = annotatedString,
        textAlign = TextAlign.Center,
        style = TextStyle(
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
    )
}

@Composable
fun ShowDialogMessageCountDown(
    dialogModel: DialogModel, dialogDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )

    ) {
        // Read once when the dialog first composes. A later timeCountDown change does not restart
        // the countdown.
        val stateDialog = remember { mutableStateOf(dialogModel.timeCountDown) }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog.copy(0.32f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            dialogMessageCountDownItems(dialogModel, stateDialog, dialogDismiss)
        }

        // Restarts on every change of the remaining count, as in ShowDialogMessage.
        LaunchedEffect(key1 = stateDialog.value, block = {
            showDialogMessageCountDownEffect(dialogDismiss, stateDialog)
        })
    }
}
