/*
 * Renders the expandable details section of the bulk delivery summary screen.
 * BulkDeliverySummaryBody reads the view model's state and draws a ButtonIcon header whose tap
 * calls onDetailClick. When isShowDetail is true, it lists each dataDetail entry as a title/value
 * row below the header. The flag comes only from the view model, so the arrow direction and the
 * list's visibility always agree, and neither composable keeps state of its own.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.view

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.utils.textNotNull
import android.fuelcloud.utils.DebugLog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun BulkDeliverySummaryBody(
    bulkDeliverySummaryViewModel: BulkDeliverySummaryViewModel,
    modifier: Modifier
) {
    // Takes one snapshot of the state, and every field read below uses it, so the header and the
    // list agree within a single composition.
    val viewModel =
        bulkDeliverySummaryViewModel.viewModelState.value

    ConstraintLayout(
        modifier = modifier
    ) {
        // vwCard is only attached while the details are shown; in the collapsed branch it stays
        // unused.
        val (btDetail, vwCard) = createRefs()

        ButtonIcon(
            modifier = Modifier.constrainAs(btDetail) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the header between the parent's start and end, so it
                // spans the full width.
                width = Dimension.fillToConstraints
            },
            textButton = stringResource(id = R.string.Details),
            isShow = viewModel.isShowDetail,
            onClick = { bulkDeliverySummaryViewModel.onDetailClick() }
        )

        if (viewModel.isShowDetail) {
            Column(
                modifier = Modifier
                    .constrainAs(vwCard) {
                        // The list sits 6dp below the header; it has no width constraint, so the
                        // column wraps its rows.
                        top.linkTo(btDetail.bottom, margin = 6.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow dataDetail's iteration order, with the key as the title and the
                // value as the text.
                viewModel.dataDetail.forEach {
                    val textKey = it.key.lowercase()
                    // A key counts as time or BOL when its lowercase form contains the lowercased
                    // localized start_in, end_in or bol string, so the match ignores case and
                    // works as a substring test.
                    val isTimeOrBol = textKey.contains(stringResource(id = R.string.start_in).lowercase()) || it.key.lowercase().contains(stringResource(R.string.end_in).lowercase())
                        || it.key.lowercase().contains(stringResource(R.string.bol).lowercase())
                    DebugLog.e("dataDetail:${it.value}")
                    if (isTimeOrBol) {
                        // For time and BOL rows, the row is dropped entirely when textNotNull
                        // returns null instead of showing an empty value.
                        textNotNull(it.value)?.let { value ->
                            ItemSummaryValue(
                                title = it.key,
                                value = value,
                                textColor = FCMainColor
                            )
                        }
                    } else {
                        // Every other row is shown with its raw value, whatever it holds.
                        ItemSummaryValue(
                            title = it.key,
                            value = it.value,
                            textColor = FCMainColor
                        )
                    }
                }
            }
        } else Box(
            contentAlignment = Alignment.TopStart
        ) {}
    }
}

/**
 * Header bar whose arrow icon mirrors the expanded state passed in as isShow.
 */
@Composable
fun ButtonIcon(
    textButton: String,
    isShow: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The caller's modifier is chained after the fixed height, rounded background and click
    // handler, so the whole rounded bar is the tap target while the caller still supplies
    // constraints and width.
    ConstraintLayout(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen._40sdp))
            .background(WhiteColorBG, shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
            .clickable { onClick() }
            .then(modifier)
    ) {
        val (title, icDetail) = createRefs()
        // Linking all four sides centres the label both horizontally and vertically within the
        // bar.
        Text(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            text = textButton,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        Image(
            modifier = Modifier
                .constrainAs(icDetail) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The arrow is pinned 16dp from the end and centred vertically, so it can
                    // overlap a very long label.
                    end.linkTo(parent.end, margin = 16.dp)
                }
                .size(dimensionResource(id = R.dimen._10sdp)),
            painter = painterResource(
                id = if (isShow) R.drawable.ic_arrow_up_new else R.drawable.ic_arrow_down
            ),
            contentDescription = null
        )
    }
}
