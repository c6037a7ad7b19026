/*
 * Renders an alert dialog with two buttons as one item added to a lazy list. The class is itself a
 * function of LazyListScope, so an instance can be passed wherever lazy-list content is expected.
 * Titles, message, error code and button labels come from the DialogModel. The left button ends up
 * calling dialogDismiss and the right button calls rightClick. The background and icon are always
 * styled as GENERIC, and the model's errorType only changes the button colours.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.Red300
import android.fuelcloud.com.theme.RedButtonColor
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

class ShowDialogVariationContent(
    private val dialogModel: DialogModel,
    private val rightClick: () -> Unit,
    private val dialogDismiss: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item to the list, holding a box that fills the item and centres the dialog
     * column inside it.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Fixed to GENERIC, so getBackGroundDialog and IConDialog never vary with
                // dialogModel.errorType.
                val dialogType: DialogType = DialogType.GENERIC

                Column(
                    modifier = Modifier
                        .getBackGroundDialog(
                            dialogType
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IConDialog(dialogType)

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                    TextTitleDialog(dialogModel.stringTitle)

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                    TextMessageDialog(dialogModel.stringMessage)
                    // Shows the error code together with the model's errorType, placed right under
                    // the message with no spacer between them.
                    TextReportABug(
                        dialogModel.errorCodeShow,
                        dialogModel.errorType
                    )


                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))

                    Row(
                        modifier = Modifier
                            .defaultMinSize(minHeight = dimensionResource(R.dimen._48sdp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Both buttons take weight 1f, so they share the row width equally apart
                        // from the 16sdp spacer. The border turns Red300 only when errorType is
                        // VARIATION_3.
                        ButtonDialog(
                            Modifier.weight(1f),
                            text = dialogModel.stringButtonLeft,
                            textColor = FCBGColor,
                            backgroundColor = While,
                            borderColor = if (dialogModel.errorType == DialogType.VARIATION_3) Red300 else FCMainColor,
                            onClick = dismissClick,
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))

                        // The fill is RedButtonColor only for VARIATION_2. For example, a
                        // VARIATION_3 model gets a red left border but a default right button.
                        ButtonDialog(
                            Modifier.weight(1f),
                            text = dialogModel.stringButtonOK,
                            backgroundColor = if (dialogModel.errorType == DialogType.VARIATION_2) RedButtonColor else BGButtonColor,
                            onClick = rightClick
                        )

                    }
                }
            }
        }
    }

    /**
     * The property is set when the object is constructed, so it is already assigned by the time
     * invoke reads it.
     */
    private val dismissClick: () -> Unit = {
        dialogDismiss.invoke()
    }
}
