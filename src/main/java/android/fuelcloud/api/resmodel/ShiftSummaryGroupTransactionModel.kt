package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.model.SiteEntity

/**
 * A shift's transactions grouped for the summary: registers, loads per product, offloads and
 * deliveries per site and product, and delivery totals.
 */
class ShiftSummaryGroupTransactionModel {
    var detail: DeliveryTransactonDetailModel? = null
    var decimalNumber: Double = 0.0
    var inventoryUnit: String? = null
    var totalDeliveryVolume: Double = 0.0
    var registers: MutableList<TransactonRegisterModel> = mutableListOf()
    var loadProductGroupTransactions: MutableList<ProductGroupTransactionModel> = mutableListOf()
    var offloadProductGroupTransactions: MutableMap<SiteEntity, List<ProductGroupTransactionModel>> =
        mutableMapOf()
    var deliveryProductGroupTransactions: MutableMap<SiteEntity, List<ProductGroupTransactionModel>> =
        mutableMapOf()
    var deliverytotalVolumeOfProduct: MutableList<ProductGroupTransactionModel> = mutableListOf()
}
