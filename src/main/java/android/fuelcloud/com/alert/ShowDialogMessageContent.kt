/*
 * Builds the body of a centered message dialog as a function applied to a LazyListScope, adding
 * one item that shows an icon, title, message, optional key/value lines, then either a
 * remaining-time line or a bug-report link, and an OK button. Every shown value comes from the
 * DialogModel. countTimer is a MutableState owned by the caller. The button holds that same state,
 * sets it to zero and then calls dialogDismiss, so the caller sees the timer stopped before the
 * dialog closes.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCDarkColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Because it implements the function type, an instance can be passed wherever LazyListScope
 * content is expected. It keeps no state beyond its three constructor values.
 */
internal class ShowDialogMessageContent(
    private val dialogModel: DialogModel,
    private val countTimer: MutableState<Long>,
    private val dialogDismiss: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        // The whole dialog is one lazy item, so it scrolls as a single block when it is taller
        // than the viewport.
        lazyList.item {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The background comes from getBackGroundDialog keyed on errorType, while the icon
                // below uses the same errorType.
                Column(
                    modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IConDialog(dialogModel.errorType)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    TextTitleDialog(dialogModel.stringTitle)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    TextMessageDialog(dialogModel.stringMessage, dialogModel.textAlign)
                    // The guard adds the extra spacer only when at least one entry exists. Each
                    // entry goes to TextBold as its key plus its value with a leading space, so
                    // key "Pump" and value "3" give "Pump" and " 3".
                    if (!dialogModel.subMessage.isNullOrEmpty()) {
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                        dialogModel.subMessage?.forEach { item ->
                            TextBold(item.key, " " + item.value)
                        }
                    }
                    val timeRemaining = dialogModel.timeRemaining
                    // The time text takes priority over the report link. A non-empty timeRemaining
                    // with any errorCode except "6" shows the time and no link. When errorCode is
                    // "6", or timeRemaining is null or empty, the else branch runs instead.
                    if (!timeRemaining.isNullOrEmpty() && dialogModel.errorCode != "6") {
                        TextDialog(
                            timeRemaining,
                            FCDarkColor,
                            R.dimen.s20sp,
                            FontWeight.SemiBold
                        )
                    } else {
                        // Only errors and warnings offer a bug report
                        if (dialogModel.errorType == DialogType.ERROR || dialogModel.errorType == DialogType.WARNING) {
                            TextReportABug(dialogModel.errorCodeShow, dialogModel.errorType)
                        }
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._24sdp)))
                    // Keying remember on both references reuses one click object across
                    // recompositions and builds a new one only when the timer state or the dismiss
                    // callback changes.
                    val onButtonClicked = remember(countTimer, dialogDismiss) {
                        ShowDialogMessageButtonClick(dialogDismiss, countTimer)
                    }
                    ButtonDialog(
                        Modifier.fillMaxWidth(),
                        dialogModel.stringButtonOK,
                        BGButtonColor,
                        onClick = onButtonClicked
                    )
                }
            }
        }
    }
}

/**
 * The OK button of the message dialogs. The timer is zeroed first, so the countdown effect, which
 * restarts on the new value, stops without dismissing a second time.
 */
internal class ShowDialogMessageButtonClick(
    private val dialogDismiss: () -> Unit,
    private val timer: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        timer.value = 0L
        // Dismissal runs after the reset, so anything it triggers already reads a zero timer.
        dialogDismiss()
    }
}
