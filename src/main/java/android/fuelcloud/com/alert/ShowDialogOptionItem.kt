/*
 * Draws a two-choice dialog card inside a lazy-list item. The icon and background are picked by
 * errorType, followed by the title, message, report line, an optional gray hint, and a row of two
 * equal-width buttons. The left button, outlined in the main color, calls dialogDismiss. The right
 * one, filled with the model's backgroundButtonRight, calls rightClick. Calling the object as a
 * composable is its only entry point.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds the model and both callbacks, so a caller can build the dialog once and render it by
 * invoking it with the item scope.
 */
class ShowDialogOptionItem(
    private val dialogModel: DialogModel,
    private val dialogDismiss: () -> Unit,
    private val rightClick: () -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.getBackGroundDialog(dialogModel.errorType),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                // Unlike the sent dialog, errorCodeShow and errorType are passed on with no type
                // or emptiness check, so any handling of a missing code rests with TextReportABug.
                TextReportABug(dialogModel.errorCodeShow, dialogModel.errorType)
                // With a hint, the gap before the buttons is a fixed 24 dp after the gray hint
                // text. Without one, the gap is the scaled _24sdp dimension instead.
                if (dialogModel.hintMessage.isNotEmpty()) {
                    TextDialog(dialogModel.hintMessage, ColorGray, R.dimen.s14sp, FontWeight.Normal)
                    Spacer(Modifier.height(24.dp))
                } else {
                    Spacer(Modifier.height(dimensionResource(R.dimen._24sdp)))
                }
                // The row is at least _48sdp tall. Both buttons have weight 1f, so the width left
                // after the _16sdp gap is split evenly between them.
                Row(
                    modifier = Modifier.defaultMinSize(minHeight = dimensionResource(R.dimen._48sdp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = dialogModel.stringButtonLeft,
                        backgroundColor = While,
                        borderColor = FCMainColor,
                        textColor = FCMainColor,
                        onClick = { dialogDismiss() },
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))
                    // Only rightClick runs here, not dialogDismiss, so whether the dialog closes
                    // after the right choice depends on that callback.
                    ButtonDialog(
                        modifier = Modifier.weight(1f),
                        text = dialogModel.stringButtonOK,
                        backgroundColor = dialogModel.backgroundButtonRight,
                        onClick = { rightClick() },
                    )
                }
            }
        }
    }
}
