package android.fuelcloud.com.features.bulkdelivery.bulksummary.model

import android.fuelcloud.databases.TransactionEntity

/** State of the bulk delivery summary: the delivery and its detail rows, shown when expanded. */
data class BulkDeliverySummaryModel(
    val bulkDeliveryEntity: TransactionEntity? = null,
    val isShowDetail: Boolean = false,
    val dataDetail: List<KeyValueModel> = emptyList()
)
