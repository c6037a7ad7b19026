package android.fuelcloud.api.resmodel

/** One tank or vehicle row under a product in the shift summary. */
class TransactionViewModel {
    var id: String? = null
    var name: String? = null
    var locationId: String? = null
    var inventoryUnit: String? = null
    var volume: Double = 0.0
    var transactionType: TargetType? = null
}
