/*
 * Builds the summary state once, in init, then lets the screen expand or collapse the details
 * card. The init picks a TransactionEntity as the source, and getDataDetail turns it into five
 * title/value rows; both are stored together in viewModelState. onDetailClick only flips
 * isShowDetail on a copy of that state, so the entity and rows stay as built.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliveryRequest
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliverySummaryModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.KeyValueModel
import android.fuelcloud.com.utils.convertHistoryToBulkTransaction
import android.fuelcloud.com.utils.getTitleFilledBulkDelivery
import android.fuelcloud.com.utils.getTitlePriceBulkDelivery
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.getStringDouble
import androidx.compose.runtime.mutableStateOf

/**
 * Summary of a bulk delivery: the one just sent (BulkDeliveryRequest), or, opened from the
 * transaction history, the history transaction the history screen left in UserRepository.
 */
class BulkDeliverySummaryViewModel : BasePrintViewModel() {
    val viewModelState = mutableStateOf(BulkDeliverySummaryModel())

    init {
        // The source is history only when the current destination is the transactions bulk summary
        // route; a null appState counts as not from history.
        val fromHistory = appState?.getCurrentDestination() == ScreenSections.TransactionsBulkDeliverySummary.route
        // data is used only when fromHistory. If data is null, or the converted result is null,
        // the elvis falls back to BulkDeliveryRequest.bulkDeliveryEntity.
        val entity = data?.takeIf { fromHistory }?.let { convertHistoryToBulkTransaction(it) }
            ?: BulkDeliveryRequest.bulkDeliveryEntity
        viewModelState.value = BulkDeliverySummaryModel(
            bulkDeliveryEntity = entity,
            dataDetail = getDataDetail(entity)
        )
    }

    /** The rows of the details card, with the same titles as the review step. */
    private fun getDataDetail(entity: TransactionEntity): List<KeyValueModel> {
        // The context is needed for the unit-dependent price and filled titles and for the string
        // resources.
        val context = FuelCloudApp.instance.currentContext
        // A missing value becomes empty text. A null price still keeps the "$" prefix and goes to
        // getStringDouble as an empty string.
        return listOf(
            KeyValueModel(
                getTitlePriceBulkDelivery(entity.inventoryUnit, context),
                "$${getStringDouble(entity.pricePerGallon ?: "")}"
            ),
            KeyValueModel(
                getTitleFilledBulkDelivery(entity.inventoryUnit, context),
                getStringDouble(entity.gallonsFilled ?: "")
            ),
            KeyValueModel(context.getString(R.string.start_in), entity.startingInches ?: ""),
            KeyValueModel(context.getString(R.string.end_in), entity.endingInches ?: ""),
            KeyValueModel(context.getString(R.string.bol), entity.bolNumber ?: "")
        )
    }

    fun onDetailClick() {
        // A new copy replaces the whole state value, so Compose readers of the mutableStateOf
        // recompose.
        viewModelState.value = viewModelState.value.copy(
            isShowDetail = !viewModelState.value.isShowDetail
        )
    }
}
