/*
 * Builds the countdown form of the message dialog as a function applied to a LazyListScope. It
 * shows a fixed unlock icon, the title and message, and then, while the shared timer is above
 * zero, a "try in" label with the formatted remaining time, followed by an optional bug-report
 * link and an OK button. The timer MutableState is owned outside this class. Because timer.value
 * is read during composition, each change recomposes the item and the countdown text refreshes.
 * The block disappears once the value reaches zero.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.utils.convertTimeOut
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

internal class ShowDialogMessageCountDownContent(
    private val dialogModel: DialogModel,
    private val timer: MutableState<Long>,
    private val dialogDismiss: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is always UNLOCK_PUMP, whatever errorType is, although the
                    // background above still follows errorType.
                    IConDialog(DialogType.UNLOCK_PUMP)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    TextTitleDialog(dialogModel.stringTitle)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    // No textAlign is passed here, so the message uses TextMessageDialog's default
                    // alignment, unlike the plain dialog.
                    TextMessageDialog(dialogModel.stringMessage)
                    // Remaining lock time, shown while the countdown runs
                    if (timer.value > 0L) {
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                        TextMessageDialog(stringResource(R.string.try_in))
                        // The raw timer value is formatted by convertTimeOut with the
                        // composition's current Context and the flag true.
                        TextDialog(
                            convertTimeOut(LocalContext.current, timer.value, true),
                            FCMainColor,
                            R.dimen.s20sp,
                            FontWeight.SemiBold
                        )
                    }
                    // Unlike the plain dialog, the link depends only on errorCodeShow being
                    // non-empty, not on errorType or on whether the countdown is running.
                    if (!dialogModel.errorCodeShow.isNullOrEmpty()) {
                        TextReportABug(dialogModel.errorCodeShow, dialogModel.errorType)
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._24sdp)))
                    // The click object is the same one the plain dialog uses. Zeroing the timer on
                    // click also makes the timer check above fail on the next recomposition, which
                    // hides the countdown block.
                    val onButtonClicked = remember(timer, dialogDismiss) {
                        ShowDialogMessageButtonClick(
                            dialogDismiss,
                            timer,
                        )
                    }
                    // The button uses BlueColor here, where the plain dialog uses BGButtonColor.
                    ButtonDialog(
                        Modifier.fillMaxWidth(),
                        dialogModel.stringButtonOK,
                        BlueColor,
                        onClick = onButtonClicked
                    )
                }
            }
        }
    }
}
