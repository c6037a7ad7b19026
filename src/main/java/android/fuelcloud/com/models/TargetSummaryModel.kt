package android.fuelcloud.com.models

/**
 * One line of the summary/receipt: a fuelled target or a product offloaded. Volume fields are
 * updated in place when several transactions of one product are added up.
 */
data class TargetSummaryModel(
    val isTransfer: Boolean,
    val targetName: String,
    var volume: String,
    var volumeDouble: Double? = null,
    val transactionID: String?,
    val isDisabled: Boolean
)
