package android.fuelcloud.com.models

/**
 * One register of an offload summary: the lowest start and highest end totalizer across its
 * transactions, as numbers and as shown text.
 */
data class RegisterSummaryModel(
    val name: String?,
    var totalStart: String,
    var totalEnd: String,
    var start: Double?,
    var end: Double?
)
