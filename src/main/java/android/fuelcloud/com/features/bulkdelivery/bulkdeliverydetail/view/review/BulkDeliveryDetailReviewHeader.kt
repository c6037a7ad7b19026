/*
 * Draws the header of the bulk delivery review screen, which is a tank icon with the tank's name
 * beside it. The name is read from the view model's current state. Both elements sit in a
 * ConstraintLayout, and the text is positioned relative to the icon rather than to the parent.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun BulkDeliveryDetailReviewHeader(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel,
    modifier: Modifier
) {
    // The caller's modifier applies only to this container, and each child builds its own
    // Modifier.
    ConstraintLayout(modifier = modifier) {
        val (iconTank, tankNameRef) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.ic_tank_toggle), contentDescription = null,
            modifier = Modifier
                .constrainAs(iconTank) {
                    // The icon is the anchor, offset 10dp down from the top and 18dp in from the
                    // start.
                    top.linkTo(parent.top, 10.dp)
                    start.linkTo(parent.start, 18.dp)
                }
                .size(dimensionResource(id = R.dimen._20sdp))
        )
        // The name is read during composition, so the text shows whatever value the state holds at
        // that time.
        val tankName = deliveryTankDetailViewModel.viewModelState.value.tankName
        Text(
            text = tankName,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier
                .constrainAs(tankNameRef) {
                    // Linking both top and bottom to the icon centres the text vertically on the
                    // icon, whatever the text height.
                    top.linkTo(iconTank.top)
                    bottom.linkTo(iconTank.bottom)
                    // The visible gap from the icon is the 4dp margin plus the _8sdp horizontal
                    // padding.
                    start.linkTo(iconTank.end, 4.dp)
                }
                .padding(horizontal = dimensionResource(id = R.dimen._8sdp))
        )
    }
}
