package android.fuelcloud.databases

import android.fuelcloud.utils.getPortFromOffset
import android.fuelcloud.utils.getStringDouble
import android.fuelcloud.utils.getStringDoubleHistory
import android.fuelcloud.utils.getUnitFromOffset
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class TransactionEntity : Serializable {
    var id: String = ""
    var status: Boolean = true
    @SerializedName("type")
    var type: String? = null
    var relayID: String? = null
    @SerializedName("created")
    var created: Long? = 0
    var createdTime: Long? = 0
    @SerializedName("created_date")
    var createdString: String? = ""
    @SerializedName("driver_id")
    var driverId: String? = null
    @SerializedName("tank_id")
    var tankId: String? = null
    @SerializedName("vehicle_id")
    var vehicleId: String? = null
    var serial: String? = null
    @SerializedName("device_id")
    var deviceId: String? = ""
    var source: String? = null
    var targetName: String? = null
    @SerializedName("unit_type")
    var unitType: String? = null
    var inventoryUnit: String? = ""
    var gallonsFilled: String? = ""
    var endingInches: String? = ""
    var pricePerGallon: String? = ""
    var startingInches: String? = ""
    var bolNumber: String? = ""
    var fillSelection: Int? = 0
    var destinationID: String? = null
    var destinationCompanyName: String? = null
    var destinationCompanyID: String? = null
    var targetProductName: String? = null
    var relaySessID: String? = null
    /**
     * Defaults to 1, so a new transaction counts as offline until this is set otherwise.
     */
    var offline: Int = 1
    var price: Double? = 0.0
    var tax: Double? = 0.0
    @SerializedName("pump_volume")
    var volume: Double? = 0.0
    var preVolume: Double? = 0.0
    var longitude: String? = ""
    var latitude: String? = ""
    var startTotalizer: Double? = null
    var endTotalizer: Double? = null
    var timestamp: Long? = null
    var shiftID: String? = null
    var groupID: String? = null
    var groupType: String? = null
    @SerializedName("start_epoc")
    var startEpoc: Long? = null
    @SerializedName("lcr_sale_number")
    var lcrSaleNumber: String? = "0"
    @SerializedName("end_epoc")
    var endEpoc: Long? = null
    @SerializedName("close_reason")
    var closeReason: Int? = null
    var tranFinish: Boolean = false
    var lcrDecimal: Int? = null
    var sendToServer: Boolean = false
    var tankUnit: String? = null
    var kfactor: Double? = 0.0
    @SerializedName("no_flow_timer")
    var noFlowTimer: Int? = null
    @SerializedName("pump_rate")
    var pumpRate: Double = 0.0
    @SerializedName("pump_status")
    var pumpStatus: String? = "pump_on"
    var tankName: String? = null
    var productName: String? = null
    var productID: String? = null
    var locationName: String? = null
    var siteName: String? = null
    var deliveryCompany: String? = null
    var deliveryDriver: String? = null
    var refCompanyName: String? = null
    var refDestinationName: String? = null
    var sRegisterName: String? = null
    var sRegisterID: String? = null
    @SerializedName("error_code")
    var errorCode: Int = 0
    @SerializedName("tank_offset")
    var tankOffset: Int? = null
    @SerializedName("array")
    var array: ArrayList<Any>? = null
    @SerializedName("fields")
    var fields: ArrayList<FieldEntity>? = null

    /**
     * An explicitly set unit wins. Otherwise it is derived from tankOffset, and it is 0 when
     * neither is set.
     */
    var unit: Int? = null
        get() {
            return field
                ?: if (tankOffset != null) getUnitFromOffset(tankOffset!!) else 0
        }

    /**
     * The derived port depends on both tankOffset and the unit getter, so setting unit also
     * changes the derived port.
     */
    var port: Int? = null
        get() {
            return field
                ?: if (tankOffset != null) getPortFromOffset(tankOffset!!, unit!!) else 0
        }

    // Placeholder driver/vehicle ids and bypass events always count as offline.
    fun isOfflineTrans(): Int {
        // Any value other than 1 is returned unchanged unless one of the checks below forces 1.
        if (offline == 1) return offline
        if (driverId == "999999999" && vehicleId == "999999999") return 1
        if ("bypass_on" == type || "bypass_off" == type || "bypass_normal" == type) return 1
        return offline
    }

    /**
     * A null gallonsFilled is formatted as an empty string. A null inventoryUnit is concatenated
     * as the text "null".
     */
    fun getVolume(history: Boolean): String {
        return if (history) {
            getStringDoubleHistory(
                gallonsFilled ?: "",
                true
            ) + " " + inventoryUnit?.toLowerCase(Locale.ROOT)
        } else {
            getStringDouble(gallonsFilled ?: "") + " " + inventoryUnit?.toLowerCase(Locale.ROOT)
        }
    }

    fun getTransactionType(): String {
        // A null or unrecognised type maps to "1", the same code as "pump".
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

    /**
     * A null closeReason means no no-flow close. Only codes 2, 12, 16 and 19 count.
     */
    fun noFlowTransaction(): Boolean {
        if (closeReason == null)
            return false
        else
            return (closeReason == 2 || closeReason == 16 || closeReason == 19 || closeReason == 12)
    }

    // Converts the stored price to the tank's unit: litres (gallons per litre) or quarts.
    fun getPricePerUnit(): Double {
        // A missing or zero price short-circuits to 0.0 before any unit checks.
        if (price == null || price == 0.0) {
            return 0.0
        } else {
            // The raw price is used only when both tankUnit and unitType are null or empty.
            return if ((tankUnit.isNullOrEmpty() == true) && (unitType.isNullOrEmpty() == true)) {
                price!!
            } else {
                // Matching is case-insensitive, and Locale.ROOT keeps it independent of the device
                // language. Either field matching is enough, and "l" is checked before "quart".
                if (("l" == tankUnit?.toLowerCase(Locale.ROOT) || ("l" == unitType?.toLowerCase(
                        Locale.ROOT
                    )))
                ) {
                    // For example, a price of 3.00 becomes 3.00 × 0.264172052 ≈ 0.7925.
                    price!! * 0.264172052
                } else if (("quart" == tankUnit?.toLowerCase(Locale.ROOT) || ("quart" == unitType?.toLowerCase(
                        Locale.ROOT
                    )))
                ) {
                    // For example, a price of 3.00 becomes 0.75.
                    price!! * 0.25
                } else {
                    // Any other unit value leaves the price unchanged.
                    price!! * 1
                }
            }
        }
    }
}
