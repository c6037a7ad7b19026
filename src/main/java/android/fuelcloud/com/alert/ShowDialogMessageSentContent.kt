/*
 * Builds a message-sent dialog as lazy-list content. Invoking the object with a LazyListScope adds
 * one item: a centered card with the sent icon, the model's title and message, an optional line
 * below them, and an OK button. The card background follows the model's errorType, and pressing OK
 * only runs the dismiss callback.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Being a function from LazyListScope to Unit, an instance can be passed wherever list-content
 * lambdas are expected. The model and callback are captured at construction and read on each
 * composition.
 */
class ShowDialogMessageSentContent(private val dialogModel: DialogModel, private val dialogDismiss: () -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) = listScope.run {
        item {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_menu_sent),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen._40sdp))
                    )
                    Spacer(Modifier.height(16.dp))
                    TextTitleDialog(dialogModel.stringTitle)
                    Spacer(Modifier.height(10.dp))
                    TextMessageDialog(dialogModel.stringMessage)
                    // The countdown shows only when timeRemaining has text and errorCode is not
                    // "6". For example, timeRemaining "02:00" with errorCode "6" lands in this
                    // branch, so no countdown appears and the report line may show instead.
                    if (dialogModel.timeRemaining.isNullOrEmpty() || dialogModel.errorCode == "6") {
                        // Report text is limited to ERROR and WARNING dialogs with a non-empty
                        // errorCodeShow, so other cases leave nothing between the message and the
                        // button.
                        if (dialogModel.errorType == DialogType.ERROR || dialogModel.errorType == DialogType.WARNING) {
                            if (!dialogModel.errorCodeShow.isNullOrEmpty()) {
                                TextReportABug(dialogModel.errorCodeShow, dialogModel.errorType)
                            }
                        }
                    } else {
                        // Reached only with a non-empty timeRemaining, which is drawn larger and
                        // semibold in the main color.
                        TextDialog(
                            text = dialogModel.timeRemaining, color = FCMainColor, textSize = R.dimen.s20sp, fontWeight = FontWeight.SemiBold
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // The full-width button does nothing but call dialogDismiss, so closing the
                    // dialog is left to that callback.
                    ButtonDialog(
                        modifier = Modifier.fillMaxWidth(),
                        text = dialogModel.stringButtonOK,
                        backgroundColor = BGButtonColor,
                        onClick = { dialogDismiss() }
                    )
                }
            }
        }
    }
}
