/*
 * Builds the scrollable review list for a bulk delivery: a header, the price and filled-amount
 * rows, optional starting and ending inch rows, and either a BOL row or an add-BOL prompt. Every
 * value is read from the view model's viewModelState.value during composition. Every tappable row
 * calls edit on the same view model with a BulkDeliveryFlow value, so control goes back to the
 * view model to reopen that entry step. Rows are separated by fixed SpaceHeight gaps.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.deliveryloadflow.utils.SpaceHeight
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.utils.getTitleFilledBulkDelivery
import android.fuelcloud.com.utils.getTitlePriceBulkDelivery
import android.fuelcloud.enums.BulkDeliveryFlow
import android.fuelcloud.utils.getStringDouble
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier is applied to the outer Box, so the space this body may take is decided by
 * the caller.
 */
@Composable
fun BulkDeliveryDetailReviewBody(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel,
    modifier: Modifier
) {
    val context = LocalContext.current
    val viewModelState = deliveryTankDetailViewModel.viewModelState
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize together with verticalScroll lets the rows scroll inside whatever bounded
        // height the caller's modifier gives the Box, rather than overflowing it.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BulkDeliveryDetailReviewHeader(
                deliveryTankDetailViewModel,
                Modifier.wrapContentHeight()
            )

            SpaceHeight(R.dimen._8sdp)
            // The price title comes from getTitlePriceBulkDelivery with the current inventoryUnit,
            // so the label follows the unit stored in state.
            BulkDeliveryDetailReviewItemValue(
                getTitlePriceBulkDelivery(
                    viewModelState.value.inventoryUnit,
                    context,
                    isEnterName = true
                ),
                "$${getStringDouble(viewModelState.value.pricePer ?: "")}",
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        deliveryTankDetailViewModel.edit(BulkDeliveryFlow.PRICE_PER.value)
                    }
            )

            SpaceHeight(R.dimen._16sdp)
            // The filled-amount row is always shown; a null gallonsFill is passed to
            // getStringDouble as an empty string, like the price.
            BulkDeliveryDetailReviewItemValue(
                getTitleFilledBulkDelivery(viewModelState.value.inventoryUnit, context),
                getStringDouble(viewModelState.value.gallonsFill ?: ""),
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        deliveryTankDetailViewModel.edit(BulkDeliveryFlow.GALLONS_FILLED.value)
                    }
            )

            // When startingInches is null, both the row and its spacer are skipped, so no empty
            // gap is left behind.
            if (viewModelState.value.startingInches != null) {
                SpaceHeight(R.dimen._16sdp)
                BulkDeliveryDetailReviewItemValue(
                    "${stringResource(R.string.start_in)}",
                    getStringDouble(viewModelState.value.startingInches ?: ""),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            deliveryTankDetailViewModel.edit(BulkDeliveryFlow.STARTING.value)
                        }
                )
            }

            // This uses the same rule as the starting row: a null endingInches hides both the
            // spacer and the row.
            if (viewModelState.value.endingInches != null) {
                SpaceHeight(R.dimen._16sdp)
                BulkDeliveryDetailReviewItemValue(
                    "${stringResource(R.string.end_in)}",
                    getStringDouble(viewModelState.value.endingInches ?: ""),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            deliveryTankDetailViewModel.edit(BulkDeliveryFlow.ENDING.value)
                        }
                )
            }

            // Both branches call edit with BulkDeliveryFlow.BOL, so tapping the value row or the
            // add prompt opens the same step. The divider is drawn only when a BOL exists.
            if (viewModelState.value.bol != null) {
                SpaceHeight(R.dimen._16sdp)
                BulkDeliveryDetailReviewItemValue(
                    "${stringResource(R.string.BOL)}",
                    getStringDouble(viewModelState.value.bol ?: ""),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            deliveryTankDetailViewModel.edit(BulkDeliveryFlow.BOL.value)
                        }
                )
                SpaceHeight(R.dimen._16sdp)
                PostListDivider(
                    modifier = Modifier.padding(horizontal = 1.dp)
                )
            } else {
                SpaceHeight(R.dimen._16sdp)
                // Here clickable is chained before fillMaxWidth, so the clickable area wraps the
                // full-width layout and the whole row responds to taps.
                BulkDeliveryDetailReviewItemAddBol(
                    Modifier
                        .clickable {
                            deliveryTankDetailViewModel.edit(BulkDeliveryFlow.BOL.value)
                        }
                        .fillMaxWidth()
                )
            }

        }
    }
}
