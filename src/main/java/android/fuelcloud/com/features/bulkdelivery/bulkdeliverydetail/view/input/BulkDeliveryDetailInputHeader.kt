/*
 * Draws the title and the tank row at the top of the input screen, both taken from the view
 * model's viewModelState. Each read of viewModelState.value inside the composable ties
 * recomposition to that state. As a result the title, the tank name and the title's top padding
 * follow step changes.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.input

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.enums.BulkDeliveryFlow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun BulkDeliveryDetailInputHeader(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel
) {
    // Only the state holder is kept here, and its value is read at each use below rather than
    // once.
    val viewModelState = deliveryTankDetailViewModel.viewModelState
    Text(
        text = viewModelState.value.title,
        style = TextStyle(
            color = FCMainColor,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            fontWeight = FontWeight.Bold,
        ),
        modifier = Modifier.padding(
            top =
            if (viewModelState.value.isShowStillFill && viewModelState.value.step == BulkDeliveryFlow.GALLONS_FILLED.value) {
                // The smaller top gap applies only when isShowStillFill is true and the step
                // equals BulkDeliveryFlow.GALLONS_FILLED. Any other combination falls to the
                // larger gap below.
                dimensionResource(id = R.dimen._8sdp)
            } else {
                dimensionResource(id = R.dimen._16sdp)
            }
        )
    )
    // The tank row spans the full width on a white background, with the icon and name centred
    // together as one group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(vertical = dimensionResource(R.dimen._10sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the tank
        // name text next to it.
        Image(
            modifier = Modifier
                .size(dimensionResource(R.dimen._20sdp)),
            painter = painterResource(id = R.drawable.ic_tank_toggle),
            contentDescription = null
        )
        Text(
            text = viewModelState.value.tankName,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.W400
            ),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen._8sdp))
        )
    }
}
