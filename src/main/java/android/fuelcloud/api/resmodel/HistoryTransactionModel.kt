package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the transaction history (getTransactionHistory). A grouped row (several
 * transactions of one load, offload or delivery) carries its members in group.items.
 */
class HistoryTransactionModel(
    @SerializedName("id") var id: String = "",
    @SerializedName("type") var type: String? = null,
    @SerializedName("group_id") var groupId: String? = null,
    @SerializedName("group_type") var groupType: String? = null,
    @SerializedName("shift_id") var shiftID: String? = null,
    @SerializedName("tank_id") var tankId: String? = null,
    @SerializedName("created") var created: Long? = null,
    @SerializedName("end_time") var endTime: Long? = null,
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("product_name") var productName: String? = null,
    @SerializedName("ref_company_id") var refCompanyId: String? = null,
    @SerializedName("ref_company_name") var refCompanyName: String? = null,
    @SerializedName("ref_destination_name") var refDestinationName: String? = null,
    @SerializedName("location_name") var locationName: String = "",
    @SerializedName("company_name") var companyName: String? = null,
    @SerializedName("bol_number") var bolNumber: String? = null,
    @SerializedName("ending_inches") var endingInches: String? = null,
    @SerializedName("starting_inches") var startingInches: String? = null,
    @SerializedName("inventory_unit") var inventoryUnit: String? = null,
    @SerializedName("price_2") var price_2: String? = null,
    @SerializedName("driver_name") var driverName: String? = null,
    @SerializedName("delivery_location_id") var deliveryLocationId: String? = null,
    @SerializedName("delivery_location_name") var deliveryLocationName: String? = null,
    @SerializedName("destination_id") var destinationId: String? = null,
    @SerializedName("vehicle_id") var vehicleId: String? = null,
    @SerializedName("vehicle_name") var vehicleName: String? = null,
    @SerializedName("tank_name") var tankName: String? = null,
    @SerializedName("pump_name") var pumpName: String? = null,
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("fill_selection") var fillSelection: Int? = null,
    @SerializedName("lcr_decimal") var lcrDecimal: Int? = null,
    @SerializedName("volume") var volume: Double? = null,
    @SerializedName("start_totalizer") var startTotalizer: Double? = null,
    @SerializedName("end_totalizer") var endTotalizer: Double? = null,
    @SerializedName("group") var group: HistoryGroup? = null,
) {
    /** The transactions that make up one grouped row. */
    class HistoryGroup(
        @SerializedName("items") var items: List<HistoryTransactionModel>? = null,
    )

    /** created as a date; the server sends seconds, older rows milliseconds. */
    val transactionDate: String
        get() {
            val time = created ?: return ""
            val millis = if (time < 100_000_000_000L) time * 1000 else time
            return SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Date(millis))
        }

    /** The product of the row, or each distinct product of a group joined by commas. */
    val productNameItem: String
        get() {
            val names = group?.items?.mapNotNull { it.productName }?.distinct()
            return if ((names?.size ?: 0) > 1) names!!.joinToString(", ") else productName ?: ""
        }

    /**
     * Volume of the row (the sum over a group) with the row's decimals; withUnit appends the
     * inventory unit for display.
     */
    fun getTotalVolume(withUnit: Boolean = true): String {
        val items = group?.items
        val total = if ((items?.size ?: 0) > 1) items!!.sumOf { it.volume ?: 0.0 } else volume ?: 0.0
        val text = String.format(Locale.US, "%.${lcrDecimal ?: 2}f", total)
        return if (withUnit && !inventoryUnit.isNullOrEmpty()) "$text $inventoryUnit" else text
    }

    /** Internal when the customer of the transaction is the user's own company. */
    fun checkInternal(companyID: String?): Boolean {
        return !companyID.isNullOrEmpty() && refCompanyId == companyID
    }
}
