package android.fuelcloud.api.resmodel

/** Volume of one product in the shift summary, with the rows it was added from. */
class ProductGroupTransactionModel {
    var id: String? = null
    var productName: String? = null
    var compartmentName: String? = null
    var inventoryUnit: String? = null
    var volume: Double = 0.0
    var transactionViewModels: MutableList<TransactionViewModel> = mutableListOf()
}
