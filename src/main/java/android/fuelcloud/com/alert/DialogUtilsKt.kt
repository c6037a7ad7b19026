package android.fuelcloud.com.alert

import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionalInput
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.ConvertText
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.grayDark1
import android.fuelcloud.com.theme.red300
import android.fuelcloud.com.theme.textColorFill
import android.fuelcloud.com.theme.textColorFree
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight.Companion.Normal
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay

// Dialog that lets the user edit the server base address.
@Composable
fun ShowDialogChangeServer(dialogDismiss: () -> Unit, rightApply: (TextFieldValue) -> Unit) {
    // The dialog can be closed only through its own buttons. Back press and outside taps do not
    // dismiss it, and onDismissRequest does nothing.
    Dialog(
        onDismissRequest = {}, properties = DialogProperties(
            false, false, false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBGDialog)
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
                TextTitleDialog(title = "Change Server")
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._10sdp)))
                // remember reads NetworkModule.CHANGE_BASE once, when the dialog first composes.
                // Later changes to it do not refresh the field while the dialog stays shown.
                val dynamicURL = remember {
                    mutableStateOf(
                        TextFieldValue(
                            NetworkModule.CHANGE_BASE
                        )
                    )
                }
                // changeInput is empty because the typed text is held in dynamicURL, which Apply
                // reads. Input is capped at 50 characters.
                AdditionalInput(
                    hintId = "Enter server",
                    changeInput = {
                    },
                    onFocused = {}, 0, stateText = dynamicURL,
                    KeyboardType.Text, maxLength = 50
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
                        title = "Reset",
                        textColor = While,
                        backgroundColor = FCMainColor,
                        stroke = red300
                    ) {
                        // Reset passes no text back and only invokes dialogDismiss.
                        dialogDismiss()
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        title = "Apply",
                        textColor = textColorFill
                    ) {
                        // Apply hands back the whole TextFieldValue and does not close the dialog.
                        // The caller decides whether to dismiss.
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
            // errorCode is matched as an exact string, so a value such as "06" gets no countdown.
            mutableIntStateOf(
                when (dialogModel.errorCode) {
                    "6", "9", "33" -> 6
                    else -> 0
                }
            )
        }
        // The list fills the whole window behind a 32% alpha scrim, and the card sits centred on
        // both axes.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorBGDialog.copy(
                        alpha = 0.32f
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            timeoutContent(dialogModel, timer, dialogDismiss)
        }

        // The effect is keyed on the countdown value, so each decrement cancels this run and
        // starts a new one. Every run therefore waits one second and ticks once. With a start of 6
        // that makes six ticks, and the run that sees 0 dismisses after about six seconds.
        LaunchedEffect(key1 = timer.intValue, block = {
            timeoutEffect(dialogDismiss, timer)
        })
    }
}

/**
 * This takes MutableState<Int> because MutableIntState is one, so the caller's int state can be
 * passed directly.
 */
private suspend fun timeoutEffect(
    dialogDismiss: () -> Unit,
    timer: MutableState<Int>
) {
    // Error codes other than 6, 9 and 33 start the timer at 0, so the first run calls
    // dialogDismiss at once.
    if (timer.value > 0) {
        delay(1000)
        timer.value -= 1
    } else {
        dialogDismiss()
    }
}

private fun LazyListScope.timeoutContent(
    dialogModel: DialogModel,
    timer: MutableIntState,
    dialogDismiss: () -> Unit
) {
    item {
        Column(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen._250sdp))
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._45sdp)))
            Image(
                painter = painterResource(id = R.drawable.ic_err_failed),
                contentDescription = "error timeout"
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._57sdp)))
            ConvertText(
                text = "You may have lost connection to the internet, please try again ",
                fontSize = dimensionResource(id = R.dimen.size_body_4),
                fontWeight = Normal,
                textColor = grayDark1,
                textAlign = TextAlign.Center,
                modifier = Modifier
            )
            // The seconds label shows only while the countdown is above zero, so codes without a
            // countdown never show it.
            if (timer.intValue != 0) {
                ConvertText(
                    text = "${timer.intValue} seconds",
                    fontSize = dimensionResource(id = R.dimen._12ssp),
                    fontWeight = Normal,
                    textColor = grayDark1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen._16sdp))
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // OK dismisses right away, whatever is left on the countdown.
                ButtonDialog(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen._110sdp))
                        .padding(bottom = dimensionResource(id = R.dimen._48sdp)),
                    title = stringResource(id = R.string.ok),
                    textColor = textColorFill,
                    backgroundColor = textColorFree
                ) { dialogDismiss() }
            }
        }
    }
}
