/*
 * Draws the single action button under the input body. Its label and dimming are read from the
 * view model's state on each recomposition. A tap moves forward only when the view model's
 * checkGoNextStep returns true, and only then is nextStep called.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.input

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.enums.BulkDeliveryFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

@Composable
fun BulkDeliveryDetailInputFooter(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen._20sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the step whose value equals BulkDeliveryFlow.BOL the label reads Save, and on every
        // other step it reads Next.
        val btnText =
            if (deliveryTankDetailViewModel.viewModelState.value.step == BulkDeliveryFlow.BOL.value) R.string.Save else R.string.Next
        val textColor = While
        // Button is shown dimmed while no value has been entered
        val backgroundColor =
            if (deliveryTankDetailViewModel.textCurrent.value.text.isEmpty()) BGButtonColor.copy(
                alpha = 0.5f
            ) else BGButtonColor
        // weight(1f) lets the button take all the row width left after the horizontal padding.
        PumpingButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(id = btnText),
            backGround = backgroundColor,
            textColor = textColor,
            height = R.dimen._56sdp
        ) {
            // Dimming only changes the colour, so a tap still reaches this check, which decides
            // whether nextStep runs.
            if (deliveryTankDetailViewModel.checkGoNextStep()) {
                deliveryTankDetailViewModel.nextStep()
            }
        }
    }
}
