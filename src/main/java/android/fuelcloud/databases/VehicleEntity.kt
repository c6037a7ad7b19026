package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * A vehicle a driver may fuel, as it came with the driver's login on one relay. The same vehicle
 * id is stored once per (relay, driver), hence the three-column key.
 */
@Entity(tableName = "vehicle", primaryKeys = ["relay_id", "user_id", "id_vehicle"])
class VehicleEntity : Serializable {
    @ColumnInfo(name = "autoId")
    var autoId: Long = System.currentTimeMillis()

    @ColumnInfo(name = "relay_id")
    var relayID: String = ""

    @ColumnInfo(name = "user_id")
    var userID: String = ""

    @SerializedName("id")
    @ColumnInfo(name = "id_vehicle")
    var id: String = ""

    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String = ""

    @SerializedName("code")
    @ColumnInfo(name = "code")
    var code: String? = null

    @SerializedName("barcode_1")
    @ColumnInfo(name = "barcode_1")
    var barcode1: String? = null

    @SerializedName("barcode_2")
    @ColumnInfo(name = "barcode_2")
    var barcode2: String? = null

    @SerializedName("barcode_3")
    @ColumnInfo(name = "barcode_3")
    var barcode3: String? = null

    @SerializedName("last_known_odometer")
    @ColumnInfo(name = "last_known_odometer")
    var lastKnownOdometer: Long? = null

    @SerializedName("max_known_odometer")
    @ColumnInfo(name = "max_known_odometer")
    var maxKnownOdometer: Long? = null

    @SerializedName("odometer")
    @ColumnInfo(name = "odometer")
    var odometer: Long? = null

    /** Tank size of the vehicle, in [unit]. */
    @SerializedName("capacity")
    @ColumnInfo(name = "capacity")
    var capacity: Double? = null

    @SerializedName("is_all_products")
    @ColumnInfo(name = "is_all_products")
    var allProducts: Int? = null

    @SerializedName("unit")
    @ColumnInfo(name = "unit")
    var unit: String? = null

    @SerializedName("vehicle_type")
    @ColumnInfo(name = "vehicle_type")
    var vehicleType: String? = null

    @SerializedName("product_type")
    @ColumnInfo(name = "product_type")
    var productType: String? = null

    @SerializedName("product_id")
    @ColumnInfo(name = "product_id")
    var productID: String? = null

    @SerializedName("original_last_known_odometer")
    @ColumnInfo(name = "original_last_known_odometer")
    var originalLastKnownOdometer: Long? = null

    @SerializedName("min_value_odometer_setting")
    @ColumnInfo(name = "min_value_odometer_setting")
    var minValueOdometerSetting: Long? = null

    @SerializedName("max_value_odometer_setting")
    @ColumnInfo(name = "max_value_odometer_setting")
    var maxValueOdometerSetting: Long? = null

    /** Products the vehicle may take; the first one names the target product of a fill. */
    @SerializedName("products")
    @ColumnInfo(name = "product")
    var product: List<ProductEntity>? = null

    /**
     * Capacity converted from the vehicle's unit into [tankUnit] (gal, l or quart), so it can be
     * compared with the pumped volume. An unknown or missing unit counts as gallons.
     */
    fun getCapacityByUnit(tankUnit: String?): Double {
        val value = capacity ?: 0.0
        val gallons = value / gallonsFactor(unit)
        return gallons * gallonsFactor(tankUnit)
    }

    /** How many of [unit] make one US gallon. */
    private fun gallonsFactor(unit: String?): Double {
        return when (unit?.lowercase(Locale.ROOT)) {
            "l" -> 3.785411784
            "quart" -> 4.0
            else -> 1.0
        }
    }

    /** The reading just entered becomes the last known one; a missing reading keeps the old. */
    fun updateLastOdometer(value: Long?): Long? {
        return value ?: lastKnownOdometer
    }

    /** The highest reading seen so far. */
    fun updateMaxOdometer(value: Long?): Long? {
        val max = maxKnownOdometer
        return if (value == null) max else if (max == null || value > max) value else max
    }

    /** Exact match of a scanned code against the vehicle's codes, id and name. */
    fun checkScanCode(data: String): Boolean {
        return data.isNotEmpty() && (code == data || barcode1 == data || barcode2 == data ||
                barcode3 == data || id == data || name == data)
    }

    /** Case-insensitive substring search over the same fields as [checkScanCode]. */
    fun checkFilter(search: String): Boolean {
        if (search.isEmpty()) return false
        val value = search.uppercase(Locale.ROOT)
        return listOf(code, barcode1, barcode2, barcode3, id, name).any {
            it?.uppercase(Locale.ROOT)?.contains(value) == true
        }
    }

    override fun toString(): String {
        return "VehicleEntity(id='$id', name='$name', relayID='$relayID', userID='$userID', capacity=$capacity, unit=$unit, lastKnownOdometer=$lastKnownOdometer, maxKnownOdometer=$maxKnownOdometer)"
    }
}
