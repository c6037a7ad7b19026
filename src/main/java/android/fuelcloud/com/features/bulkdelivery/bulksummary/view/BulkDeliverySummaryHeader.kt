/*
 * Draws a bordered header card for the bulk delivery summary, with a tank icon on the left and
 * three stacked lines of text to its right: tank name, product name and volume. The current state
 * is read from the view model, cast to BulkDeliverySummaryModel, and all three strings come from
 * its bulkDeliveryEntity. The caller's modifier is chained after the fixed height and border, so
 * it adds to them rather than replacing them.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliverySummaryModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.ColorBorderFuelType
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.sp

/**
 * isHistory affects only the volume line, where it is passed on to getVolume.
 */
@Composable
fun BulkDeliverySummaryHeader(
    isHistory: Boolean = false,
    bulkDeliverySummaryViewModel: BulkDeliverySummaryViewModel,
    modifier: Modifier
) {
    // The unchecked cast throws ClassCastException if the state value is any other type.
    val viewModel =
        bulkDeliverySummaryViewModel.viewModelState.value as BulkDeliverySummaryModel
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .border(
                width = 2.5.dp,
                color = ColorBorderFuelType,
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .then(modifier)

    ) {
        // Only the icon is tied to both parent edges; the three texts form a chain down from the
        // top.
        val (iconTank, tankName, productName, volume) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_tank_toggle),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(iconTank) {
                    top.linkTo(parent.top)
                    // Linking both top and bottom to the parent centres the icon vertically in the
                    // card.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, 20.dp)
                }
                .size(dimensionResource(R.dimen._26sdp))
        )
        // A null entity shows an empty string, so the layout keeps its shape with no data.
        Text(
            text = viewModel.bulkDeliveryEntity?.tankName ?: "",
            modifier = Modifier.constrainAs(tankName) {
                top.linkTo(parent.top, 6.dp)
                start.linkTo(iconTank.end, 20.dp)
                end.linkTo(parent.end, 20.dp)
                // The text spans from 20dp past the icon to 20dp before the card's edge, so a long
                // name wraps instead of running off the card.
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = viewModel.bulkDeliveryEntity?.productName ?: "",
            modifier = Modifier.constrainAs(productName) {
                // There is no margin here, so each line sits directly under the one above it.
                top.linkTo(tankName.bottom)
                start.linkTo(iconTank.end, 20.dp)
                end.linkTo(parent.end, 20.dp)
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        // The volume text's bottom is not linked to the parent, so its 6dp bottom padding gives
        // the card's bottom margin.
        Text(
            text = viewModel.bulkDeliveryEntity?.getVolume(isHistory) ?: "",
            modifier = Modifier.constrainAs(volume) {
                top.linkTo(productName.bottom)
                start.linkTo(iconTank.end, 20.dp)
                end.linkTo(parent.end, 20.dp)
                width = Dimension.fillToConstraints
            }.padding(top = 0.dp, bottom = 6.dp),
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.Normal
            )
        )

    }

}
