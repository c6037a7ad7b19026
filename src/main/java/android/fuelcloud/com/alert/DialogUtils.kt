/*
 * Shows the app's modal dialogs in Jetpack Compose, choosing which one to draw from the modal type
 * carried by a DialogModel. ShowDialogByModals is the entry point: it wraps the caller's dismiss
 * and right-button callbacks so that most paths log the alert through FirebaseUtil first, then
 * forwards them to one composable per modal type. The dialogs draw one kind of card, a full-window
 * ColorBGDialog backdrop with a card styled by getBackGroundDialog, and fill it from shared pieces
 * such as IConDialog, TextTitleDialog, TextMessageDialog and ButtonDialog. The message and
 * countdown dialogs keep a seconds counter in a MutableState and close themselves through
 * showDialogMessageEffect. No dialog here can be closed by back press or by touching outside it,
 * so each one closes only through its own buttons, its countdown, or the caller no longer
 * composing it.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedB22
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.Yellow
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ShowDialogUnlock
import android.fuelcloud.com.applogin.login.utils.ShowDialogBiometrics
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.menu.demo.utils.ShowDialogScanWarning
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.FirebaseUtil
import android.fuelcloud.utils.SHOW_CHECK_PIN
import android.fuelcloud.utils.DebugLog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import android.fuelcloud.com.customs.noRippleClickable
import kotlinx.coroutines.delay
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.theme.RedButtonColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.ColorBlueSky
import android.fuelcloud.com.theme.Gray100
import androidx.compose.material.LinearProgressIndicator
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.fuelcloud.com.customs.SpinningCircleProgressIndicator
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween

// Builds the background modifier for a dialog, choosing the border colour from the dialog's type.
fun Modifier.getBackGroundDialog(errorType: DialogType) = composed {
    // Modifier order matters here: the outer horizontal padding keeps the card off the screen
    // edges, the border and the clip share one rounded shape so the white background stays inside
    // the rounded corners, and the final padding spaces the content inside the card. The chain is
    // built inside composed because dimensionResource can only be read from a composable context.
    padding(horizontal = dimensionResource(id = R.dimen._24sdp))
        .border(
            2.dp,
            when (errorType) {
                // Only WARNING gets Yellow. Of the other listed types, ERROR, UNLOCK_PUMP,
                // ERROR_LOCK, WIFI_NO_INTERNET and STORAGE_NOT_ENOUGH get RedB22. Any unlisted
                // type, such as GENERIC or CONTACT_SUPPORT, falls to the else branch and gets
                // FCMainColor.
                DialogType.WARNING -> Yellow
                DialogType.ERROR -> RedB22
                DialogType.UNLOCK_PUMP -> RedB22

                DialogType.ERROR_LOCK -> RedB22
                DialogType.WIFI_NO_INTERNET -> RedB22
                DialogType.STORAGE_NOT_ENOUGH -> RedB22
                else -> FCMainColor
            },
            RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
        )
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
        .background(
            color = While
        )
        .defaultMinSize(minWidth = dimensionResource(id = R.dimen._240sdp))
        .padding(
            horizontal = dimensionResource(id = R.dimen._16sdp),
            vertical = dimensionResource(id = R.dimen._30sdp)
        )
}

// Logs the dialog model and routes it to the matching dialog for each modal type.
@Composable
fun ShowDialogByModals(
    dialogModel: DialogModel,
    dialogDismiss: (String?) -> Unit,
    rightClick: (String?) -> Unit = {}
) {
    // Loading dialogs are left out of the debug log. Every other modal type writes its title,
    // message and errorCodeShow to DebugLog on each recomposition of this function.
    if(dialogModel.modals != MODALS.SHOWLOADING) {
        DebugLog.e(
            "Show Alert: Title ->" + dialogModel.stringTitle + "||Message ->" + dialogModel.stringMessage + " ||Code ->" + dialogModel.errorCodeShow + " "
        )
    }
    // Modal types without a branch reach the empty else, so nothing is drawn and neither callback
    // can fire for them.
    when (dialogModel.modals) {
        // In the branches that log, the Firebase call runs before the caller's callback, so the
        // alert is recorded even if the callback removes the dialog. The callbacks always receive
        // dialogModel.errorCode, not a value chosen inside the dialog.
        MODALS.MESSAGE -> ShowDialogMessage(dialogModel, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })

        // SHIFT_EXPIRED reuses the option dialog with the same wiring. Dismiss logs with the
        // one-argument form; the right button logs with false before calling rightClick.
        MODALS.OPTION, MODALS.SHIFT_EXPIRED ->
            ShowDialogOption(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })

        // Same wiring as the option dialog. The dismiss/rightClick order swap needed by the
        // content function happens inside ShowDialogVariation, not here.
        MODALS.VARIATION -> ShowDialogVariation(dialogModel, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        }, rightClick = {
            FirebaseUtil.logAlertFirebase(dialogModel, false)
            rightClick(dialogModel.errorCode)
        })

        // The loading dialog gets no callbacks, so it stays up until the caller passes a model
        // with a different modal type.
        MODALS.SHOWLOADING -> DialogBoxLoading(dialogModel.stringMessage)

        // Both firmware and OS-download modals share this branch. Error code "3" selects the
        // finish dialog, which logs with the one-argument form. Every other code shows the
        // progress dialog, whose dismiss logs with false.
        MODALS.UPDATE_FIRMWARE, MODALS.DOWNLOADING_OS ->
            if (dialogModel.errorCode == "3")
                ShowDialogUpdateFinish(dialogModel, dialogDismiss = {
                    FirebaseUtil.logAlertFirebase(dialogModel)
                    dialogDismiss(dialogModel.errorCode)
                })
            else
                ShowDialogUpdateFirmware(dialogModel, dialogDismiss = {
                    FirebaseUtil.logAlertFirebase(dialogModel, false)
                    dialogDismiss(dialogModel.errorCode)
                })

        // Picking call or e-mail calls rightClick twice: first with a fixed code, then, after
        // logging, with dialogModel.errorCode. Any other Int skips the first call but still logs
        // and sends errorCode.
        MODALS.CONTACT_SUPPORT -> ShowDialogContactSupport(dialogModel, onClickAction = {
            when(it) {
                // For example, choice 1 produces rightClick("69695") followed by
                // rightClick(errorCode). Choice 2 does the same with "69696".
                1 -> rightClick("69695")
                2 -> rightClick("69696")
            }
            FirebaseUtil.logAlertFirebase(dialogModel, false)
            rightClick(dialogModel.errorCode)
        }, dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })

        MODALS.INSTALLING_OS -> ShowDialogInstallingOS(dialogModel,dialogDismiss = {
            FirebaseUtil.logAlertFirebase(dialogModel)
            dialogDismiss(dialogModel.errorCode)
        })
        // The unlock dialog uses the two-button wiring: dismiss logs with the default form, the
        // right button logs with false.
        MODALS.UNLOCK_PUMP -> {
            ShowDialogUnlock(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        // The scan warning's only button goes to rightClick, with no Firebase logging.
        MODALS.SCAN -> {
            // Unlike the other branches, dismissing the scan warning reports through rightClick,
            // and dialogDismiss is never called for this modal.
            ShowDialogScanWarning(dialogModel, dialogDismiss = {
                rightClick(dialogModel.errorCode)
            })
        }
        // Same two-callback wiring as the unlock dialog, with the biometrics dialog drawing the
        // content.
        MODALS.BIOMETRICS -> {
            ShowDialogBiometrics(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        // The truck dialog's left button reaches dialogDismiss and its red right button reaches
        // rightClick, each logged first.
        MODALS.TRUCK_SYSTEM_INFO -> {
            ShowDialogTruckSystem(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            }, rightClick = {
                FirebaseUtil.logAlertFirebase(dialogModel, false)
                rightClick(dialogModel.errorCode)
            })
        }
        MODALS.ACCESS_SCHEDULE -> {
            // The schedule dialog has only an okay button, so just the dismiss path is wired.
            ShowDialogOutSiteHour(dialogModel,dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        MODALS.MESSAGESENT -> {
            ShowDialogMessageSent(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        // The SD-card dialog has one dismiss path, logged with the one-argument form before
        // errorCode is passed back.
        MODALS.SD_CARD_UNAVAILABLE -> ShowDialogSDCardUnavailabelView(
            dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        MODALS.TIMEOUT_ACTIVATE -> {
            ShowDialogTimeout(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        // This branch does no Firebase logging. A successful re-login goes to rightClick and a
        // failed or cancelled one goes to dialogDismiss, both with errorCode.
        MODALS.RECHECK_LOGIN -> {
            // The global flag is set during composition, so it is set again on every recomposition
            // while this modal is shown. It is cleared only when ShowReLoginView reports a result.
            SHOW_CHECK_PIN = true
            ShowReLoginView(isResult = {
                SHOW_CHECK_PIN = false

                if (it) {
                    // The stored background time is cleared before rightClick runs, so the caller
                    // sees the cleared state when it handles the success.
                    AppSettings.getInstance().clearTimeToBackground()
                    rightClick(dialogModel.errorCode)
                } else {
                    dialogDismiss(dialogModel.errorCode)
                }
            })
        }
        MODALS.MESSAGE_COUNTDOWN -> {
            // The countdown dialog's length comes from the model's timeCountDown, not from the
            // error code.
            ShowDialogMessageCountDown(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        MODALS.STORAGE_NOT_ENOUGH -> {
            // Single-button wiring: the dismiss is logged with the default form, then errorCode is
            // passed back.
            ShowDialogStorageNotEnough(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }

        MODALS.LOCATION_REQUIRED -> {
            // The location dialog follows the same single-dismiss pattern as the storage dialog
            // above.
            DialogLocationRequired(dialogModel, dialogDismiss = {
                FirebaseUtil.logAlertFirebase(dialogModel)
                dialogDismiss(dialogModel.errorCode)
            })
        }
        else -> {}
    }
}

/**
 * A null or empty title emits nothing, so callers' spacers still take their space while the title
 * row disappears.
 */
@Composable
fun TextTitleDialog(stringTitle: String?) {
    stringTitle?.let {
        if (it.isNotEmpty())
            TextDialog(
                text = it,
                color = FCDarkColor,
                textSize = R.dimen.s20sp,
                fontWeight = FontWeight.Bold
            )
    }
}

/**
 * A null or empty message emits nothing. textAlign defaults to Center and is the only styling
 * callers can change; colour, size and weight are fixed.
 */
@Composable
fun TextMessageDialog(stringMessage: String? = null, textAlign: TextAlign = TextAlign.Center) {
    stringMessage?.let {
        if (it.isNotEmpty())
            TextDialog(
                text = it,
                color = FCDarkColor,
                textSize = R.dimen.s16sp,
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
    // The empty onDismissRequest, together with both dismiss properties being false, means the
    // window never closes itself. Only the content's buttons or the countdown reaching zero call
    // dialogDismiss.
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
            // The remembered value is computed once per dialog instance. A later change to
            // errorCode in the same composition does not reset the countdown.
            mutableStateOf(
                if (dialogModel.errorCode == "6" || dialogModel.errorCode.autoReconnect())
                    if (dialogModel.errorCode.autoReconnect()) 3L else 6L
                else 0L
            )
        }

        // A 32% alpha ColorBGDialog backdrop fills the window, and the centred LazyColumn places
        // the card in the middle of it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(0.32f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ShowDialogMessageContent returns a LazyListScope function, which is applied here to
            // this LazyColumn's scope. The content gets the same MutableState, so it can read the
            // remaining seconds.
            ShowDialogMessageContent(dialogModel, stateDialog, dialogDismiss)(this)
        }

        // Keying on the current value restarts the effect after each tick. For example, error "6"
        // starts at 6: each run waits one second and lowers it, 6→5…→1→0, and when it reaches 0
        // dialogDismiss fires after about six seconds. A start of 0 runs the effect once and it
        // does nothing.
        LaunchedEffect(key1 = stateDialog.value, block = {
            showDialogMessageEffect(dialogDismiss, stateDialog)
        })

    }
}


/**
 * One tick of a message dialog's countdown; the LaunchedEffect keyed on the value runs it again
 * after each tick. A dialog that starts at 0 has no countdown and stays until its button; one that
 * counts down dismisses itself when it reaches 0.
 */
suspend fun showDialogMessageEffect(
    dialogDismiss: () -> Unit,
    stateDialog: MutableState<Long>
) {
    // Zero or negative values do nothing, so a countdown that starts at or below zero never closes
    // the dialog by itself.
    if (stateDialog.value > 0L) {
        // If the dialog leaves composition during this delay, the effect's coroutine is cancelled,
        // so neither the decrement nor the dismiss happens.
        delay(1000)
        // Writing the state changes the LaunchedEffect key, which cancels this run after it
        // returns and schedules the next tick with the new value.
        stateDialog.value -= 1
        // Dismiss is called only on the tick that reaches exactly 0, so it fires once per
        // countdown.
        if (stateDialog.value == 0L) dialogDismiss()
    }
}


@Composable
fun TextBold(title: String, value: String) {

    // Builds one string from two spans, title in normal weight then value in SemiBold. Both use
    // FCMainColor, FontApp and the same size, so the two parts differ only in weight.
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp
            )
        ) {
            append(title)
        }
        withStyle(
            style = SpanStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        ) {
            append(value)
        }
    }

    // Turning off the platform font padding removes the extra space above and below the glyphs, so
    // the text lines up with the neighbouring dialog text.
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
        // timeCountDown is the starting number of seconds. A dialog whose model has 0 or less does
        // not close by itself and depends on its content's button.
        val stateDialog = remember { mutableStateOf(dialogModel.timeCountDown) }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(0.32f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Same pattern as the message dialog: the content function is applied to this list's
            // scope and shares stateDialog, so it can show the seconds left.
            ShowDialogMessageCountDownContent(dialogModel, stateDialog, dialogDismiss)(this)
        }

        // Reuses the message dialog's one-second tick. For example, timeCountDown 10 closes the
        // dialog through dialogDismiss after ten ticks.
        LaunchedEffect(key1 = stateDialog.value, block = {
            showDialogMessageEffect(dialogDismiss, stateDialog)
        })
    }
}

// Composables for the message-sent, icon, option and variation dialogs.
// Each dialog hosts a centred list of its items.
@Composable
fun ShowDialogMessageSent(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit
) = Dialog(
    onDismissRequest = dialogDismiss,
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorBGDialog.copy(alpha = 0.32f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content function receives dialogDismiss directly, so its own button is the path that
        // closes this dialog.
        ShowDialogMessageSentContent(dialogModel, dialogDismiss)(this)
    }
}

/**
 * The when is used as an expression, and every branch draws one Image, so each error type shows
 * exactly one icon. Types without a branch get the comment icon.
 */
@Composable
fun IConDialog(errorType: DialogType) = when (errorType) {
    // WARNING_ERROR and ERROR share the red warning icon, while plain WARNING gets the orange one
    // below.
    DialogType.WARNING_ERROR, DialogType.ERROR -> Image(
        painter = painterResource(id = R.drawable.xml_icon_warning_red),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.WARNING -> Image(
        painter = painterResource(id = R.drawable.xml_icon_warning_orange),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.UPDATE_FIRMWARE -> Image(
        painter = painterResource(id = R.drawable.ic_update_firmware),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.LOCK_PUMPS -> Image(
        painter = painterResource(id = R.drawable.ic_lock_pumps_red),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.TRUCKS_LOADING -> Image(
        painter = painterResource(id = R.drawable.ic_bulk_delivery_dashboard),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.LOAD_PUMP -> Image(
        painter = painterResource(id = R.drawable.ic_load_dashboard),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.NEED_UPDATE_APP -> Image(
        painter = painterResource(id = R.drawable.ic_need_update_app),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.OPTION -> Image(
        painter = painterResource(id = R.drawable.ic_auto_return_pump_list),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.MAKE_SURE_CONNECTED_WIFI -> Image(
        painter = painterResource(id = R.drawable.icon_os_wifi),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.DOWNLOADING, DialogType.DOWNLOADING_OS -> Image(
        painter = painterResource(id = R.drawable.icon_os_downloading),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.WIFI_NEED_INTERNET_SERVER -> Image(
        painter = painterResource(id = R.drawable.icon_os_wifi_no_internet),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    // The two success icons are drawn at 88sdp; every other icon, including the fallback, is
    // 40sdp.
    DialogType.DOWNLOAD_SUCCESSFUL -> Image(
        painter = painterResource(id = R.drawable.icon_os_download_success),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._88sdp))
    )

    DialogType.DELETE_SUCCESSFUL -> Image(
        painter = painterResource(id = R.drawable.icon_os_delete_success),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._88sdp))
    )

    else -> Image(
        painter = painterResource(id = R.drawable.ic_comment_new),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )
}

/**
 * The option dialog closes only through its content's buttons, since it has an empty
 * onDismissRequest and both window dismiss properties are false.
 */
@Composable
fun ShowDialogOption(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) = Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    // Option and variation dialogs paint ColorBGDialog at its own alpha, unlike the 32% copy used
    // by the message dialogs.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorBGDialog),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ShowDialogOptionList(dialogModel, dialogDismiss, rightClick)(this)
    }
}

@Composable
fun ShowDialogVariation(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) = Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorBGDialog),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The argument order here is rightClick then dialogDismiss, the reverse of
        // ShowDialogOptionList, so keep it matched to ShowDialogVariationContent's signature.
        ShowDialogVariationContent(dialogModel, rightClick, dialogDismiss)(this)
    }
}

// Truck system dialog: a centred box holding an icon, a title, a message and two buttons in a row.
@Composable
fun ShowDialogTruckSystem(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) {
    // The card always uses the GENERIC border, so its border colour is FCMainColor whatever the
    // model's errorType. The icon below does follow errorType.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                // Both buttons have weight 1f, so they split the row's width evenly around the
                // 16sdp spacer. The minimum height keeps the row at least 48sdp tall.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The white outlined left button carries stringButtonLeft and leads to
                    // dialogDismiss.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = dialogModel.stringButtonLeft,
                        backgroundColor = While,
                        textColor = FCMainColor,
                        borderColor = FCMainColor,
                        onClick = {
                            dialogDismiss()
                        }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    // The red right button carries stringButtonOK and leads to rightClick, which
                    // ShowDialogByModals logs with false.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = dialogModel.stringButtonOK,
                        backgroundColor = RedButtonColor,
                        onClick = {
                            rightClick()
                        }
                    )
                }
            }
        }
    }
}

/*
 * Out-of-schedule hour dialog: icon, title, list of schedule days and an okay button.
 * Back press and outside clicks do not close it; only the okay button calls dialogDismiss.
 */
@Composable
fun ShowDialogOutSiteHour(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // usePlatformDefaultWidth is false so the Box below can fill the whole window and draw the
    // ColorBGDialog backdrop edge to edge, with the card centred on it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The context is captured here because the string-array lookup and the list builder below
        // need Resources outside a stringResource call.
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorBGDialog),
            contentAlignment = Alignment.Center,
            content = {
                Column(
                    modifier = Modifier.getBackGroundDialog(DialogType.ERROR),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IConDialog(DialogType.ERROR)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    // The title always comes from the out_of_schedule_title resource; the model's
                    // own title is not shown here.
                    TextTitleDialog(stringResource(id = R.string.out_of_schedule_title))
                    // Day names come from the schedule_day string array, indexed by each schedule
                    // entry's id, and are read again on each recomposition.
                    val dataList = context.resources.getStringArray(R.array.schedule_day)
                    // ShowDialogOutSiteHourList returns the LazyListScope content, built from the
                    // model, the day names and the context. The background carries its own rounded
                    // shape, so the white panel has rounded corners between the outer and inner
                    // 16dp paddings.
                    LazyColumn(
                        content = ShowDialogOutSiteHourList(dialogModel, dataList, context),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                            .wrapContentHeight()
                            .background(
                                color = WhiteColorBG,
                                shape = RoundedCornerShape(dimensionResource(R.dimen._8sdp))
                            )
                            .padding(16.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen._8sdp)))
                    )
                    // The full-width okay button is this dialog's only way to call dialogDismiss.
                    ButtonDialog(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.Okay), backgroundColor = BGButtonColor,
                        onClick = { dialogDismiss() })
                }
            })
    }
}

// Contact-support dialog: a title and three action buttons (call, e-mail, close).
@Composable
fun ShowDialogContactSupport(
    dialogModel: DialogModel,
    onClickAction: (Int) -> Unit,
    dialogDismiss: () -> Unit
) {
    // The card uses the CONTACT_SUPPORT type, which falls to the default FCMainColor border. No
    // icon is drawn, only the title and three buttons.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(errorType = DialogType.CONTACT_SUPPORT),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The title comes from the contact_support resource; the model's title and message
                // are not shown in this dialog.
                TextTitleDialog(stringResource(R.string.contact_support))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // The Int tells the caller which action was picked: 1 means call, 2 means
                // e-mail. Keying remember on the callback keeps this lambda the same object
                // across recompositions until the callback itself changes.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.call_us),
                    iconResource = R.drawable.ic_call_us,
                    textColor = While,
                    borderColor = PlaceholderColor,
                    iconTint = BGButtonColor,
                    backgroundColor = BGButtonColor,
                    onClick = remember(onClickAction) { { onClickAction(1) } }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Passes 2, the e-mail choice, to the same callback the call button uses.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.email_us),
                    iconResource = R.drawable.ic_mail_us,
                    textColor = While,
                    borderColor = PlaceholderColor,
                    iconTint = BGButtonColor,
                    backgroundColor = BGButtonColor,
                    onClick = remember(onClickAction) { { onClickAction(2) } }
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Close calls only dialogDismiss, so ShowDialogByModals logs with the default form
                // and passes errorCode to the dismiss callback, never to rightClick.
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

@Composable
fun ShowDialogUpdateFirmware(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // onDismissRequest is wired to dialogDismiss, but with both window dismiss properties false
    // and no button in the card, nothing in this composable triggers it.
    Dialog(
        onDismissRequest = { dialogDismiss.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.getBackGroundDialog(errorType = DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only DOWNLOADING_OS switches to the model's own texts. UPDATE_FIRMWARE keeps the
                // fixed firmware title, warning and downloading hint read from resources.
                val isDownloadingOSFiles = dialogModel.modals == MODALS.DOWNLOADING_OS
                var title = stringResource(R.string.update_firmware_title)
                var message =
                    stringResource(R.string.update_firmware_warn)
                var hint = stringResource(R.string.downloading)

                // While OS files are downloading, the dialog shows the texts supplied by the model
                if (isDownloadingOSFiles) {
                    // These model fields go straight into TextTitleDialog and TextMessageDialog,
                    // so a null or empty value hides that line. A null or empty hint is passed to
                    // TextDialog as it is.
                    title = dialogModel.stringTitle
                    message = dialogModel.stringMessage
                    hint = dialogModel.hintMessage
                }

                IConDialog(dialogModel.errorType)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                TextTitleDialog(title)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                TextMessageDialog(message)

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The hint is shown for error code "26" or while OS files download; any other
                    // code shows the fixed updating label instead.
                    if (dialogModel.errorCode == "26" || isDownloadingOSFiles) {
                        TextDialog(
                            text = hint,
                            color = FCMainColor,
                            textSize = R.dimen.s12sp,
                            fontWeight = FontWeight.W400
                        )
                    } else {
                        TextDialog(
                            text = stringResource(id = R.string.updating),
                            color = FCMainColor,
                            textSize = R.dimen.s12sp,
                            fontWeight = FontWeight.W400
                        )
                    }

                    // The weighted spacer takes the row's leftover width, pushing the percentage
                    // to the end of the line.
                    Spacer(modifier = Modifier.weight(1f))

                    // progress is a fraction from 0 to 1. For example 0.426 × 100 = 42.6, which
                    // roundToInt turns into "43%". The bar below uses the same unscaled value.
                    TextDialog(
                        text = "${(dialogModel.progress * 100).roundToInt()}%",
                        color = FCMainColor,
                        textSize = R.dimen.s12sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // The determinate bar fills in proportion to dialogModel.progress, so it moves
                // only when the caller passes a model with a new progress value.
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

                // The report link is styled as a blue SemiBold label, and its click handler is
                // empty.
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

// Non-dismissable dialog with icon, title, message, spinner, hint and a "report a bug" text.
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun ShowDialogInstallingOS(dialogModel: DialogModel,dialogDismiss: () -> Unit) {
    // Infinite animation running while the dialog is shown; its value is not read.
    rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900))
    )
    // The dialog has no button, and both window dismiss properties are false. It stays on screen
    // until the caller stops composing it, for example when the modal type changes.
    Dialog(onDismissRequest = dialogDismiss, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)){
        Box(Modifier.fillMaxSize().background(ColorBGDialog), contentAlignment = Alignment.Center){
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.GENERIC),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Icon, title and message all come from the model, so a null or empty title or
                // message only hides that line.
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))
                // The spinner animates without any input and shows no progress amount; progress
                // text comes only from hintMessage below.
                SpinningCircleProgressIndicator()
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._20sdp)))
                // The hint is drawn at s20sp, larger than the s12sp hint used in the
                // firmware-progress dialog.
                TextDialog(dialogModel.hintMessage
                    , color = FCMainColor, textSize = R.dimen.s20sp, fontWeight = FontWeight.W400)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))

                // The report link has the same styling as in the firmware dialog, and its click
                // handler is empty.
                Text(text = stringResource(id = R.string.report_abug),
                    modifier = Modifier.noRippleClickable {

                    },
                    textAlign = TextAlign.Center,
                    style = TextStyle( color = ColorBlueSky,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)))
            }
        }
    }
}

// Dialog shown when a firmware update has finished: a check mark, a title and an Okay button.
@Composable
fun ShowDialogUpdateFinish(dialogModel: DialogModel, dialogDismiss: () -> Unit) {
    // ShowDialogByModals uses this dialog only for error code "3" under the firmware and
    // OS-download modals. The model's texts are not read here; the title is always
    // firmware_update_complete.
    Dialog(
        onDismissRequest = { dialogDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        // Full-screen box painted with ColorBGDialog acts as the backdrop and centers the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog),
            contentAlignment = Alignment.Center
        ) {
            // The card uses the GENERIC type, so it gets the default FCMainColor border.
            Column(
                modifier = Modifier.getBackGroundDialog(errorType = DialogType.GENERIC),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed blue check mark is used instead of IConDialog, so the model's
                // errorType has no effect on the icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_blue),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen._30sdp))
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._22sdp)))
                TextTitleDialog(stringResource(id = R.string.firmware_update_complete))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._40sdp)))
                // dialogDismiss is passed straight to the full-width Okay button, which is the
                // only way this dialog calls it.
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.Okay),
                    backgroundColor = BGButtonColor,
                    onClick = dialogDismiss
                )
            }
        }
    }
}
