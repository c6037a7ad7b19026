/*
 * Holds one transaction as both a Room row and a Gson payload, and derives display and upload
 * values from its stored fields. Room column names come from @ColumnInfo and JSON keys from
 * @SerializedName, so the two can differ: createdString is stored as created_string but serialized
 * as created_date. The members unit, port, isOfflineTrans, transactionType and pricePerUnit are
 * getters, worked out again on each read from the current field values. getVolume and toString
 * build text from the same state.
 */
package android.fuelcloud.databases

import android.fuelcloud.utils.getPortFromOffset
import android.fuelcloud.utils.getStringDouble
import android.fuelcloud.utils.getStringDoubleHistory
import android.fuelcloud.utils.getUnitFromOffset
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * One fill (or bypass event), kept in `transactions` from the start of the fill until the server
 * has it.
 */
@Entity(tableName = "transactions")
class TransactionEntity : Serializable {
    /**
     * Every new instance starts with the same empty id, so a distinct id must be set before the
     * row is inserted.
     */
    @PrimaryKey
    var id: String = ""
    var status: Boolean = true
    @SerializedName("type")
    var type: String? = null
    @ColumnInfo(name = "relay_id")
    var relayID: String? = null
    @SerializedName("created")
    var created: Long? = 0
    @ColumnInfo(name = "created_time")
    var createdTime: Long? = 0
    @SerializedName("created_date")
    @ColumnInfo(name = "created_string")
    var createdString: String? = ""
    @SerializedName("driver_id")
    @ColumnInfo(name = "driver_id")
    var driverId: String? = null
    @SerializedName("tank_id")
    @ColumnInfo(name = "tank_id")
    var tankId: String? = null
    @SerializedName("vehicle_id")
    @ColumnInfo(name = "vehicle_id")
    var vehicleId: String? = null
    var serial: String? = null
    @SerializedName("device_id")
    @ColumnInfo(name = "device_id")
    var deviceId: String? = ""
    var source: String? = null
    @ColumnInfo(name = "target_name")
    var targetName: String? = null
    @SerializedName("unit_type")
    @ColumnInfo(name = "unit_type")
    var unitType: String? = null
    @ColumnInfo(name = "inventory_unit")
    var inventoryUnit: String? = ""
    @ColumnInfo(name = "gallons_filled")
    var gallonsFilled: String? = ""
    @ColumnInfo(name = "ending_inches")
    var endingInches: String? = ""
    @ColumnInfo(name = "price_per_gallon")
    var pricePerGallon: String? = ""
    @ColumnInfo(name = "starting_inches")
    var startingInches: String? = ""
    @ColumnInfo(name = "bol_number")
    var bolNumber: String? = ""
    @ColumnInfo(name = "fill_selection")
    var fillSelection: Int? = 0
    @ColumnInfo(name = "destination_id")
    var destinationID: String? = null
    @ColumnInfo(name = "destination_company_name")
    var destinationCompanyName: String? = null
    @ColumnInfo(name = "destination_company_id")
    var destinationCompanyID: String? = null
    @ColumnInfo(name = "target_product_name")
    var targetProductName: String? = null
    @ColumnInfo(name = "relay_sessid")
    var relaySessID: String? = null
    /**
     * Defaults to 1, so a new transaction counts as offline until it is set to something else.
     * isOfflineTrans checks this value first.
     */
    var offline: Int = 1
    var price: Double? = 0.0
    var tax: Double? = 0.0
    @SerializedName("pump_volume")
    @ColumnInfo(name = "pump_volume")
    var volume: Double? = 0.0
    @ColumnInfo(name = "pre_volume")
    var preVolume: Double? = 0.0
    var longitude: String? = ""
    var latitude: String? = ""
    @ColumnInfo(name = "start_totalizer")
    var startTotalizer: Double? = null
    @ColumnInfo(name = "end_totalizer")
    var endTotalizer: Double? = null
    var timestamp: Long? = null
    @ColumnInfo(name = "shift_id")
    var shiftID: String? = null
    @ColumnInfo(name = "group_id")
    var groupID: String? = null
    @ColumnInfo(name = "group_type")
    var groupType: String? = null
    @SerializedName("start_epoc")
    @ColumnInfo(name = "start_epoc")
    var startEpoc: Long? = null
    @SerializedName("lcr_sale_number")
    @ColumnInfo(name = "lcr_sale_number")
    var lcrSaleNumber: String? = "0"
    @SerializedName("end_epoc")
    @ColumnInfo(name = "end_epoc")
    var endEpoc: Long? = null
    @SerializedName("close_reason")
    @ColumnInfo(name = "close_reason")
    var closeReason: Int? = null
    /**
     * The Kotlin name differs from the column is_finish, so SQL queries must use the column name.
     */
    @ColumnInfo(name = "is_finish")
    var tranFinish: Boolean = false
    @ColumnInfo(name = "lcr_decimal")
    var lcrDecimal: Int? = null
    @ColumnInfo(name = "send_to_server")
    var sendToServer: Boolean = false
    @ColumnInfo(name = "tran_tank_unit")
    var tankUnit: String? = null
    var kfactor: Double? = 0.0
    @SerializedName("no_flow_timer")
    var noFlowTimer: Int? = null
    @SerializedName("pump_rate")
    var pumpRate: Double = 0.0
    @SerializedName("pump_status")
    @ColumnInfo(name = "pump_status")
    var pumpStatus: String? = "pump_on"
    @ColumnInfo(name = "tank_name")
    var tankName: String? = null
    @ColumnInfo(name = "product_name")
    var productName: String? = null
    @ColumnInfo(name = "product_id")
    var productID: String? = null
    @ColumnInfo(name = "location_name")
    var locationName: String? = null
    @ColumnInfo(name = "site_name")
    var siteName: String? = null
    @ColumnInfo(name = "delivery_company")
    var deliveryCompany: String? = null
    @ColumnInfo(name = "delivery_driver")
    var deliveryDriver: String? = null
    @ColumnInfo(name = "ref_company_name")
    var refCompanyName: String? = null
    @ColumnInfo(name = "ref_destination_name")
    var refDestinationName: String? = null
    @ColumnInfo(name = "register_name")
    var sRegisterName: String? = null
    @ColumnInfo(name = "register_id")
    var sRegisterID: String? = null
    @SerializedName("error_code")
    var errorCode: Int = 0
    @SerializedName("tank_offset")
    @ColumnInfo(name = "tank_offset")
    var tankOffset: Int? = null
    @SerializedName("array")
    var array: ArrayList<Any>? = null
    @SerializedName("fields")
    var fields: ArrayList<FieldEntity>? = null

    /**
     * A value that was set directly takes precedence. Otherwise the unit is derived from
     * tankOffset, or is 0 when no offset is stored.
     */
    var unit: Int? = null
        get() {
            return field
                ?: if (tankOffset != null) getUnitFromOffset(tankOffset!!) else 0
        }

    /**
     * A set value takes precedence. Otherwise the port is derived from tankOffset together with
     * the unit getter's result, so unit is worked out first. With no offset the port is 0.
     */
    var port: Int? = null
        get() {
            return field
                ?: if (tankOffset != null) getPortFromOffset(tankOffset!!, unit!!) else 0
        }

    // Placeholder driver/vehicle ids and bypass events always count as offline.
    val isOfflineTrans: Int get() {
        // Any stored value other than 1 falls through to the override checks. If none of them
        // match, that stored value is returned unchanged.
        if (offline == 1) return offline
        // Both ids must equal the placeholder; one alone does not force offline.
        if (driverId == "999999999" && vehicleId == "999999999") return 1
        if ("bypass_on" == type || "bypass_off" == type || "bypass_normal" == type) return 1
        return offline
    }

    /**
     * The history flag only chooses which formatter is applied to gallonsFilled; a null amount is
     * passed as an empty string. A null inventoryUnit is concatenated as the text "null",
     * otherwise it is lower-cased, e.g. "GAL" becomes "gal".
     */
    fun getVolume(history: Boolean): String {
        return if (history) {
            getStringDoubleHistory(
                gallonsFilled ?: "",
                true
            ) + " " + inventoryUnit?.lowercase(Locale.ROOT)
        } else {
            getStringDouble(gallonsFilled ?: "") + " " + inventoryUnit?.lowercase(Locale.ROOT)
        }
    }

    val transactionType: String get() {
        // Maps the type name to the numeric code as text. A null or unknown type gets "1", the
        // same code as "pump".
        return when (type) {
            "pump" -> "1"
            "fill" -> "2"
            "bypass_on" -> "103"
            "bypass_off" -> "104"
            "bypass_normal" -> "105"
            else -> "1"
        }
    }

    override fun toString(): String {
        return "TransactionEntity(id='$id', status=$status, type=$type, relayID=$relayID, created=$created, createdTime=$createdTime, createdString=$createdString, driverId=$driverId, tankId=$tankId, vehicleId=$vehicleId, serial=$serial, deviceId=$deviceId, source=$source, targetName=$targetName, unitType=$unitType, destinationID=$destinationID, destinationCompanyName=$destinationCompanyName, destinationCompanyID=$destinationCompanyID, targetProductName=$targetProductName, relaySessID=$relaySessID, unit=$unit, port=$port, closeReason=$closeReason, tankOffset=$tankOffset, offline=$offline, lcrDecimal=$lcrDecimal, price=$price, tax=$tax, volume=$volume, preVolume=$preVolume, startTotalizer=$startTotalizer, endTotalizer=$endTotalizer, longitude=$longitude, latitude=$latitude, timestamp=$timestamp, shiftID=$shiftID, groupID=$groupID, startEpoc=$startEpoc, lcrSaleNumber=$lcrSaleNumber,  endEpoc=$endEpoc, tranFinish=$tranFinish, sendToServer=$sendToServer, tankUnit=$tankUnit, kfactor=$kfactor, noFlowTimer=$noFlowTimer, pumpRate=$pumpRate, pumpStatus=$pumpStatus, lcrSaleNumber=$lcrSaleNumber, tankName=$tankName, productName=$productName, productID=$productID, locationName=$locationName, sRegisterName=$sRegisterName, sRegisterID=$sRegisterID, errorCode=$errorCode)"
    }

    fun noFlowTransaction(): Boolean {
        // A missing close reason is never a no-flow close. Only the four codes below count as one.
        if (closeReason == null)
            return false
        else
            return (closeReason == 2 || closeReason == 16 || closeReason == 19 || closeReason == 12)
    }

    // Converts the stored price to the tank's unit: litres (gallons per litre) or quarts.
    val pricePerUnit: Double get() {
        // A null price and a zero price both give 0.0, before any unit is looked at.
        if (price == null || price == 0.0) {
            return 0.0
        } else {
            // With neither unit field set, the price is returned as stored.
            return if ((tankUnit.isNullOrEmpty() == true) && (unitType.isNullOrEmpty() == true)) {
                price!!
            } else {
                // A match on either field is enough, and the litre check runs before the quart
                // check. So tankUnit "gal" with unitType "L" still converts: a price of 4.0
                // becomes 4.0 × 0.264172052 ≈ 1.0567.
                if (("l" == tankUnit?.lowercase(Locale.ROOT) || ("l" == unitType?.lowercase(
                        Locale.ROOT
                    )))
                ) {
                    price!! * 0.264172052
                } else if (("quart" == tankUnit?.lowercase(Locale.ROOT) || ("quart" == unitType?.lowercase(
                        Locale.ROOT
                    )))
                ) {
                    // Four quarts to a gallon, so a price of 4.0 becomes 1.0.
                    price!! * 0.25
                } else {
                    // Any other non-empty unit, such as "gal", leaves the price as stored.
                    price!! * 1
                }
            }
        }
    }
}
