package android.fuelcloud.com.applogin.transactionssummary.data

import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.models.TargetSummaryModel
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Receipt of a transaction opened from the history. A grouped row (several targets filled in one
 * go) shows the group summary with the list of its transactions; [iDSelect] names the one opened
 * from that list, empty while the summary shows. History rows are server records, so they are
 * always online and carry no tax or price totals.
 */
data class TransactionsSummaryData(
    val transaction: HistoryTransactionModel? = null,
    /** The logged-in user's company, which tells its own transactions from others'. */
    val companyID: String? = null,
    val iDSelect: String = "",
) {
    /** The group's transactions; a row without a group is its own only item. */
    private val items: List<HistoryTransactionModel>
        get() = transaction?.group?.items?.takeIf { it.isNotEmpty() } ?: listOfNotNull(transaction)

    /** The transaction shown: the one picked from the group, else the history row itself. */
    private val current: HistoryTransactionModel?
        get() = items.firstOrNull { iDSelect.isNotEmpty() && it.id == iDSelect } ?: transaction

    val isShowSummary: Boolean get() = iDSelect.isEmpty() && items.size > 1
    val day: String get() = current?.created?.let { getTimeFromTimeMilli(it, showTime = false) } ?: ""
    val time: String get() = current?.created?.let { getTimeFromTimeMilli(it, hasSecond = false) } ?: ""
    val siteName: String? get() = current?.locationName
    val pumpName: String? get() = current?.pumpName
    val tankName: String? get() = current?.tankName
    val productName: String? get() = if (isShowSummary) transaction?.productNameItem else current?.productName
    val driverName: String? get() = current?.driverName
    val targetName: String? get() = current?.vehicleName ?: current?.refDestinationName
    val odometer: String? = null
    val totalVolume: String? get() = current?.getTotalVolume()
    val totalStart: String get() = totalizer(current?.startTotalizer)
    val totalEnd: String get() = totalizer(current?.endTotalizer)
    val pricePerUnit: String get() = current?.price_2 ?: ""
    val totalTax: String = ""
    val totalPrice: String = ""
    val transactionID: String get() = current?.id ?: ""
    val fieldPrint: HashMap<String, Pair<String, String>>? = null
    /**
     * The group's transactions, each opened by its id; one of another company (not internal to
     * the user's company) cannot be opened.
     */
    val listTarget: ArrayList<TargetSummaryModel>
        get() = if (!isShowSummary) arrayListOf() else ArrayList(items.map {
            TargetSummaryModel(
                isTransfer = it.destinationId != null,
                targetName = it.vehicleName ?: it.refDestinationName ?: "",
                volume = it.getTotalVolume(),
                transactionID = it.id,
                isDisabled = !it.checkInternal(companyID)
            )
        })
    val closeReason: Int = 0
    val isShowStartEndTime: Boolean = true

    fun tankTransfer(): Boolean = current?.destinationId != null

    fun transactionOnline(): Boolean = true

    fun getStartTime(is24: Boolean): String = clock(current?.created, is24)

    fun getEndTime(is24: Boolean): String = clock(current?.endTime, is24)

    private fun totalizer(value: Double?): String =
        value?.let { String.format(Locale.US, "%.${current?.lcrDecimal ?: 2}f", it) } ?: ""

    /** Server times may be seconds or milliseconds, as in getTimeFromTimeMilli. */
    private fun clock(time: Long?, is24: Boolean): String {
        time ?: return ""
        val millis = if (time <= 9999999999) time * 1000 else time
        return SimpleDateFormat(if (is24) "HH:mm" else "hh:mm a", Locale.getDefault()).format(Date(millis))
    }
}
