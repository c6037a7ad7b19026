/*
 * Compose dialogs for three cases: editing the server base address, a timeout notice that can
 * close itself, and a low-storage warning. Each wraps a Dialog with an empty onDismissRequest, so
 * only callbacks passed in by the caller end it. Each builds its card from shared pieces such as
 * getBackGroundDialog, IConDialog, TextTitleDialog and ButtonDialog. State stays local to each
 * dialog. The address text lives in a remembered TextFieldValue that is handed back on Apply. The
 * countdown lives in a remembered integer that a LaunchedEffect lowers once per second until it
 * reaches zero and calls the dismiss callback.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionalInput
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.Red300
import android.fuelcloud.com.theme.TextColorFill
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

// Dialog that lets the user edit the server base address.
@Composable
fun ShowDialogChangeServer(dialogDismiss: () -> Unit, rightApply: (TextFieldValue) -> Unit) {
    // The empty onDismissRequest means back presses and outside taps never close this dialog, so
    // the caller controls when it goes away.
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            false, false, false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog)
                .padding(top = dimensionResource(id = R.dimen._60sdp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .getBackGroundDialog(errorType = DialogType.WARNING)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                IConDialog(DialogType.WARNING)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog("Change Server")
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._10sdp)))
                // Seeded once from NetworkModule.CHANGE_BASE when the dialog first composes, so
                // later recompositions keep the user's edits instead of re-reading the value.
                val dynamicURL = remember {
                    mutableStateOf(
                        TextFieldValue(
                            NetworkModule.CHANGE_BASE
                        )
                    )
                }
                // AdditionalInput gets dynamicURL as its text state, which is how typed text
                // reaches the Apply button. The inputValueChange and keyBoardAction callbacks do
                // nothing here, and input is capped at 50 characters.
                AdditionalInput(
                    textHint = "Enter server",
                    inputValueChange = { _, _ ->
                    },
                    keyBoardAction = {}, 0, textState = dynamicURL,
                    KeyboardType.Text, mMaxLength = 50
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
                Row(
                    modifier = Modifier.defaultMinSize(
                        minHeight = dimensionResource(id = R.dimen._48sdp)
                    ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = "Reset",
                        textColor = While,
                        backgroundColor = FCMainColor,
                        borderColor = Red300
                    ) {
                        // Reset only calls the dismiss callback and does not hand the edited text
                        // back, so any address typed in the field is dropped.
                        dialogDismiss()
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = "Apply",
                        textColor = TextColorFill
                    ) {
                        // Passes the current TextFieldValue, selection included, to the caller.
                        // Nothing here closes the dialog after Apply, so that is up to rightApply.
                        rightApply(dynamicURL.value)
                    }
                }
            }
        }
    }
}

// Dialog shown on a timeout; for some error codes it counts down and then dismisses itself.
@Composable
fun ShowDialogTimeout(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            false, false, false
        )
    ) {
        // Error codes 6, 9 and 33 start a six second countdown.
        val timer = remember {
            mutableIntStateOf(
                when (dialogModel.errorCode) {
                    "6", "9", "33" -> 6
                    else -> 0
                }
            )
        }
        // Scrim at 32% alpha of ColorBGDialog over the whole window, with the list items centred
        // both ways.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    ColorBGDialog.copy(
                        alpha = 0.32f
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // DialogTimeoutContent returns a block that is invoked on this LazyListScope. It
            // receives the same timer state and dismiss callback used by the effect below.
            DialogTimeoutContent(dialogModel, timer, dialogDismiss)(this)
        }

        // Keyed on the timer value, so each decrement cancels and restarts this effect. For code
        // "9" the trace is 6, wait 1 s, 5, and so on down to 0, then the restarted effect sees 0
        // and calls dialogDismiss about six seconds after opening. For any other code the timer
        // starts at 0, so dismiss is called on the effect's first run.
        LaunchedEffect(key1 = timer.intValue, block = {
            timeoutEffect(dialogDismiss, timer)
        })
    }
}

/**
 * One countdown step: it either waits a second and lowers the value by one, or dismisses once the
 * value is zero or below. It takes MutableState<Int>, which the MutableIntState from
 * mutableIntStateOf satisfies. If the effect is cancelled during the delay, the decrement never
 * happens.
 */
private suspend fun timeoutEffect(
    dialogDismiss: () -> Unit,
    timer: MutableState<Int>
) {
    if (timer.value > 0) {
        delay(1000)
        timer.value -= 1
    } else {
        dialogDismiss()
    }
}

/**
 * Storage warning card in this order: icon, title and message from dialogModel, then a fixed
 * label-and-message pair from string resources, a bug-report line built from errorCodeShow, and a
 * single full-width OK button.
 */
@Composable
fun ShowDialogStorageNotEnough(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
) {
    Dialog(
        // The dialog is closed only through its OK button.
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Full-window scrim at 32% alpha of ColorBGDialog, with the card centred on it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(alpha = 0.32f)),
            contentAlignment = Alignment.Center
        ) {
            // The card's background and shape come from getBackGroundDialog for the model's
            // errorType, the same type that picks the icon and the bug-report styling below.
            Column(
                modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                // Both spans share colour, size and font and differ only in weight: SemiBold for
                // the label with its ": " separator, W400 for the message. The dimension
                // resource's value is reused as sp so the text matches the other dialog text
                // sizes.
                Text(buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s12sp).value.sp,
                            fontFamily = FontApp
                        )
                    ) {
                        append(stringResource(R.string.no_internet_title))
                        append(": ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.W400,
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s12sp).value.sp,
                            fontFamily = FontApp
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
                // The only exit from this dialog. dialogDismiss must remove it from composition,
                // because the dialog ignores every other dismiss request.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = dialogModel.stringButtonOK,
                    backgroundColor = BlueColor,
                    onClick = { dialogDismiss() }
                )
            }
        }
    }
}
