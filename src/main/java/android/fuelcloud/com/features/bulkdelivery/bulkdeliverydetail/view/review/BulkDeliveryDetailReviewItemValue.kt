/*
 * Draws one review row as a ConstraintLayout: a divider at the top, then a title, a bold value and
 * an edit icon in a line below it. Each element is positioned relative to another: the icon hangs
 * off the title, the value hangs off the icon, and the title hangs off the divider. The caller's
 * modifier is applied to the layout itself, so it controls the row's outer size and padding.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun BulkDeliveryDetailReviewItemValue(
    title: String,
    value: String,
    modifier: Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        val (titleRef, valueRef, imageRef, lineRef) = createRefs()

        PostListDivider(
            modifier = Modifier
                .constrainAs(lineRef) {
                    top.linkTo(parent.top)
                }
                .padding(horizontal = 1.dp)
        )

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                // The title spans from the start margin up to the value's start and fills that
                // gap. The value has no start link, so it keeps its own width and a long title
                // wraps instead of overlapping it.
                top.linkTo(lineRef.bottom, 16.dp)
                start.linkTo(parent.start, 16.dp)
                end.linkTo(valueRef.start, 16.dp)
                width = Dimension.fillToConstraints
            },
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                textAlign = TextAlign.Start,
            ),
        )

        Text(
            text = value,
            modifier = Modifier.constrainAs(valueRef) {
                // Centred on the icon, not on the title directly, so the value follows the icon
                // wherever the title moves it.
                top.linkTo(imageRef.top)
                bottom.linkTo(imageRef.bottom)
                end.linkTo(imageRef.start, 16.dp)
            },
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        Image(
            painter = painterResource(R.drawable.ic_edit_answer),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(imageRef) {
                    // Centring on the title's top and bottom means a title that wraps to three
                    // lines puts the icon and value beside its middle line.
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                    end.linkTo(parent.end, 16.dp)
                }
                .size(dimensionResource(R.dimen._20sdp)),
        )
    }
}
