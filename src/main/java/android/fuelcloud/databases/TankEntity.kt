/*
 * Holds one tank record in two roles: Gson fills it from JSON via the serialized names, and Room
 * stores it in the `tank` table, with register, network, device, product and location flattened
 * into extra columns. Computed getters read the stored fields without changing them. They pick the
 * inventory unit, turn it into a display name, and convert the stored price and add tax. Search
 * helpers match a scanned code exactly or a typed string loosely against the same set of
 * identifiers. The relay list comes only from JSON; Room does not store it.
 */
package android.fuelcloud.databases

import android.fuelcloud.utils.formatVolumeDouble
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * A tank (with its pump controller, product, site, register and network) as the tank login and the
 * tank lists return it. Stored in `tank`, and embedded column by column in `relays` and `shift`.
 */
@Entity(tableName = "tank")
class TankEntity : Serializable {
    /**
     * Set to the clock time when the object is built, so each new instance gets its own value
     * unless two are built in the same millisecond; it is a plain column, not the key.
     */
    var autoId: Long = System.currentTimeMillis()

    @PrimaryKey
    @SerializedName("id")
    var id: String = ""
    @ColumnInfo(name = "user_id")
    var userID: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("inventory_unit")
    @ColumnInfo(name = "inventory_unit")
    var inventoryUnit: String? = null

    @SerializedName("inventory_units")
    @ColumnInfo(name = "inventory_units")
    var inventoryUnits: String? = null

    /**
     * Falls back to inventoryUnits only when inventoryUnit is null or empty. For example,
     * inventoryUnit "" with inventoryUnits "l" gives "l". The result can still be null or empty
     * when both fields are.
     */
    val getInventoryUnit: String?
        get() = if (inventoryUnit.isNullOrEmpty()) inventoryUnits else inventoryUnit

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("require_2fa")
    @ColumnInfo(name = "require_2fa")
    var require2fa: Int = 0

    @SerializedName("subscription")
    var subscription: Int = 0

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("device_type")
    @ColumnInfo(name = "device_type")
    var deviceType: Int = 0

    @SerializedName("parent_device_type")
    @ColumnInfo(name = "parent_device_type")
    var parentDeviceType: Int? = 0

    @SerializedName("location_name")
    @ColumnInfo(name = "location_name")
    var locationName: String = ""

    @SerializedName("location_id")
    @ColumnInfo(name = "location_id")
    var locationID: String = ""

    @SerializedName("location_type")
    @ColumnInfo(name = "location_type")
    var locationType: String = ""

    @SerializedName("location_type_real")
    @ColumnInfo(name = "location_type_real")
    var locationTypeReal: String = ""

    @SerializedName("location_address")
    @ColumnInfo(name = "location_address")
    var locationAddress: String = ""

    /**
     * The comparison is exact and case-sensitive, so only lowercase "l" and "quart" get their own
     * names. Null, "L" or any other value reads as Gallons.
     */
    val unitNameFull: String
        get() {
            return if (getInventoryUnit == null) {
                "Gallons"
            } else if (getInventoryUnit == "l") {
                "Liters"
            } else if (getInventoryUnit == "quart") {
                "Quarts"
            } else {
                "Gallons"
            }
        }

    /**
     * Only the exact string "STATIONARY" counts as stationary. An empty value, or "stationary" in
     * lowercase, makes this return true.
     */
    fun mIsMobilePump(): Boolean {
        return locationTypeReal.isEmpty() || "STATIONARY" != locationTypeReal
    }

    @SerializedName("distance")
    var distance: Double = 0.toDouble()

    @SerializedName("inventory")
    var inventory: Double = 0.toDouble()

    @SerializedName("tank_capacity")
    @ColumnInfo(name = "tank_capacity")
    var tankCapacity: Double? = null

    @SerializedName("device_id")
    @ColumnInfo(name = "device_id")
    var deviceID: String? = null

    @SerializedName("device_name")
    @ColumnInfo(name = "device_name")
    var deviceName: String = ""

    @SerializedName("product_name")
    @ColumnInfo(name = "product_name")
    var productName: String? = null

    @SerializedName("product_id")
    @ColumnInfo(name = "product_id")
    var productID: String? = null

    @SerializedName("product_type_code")
    @ColumnInfo(name = "product_type_code")
    var productTypeCode: String = ""

    @SerializedName("product_type_name")
    @ColumnInfo(name = "product_type_name")
    var productTypeName: String = ""

    /**
     * The class has a no-argument constructor, so when the JSON leaves out this key or the PIN and
     * offline-limit keys below, these initial values stay in place.
     */
    @SerializedName("wrong_pin_attempts")
    @ColumnInfo(name = "wrong_pin_attempts")
    var wrongPinAttempts: Int = 3

    @SerializedName("driver_pin_length")
    @ColumnInfo(name = "driver_pin_length")
    var driverPinLength: Int = 5

    @SerializedName("jobber_pin_length")
    @ColumnInfo(name = "jobber_pin_length")
    var jobberPinLength: Int = 5

    @SerializedName("offline_transaction_limit")
    @ColumnInfo(name = "offline_transaction_limit")
    var offlineTransactionLimit: Int = 3

    @SerializedName("serial")
    var serial: String = "0000000000000000"

    /**
     * Room embeds these columns in the tank row. When every embedded column reads back as null,
     * Room leaves the property null, so callers must handle a missing register, network, device,
     * product or location.
     */
    @SerializedName("register_configuration")
    @Embedded
    var register: RegisterEntity? = null

    @SerializedName("network")
    @Embedded
    var network: NetworkEntity? = null

    @SerializedName("device")
    @Embedded
    var device: DeviceEntity? = null

    @SerializedName("product")
    @Embedded
    var product: ProductEntity? = null

    /**
     * Only Gson fills this list; Room ignores it, so a tank read back from the database has a null
     * relay list.
     */
    @SerializedName("relays")
    @Ignore
    var listRelay: List<RelayEntity>? = null

    @SerializedName("company_id")
    @ColumnInfo(name = "company_id")
    var companyID: String = ""

    @SerializedName("company_name")
    @ColumnInfo(name = "company_name")
    var companyName: String = ""

    @SerializedName("barcode_1")
    @ColumnInfo(name = "barcode_1")
    var barcode1: String? = null

    @SerializedName("barcode_2")
    @ColumnInfo(name = "barcode_2")
    var barcode2: String? = null

    @SerializedName("barcode_3")
    @ColumnInfo(name = "barcode_3")
    var barcode3: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("register_type")
    @ColumnInfo(name = "register_type")
    var registerType: Int? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("tax_rate_per_unit")
    @ColumnInfo(name = "tax_rate_per_unit")
    var taxRatePerUnit: Double? = null

    @SerializedName("simulator_value")
    @ColumnInfo(name = "simulator_value")
    var simulatorValue: Boolean = false

    @SerializedName("location")
    @Embedded
    var location: LocationEntity? = null

    @SerializedName(value = "is_sms_verify_authenticate")
    @ColumnInfo(name = "is_sms_verify_authenticate")
    var smsVerifyAuthenticate: Int? = null

    @SerializedName(value = "is_delete")
    @ColumnInfo(name = "is_delete")
    var mDelete: Int? = null

    @SerializedName(value = "is_auto_printing")
    @ColumnInfo(name = "is_auto_printing")
    var mAutoPrinting: Int = 0

    @SerializedName(value = "is_require_search_vehicle")
    @ColumnInfo(name = "is_require_search_vehicle")
    var mRequireSearchVehicle: Int = 0

    @SerializedName(value = "minimum_character_search")
    @ColumnInfo(name = "minimum_character_search")
    var minimumCharacterSearch: Int = 0

    @SerializedName("is_track_inventory")
    @ColumnInfo(name = "is_track_inventory")
    var trackInventory: Int? = null

    @SerializedName("fill_selection")
    @ColumnInfo(name = "fill_selection")
    var fillSelection: Int? = null

    @SerializedName("is_use_dimension")
    @ColumnInfo(name = "is_use_dimension")
    var useDimension: Int? = null

    /**
     * Only id and name go into the JSON; every other field is left out.
     */
    @Throws(JSONException::class)
    fun toJsonString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("name", name)
        return jsonObject.toString()
    }

    /**
     * Blocks the search until enough characters are typed, and only when the search is required.
     * With a minimum of 3, "AB" gives true and "ABC" gives false. A minimum of 0 never gives true.
     */
    fun showRequiredSearch(valueSearch: String): Boolean {
        return mRequireSearchVehicle == 1 && valueSearch.length < minimumCharacterSearch
    }

    fun showStillFill(): Boolean {
        return  trackInventory == 1 && useDimension == 1
    }

    /**
     * Unlike showStillFill, this also needs fillSelection to be null or anything but 1. So
     * track=1, dimension=1, fill=1 gives showStillFill true but isStillFill false.
     */
    val isStillFill: Boolean get() {
        return trackInventory == 1 && useDimension == 1 && (fillSelection == null || fillSelection != 1)
    }

    // The price is per gallon; scale it to the tank's inventory unit.
    val priceByUnit: Double
        get() = if (price == null || price == 0.0) {
            // A missing or zero price gives 0.0, so priceWithTax then equals the tax alone.
            0.0
        } else if (getInventoryUnit == null) {
            // With no unit known, the price is used without conversion.
            price!!
        } else {
            if ("l" == getInventoryUnit?.lowercase()) {
                // Lowercasing here means "L" also converts, even though unitNameFull shows it as
                // Gallons. A price of 4.00 becomes about 1.0567 per liter.
                price!! * 0.264172052
            } else if ("quart" == getInventoryUnit?.lowercase()) {
                // A price of 4.00 becomes 1.00 per quart.
                price!! * 0.25
            } else {
                // Any other unit, including "gal", keeps the stored price.
                price!!
            }
        }

    /**
     * Tax is not scaled by the unit; a null or zero rate counts as 0.0.
     */
    val taxByUnit: Double
        get() = if (taxRatePerUnit == null || taxRatePerUnit == 0.0) {
            0.0
        } else {
            taxRatePerUnit!!
        }

    /**
     * Sums the converted price and the unconverted tax, then passes the total to
     * formatVolumeDouble. For example, a liter price of 4.00 with tax 0.10 gives about 1.1567
     * before that step.
     */
    val priceWithTax: Double
        get() = (priceByUnit + taxByUnit).formatVolumeDouble(100.0)

    /**
     * The same sum as priceWithTax, without the formatVolumeDouble step.
     */
    val priceWithTaxNoRound: Double
        get() = priceByUnit + taxByUnit

    /**
     * Prefers the flat locationName. When it is empty, this uses the embedded location's name, or
     * "" when there is no location.
     */
    val locationFull: String
        get() = if (locationName.isEmpty()) (location?.name ?: "") else locationName

    /**
     * Needs an exact, case-sensitive match against any of eight fields. A null or empty scan
     * returns false at once, so it can never match an empty id or name.
     */
    fun checkBarCodeScan(data: String?): Boolean {
        return if (data.isNullOrEmpty()) {
            false
        } else code == data || barcode1 == data || barcode2 == data || barcode3 == data || id == data
                || name == data || companyName == data || location?.name == data

    }

    /**
     * Does a case-insensitive substring match over the same fields as checkBarCodeScan.
     * Locale.ROOT keeps upper-casing free of device-locale rules such as Turkish dotted i. A null
     * field counts as a miss through the -1 fallback. For example, "ab" matches the name "Tank
     * AB-2".
     */
    fun tankFilter(data: String?): Boolean {
        return if (data.isNullOrEmpty()) {
            false
        } else (code?.uppercase(Locale.ROOT)?.indexOf(
            data.uppercase(
                Locale.ROOT
            )
        ) ?: -1) != -1 || (barcode1?.uppercase(
            Locale.ROOT
        )?.indexOf(data.uppercase(Locale.ROOT)) ?: -1) != -1 || (barcode2?.uppercase(
            Locale.ROOT
        )
            ?.indexOf(data.uppercase(Locale.ROOT)) ?: -1) != -1 || (barcode3?.uppercase(
            Locale.ROOT
        )
            ?.indexOf(data.uppercase(Locale.ROOT)) ?: -1) != -1 || id.uppercase(Locale.ROOT)
            .indexOf(data.uppercase(Locale.ROOT)) != -1 || name.uppercase(Locale.ROOT)
            .indexOf(data.uppercase(Locale.ROOT)) != -1 || companyName.uppercase(Locale.ROOT)
            .indexOf(data.uppercase(Locale.ROOT)) != -1 || (location?.name?.uppercase(Locale.ROOT)?.indexOf(
            data.uppercase(Locale.ROOT)
        ) ?: -1) != -1
    }

    /**
     * Leaves out register, network, product, location, parentDeviceType and the relay list; device
     * is the only embedded object printed, through its own toString.
     */
    override fun toString(): String {
        return "TankEntity(autoId=${autoId}, id='${id}', userID='${userID}', name='${name}', inventoryUnit=${inventoryUnit}, inventoryUnits=${inventoryUnits}, getInventoryUnit=${getInventoryUnit}, type=${type}, require2fa=${require2fa}, subscription=${subscription}, status=${status}, deviceType=${deviceType}, locationName='${locationName}', locationID='${locationID}', locationType='${locationType}', locationTypeReal='${locationTypeReal}', locationAddress='${locationAddress}', distance=${distance}, inventory=${inventory}, tankCapacity=${tankCapacity}, deviceID=${deviceID}, deviceName='${deviceName}', productName=${productName}, productID=${productID}, productTypeCode='${productTypeCode}', productTypeName='${productTypeName}', wrongPinAttempts=${wrongPinAttempts}, driverPinLength=${driverPinLength}, jobberPinLength=${jobberPinLength}, smsVerifyAuthenticate=${smsVerifyAuthenticate}, offlineTransactionLimit=${offlineTransactionLimit}, mDelete=${mDelete}, serial='${serial}', companyID='${companyID}', companyName='${companyName}', barcode1=${barcode1}, barcode2=${barcode2}, barcode3=${barcode3}, code=${code}, registerType=${registerType}, price=${price}, taxRatePerUnit=${taxRatePerUnit}, simulatorValue=${simulatorValue}, mAutoPrinting=${mAutoPrinting}, mRequireSearchVehicle=${mRequireSearchVehicle}, minimumCharacterSearch=${minimumCharacterSearch}, trackInventory=${trackInventory}, fillSelection=${fillSelection}, useDimension=${useDimension},device:${device?.toString()})"
    }

    /**
     * Taken together, the conditions give true only when smsVerifyAuthenticate is exactly 1; null,
     * 0 or 2 all give false.
     */
    fun needSmsVerify(): Boolean {
        return (smsVerifyAuthenticate != null && smsVerifyAuthenticate != 0) && (smsVerifyAuthenticate != null && smsVerifyAuthenticate == 1)
    }
}
