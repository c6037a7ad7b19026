package android.fuelcloud.databases

import android.fuelcloud.databases.model.LimitsModel
import android.fuelcloud.sockets.enums.FirmwareUpdate
import android.fuelcloud.utils.versionCompare
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONObject

/**
 * A driver as the tank login returns it (`driver`), stored so the same PIN can log in offline.
 * Limits, usage, schedule and questions are kept as JSON text through [Converters].
 */
@Entity(tableName = "user")
class UserEntity : Serializable {
    @PrimaryKey
    @SerializedName("id")
    var id: String = ""

    @SerializedName("sessid")
    var sessid: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("session_name")
    @ColumnInfo(name = "session_name")
    var sessionName: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("twofa")
    var twofa: String? = null

    /** Encrypted PIN + relay id of the last login, as in `relaylogin.pinen`. */
    @SerializedName("pinen")
    var pinen: String? = null

    @SerializedName("roles")
    var roles: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("company_name")
    @ColumnInfo(name = "company_name")
    var companyName: String? = null

    @SerializedName("company_id")
    @ColumnInfo(name = "company_id")
    var companyID: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("fill_add_internal_asset")
    @ColumnInfo(name = "fill_add_internal_asset")
    var fillAddInternalAsset: Int? = null

    @SerializedName("fill_add_customer_asset")
    @ColumnInfo(name = "fill_add_customer_asset")
    var fillAddCustomerAsset: Int? = null

    /** 1 = driver, 2 = admin (no target, may update firmware). */
    @SerializedName("driver_type")
    @ColumnInfo(name = "driver_type")
    var driverType: Int = 1

    @SerializedName("return_to_pump_screen")
    @ColumnInfo(name = "return_to_pump_screen")
    var returnToPumpScreen: Int = 0

    @SerializedName("firmware_publish")
    @ColumnInfo(name = "firmware_publish")
    var firmwarePublish: Int = 0

    @SerializedName("firmware_forced")
    @ColumnInfo(name = "firmware_forced")
    var firmwareForced: Int = 0

    @SerializedName("firmware_url")
    @ColumnInfo(name = "firmware_url")
    var firmwareUrl: String? = null

    @SerializedName("firmware_version")
    @ColumnInfo(name = "firmware_version")
    var firmwareVersion: String? = null

    @SerializedName("firmware_minimum_version")
    @ColumnInfo(name = "firmware_minimum_version")
    var firmwareMinimumVersion: String? = null

    @SerializedName("firmware_md5")
    @ColumnInfo(name = "firmware_md5")
    var firmwareMd5: String? = null

    /** Minutes a fill may run before it is stopped. */
    @SerializedName("fuel_timer")
    @ColumnInfo(name = "fuel_timer")
    var fuelTimer: Long? = null

    @SerializedName("current_date_utc_timestamp")
    @ColumnInfo(name = "current_date_utc_timestamp")
    var currentDateUtcTimestamp: Long? = null

    @SerializedName("inventory_units")
    @ColumnInfo(name = "inventory_units")
    var inventoryUnits: String? = null

    @SerializedName("tanks_offline")
    @ColumnInfo(name = "tanks_offline")
    var tanksOffline: ArrayList<TankEntity>? = null

    @SerializedName("is_allow_transfer")
    @ColumnInfo(name = "is_allow_transfer")
    var mAllowTransfer: Int = 0

    @SerializedName("accumulated")
    var accumulatedEntity: AccumulatedEntity? = null

    @SerializedName("limit")
    var limitUser: LimitsModel? = null

    @SerializedName("network_limit")
    var limitNetwork: LimitsModel? = null

    @SerializedName("network_accumulated")
    var accumulatedNetwork: AccumulatedEntity? = null

    @SerializedName("company_limit_network")
    var companyLimitNetwork: LimitsModel? = null

    @SerializedName("company_accumulated_network")
    var companyAccumulatedNetwork: AccumulatedEntity? = null

    @SerializedName("schedule")
    var schedule: List<ScheduleEntity>? = null

    /** Lowest controller OS version this login accepts. */
    @SerializedName("mini_version_os")
    @ColumnInfo(name = "mini_version_os", defaultValue = "0")
    var miniVersionOS: String = "0"

    @SerializedName("fields")
    var fields: ArrayList<FieldEntity>? = null

    @SerializedName("updated_at")
    var updated_at: Long? = null

    @SerializedName("tanks_transfer")
    @ColumnInfo(name = "tanks_transfer")
    var tanksTransfer: ArrayList<TankEntity>? = null

    @Ignore
    @SerializedName("vehicles")
    var vehicles: List<VehicleEntity>? = null

    @Ignore
    @SerializedName("info_os")
    var infoOS: InfoOS? = null

    @Ignore
    @SerializedName("info_fw")
    var infoFW: InfoFW? = null

    @Ignore
    @SerializedName("network")
    var network: NetworkEntity? = null

    /** Ids of the tanks this driver may use; the offline logins of other tanks are dropped. */
    @Ignore
    @SerializedName("tanks_access")
    var tanksAccess: ArrayList<String>? = null

    /**
     * The active questions for this target: those for vehicles when [isVehicle], else those for
     * tanks; a question with no target type applies to both.
     */
    fun hasAdditions(isVehicle: Boolean): List<FieldEntity>? {
        val target = if (isVehicle) "vehicle" else "tank"
        return fields?.filter {
            it.status != 0 && (it.targetType.isNullOrEmpty() || it.targetType == target)
        }
    }

    fun checkAllowtransfer(): Boolean {
        return mAllowTransfer == 1
    }

    /**
     * Whether the controller must take the published firmware before this driver may pump: the
     * published version is newer than the device's, and it is forced, below the minimum version,
     * or [isAdminCheck] (an admin is offered every newer version). NONE when nothing applies.
     */
    fun checkForceUpdateFW(deviceInfo: JSONObject?, isAdminCheck: Boolean): FirmwareUpdate {
        val result = deviceInfo?.optJSONObject("result") ?: deviceInfo
        val deviceVersion = if (result?.optString("device_type", "") == "CBLite")
            result.optString("fw_lite_version", "") else result?.optString("fw_version", "")
        if (firmwarePublish != 1 || firmwareVersion.isNullOrEmpty() || deviceVersion.isNullOrEmpty())
            return FirmwareUpdate.NONE
        if (versionCompare(firmwareVersion, deviceVersion) <= 0) return FirmwareUpdate.NONE
        val forced = firmwareForced == 1 ||
                (!firmwareMinimumVersion.isNullOrEmpty() && versionCompare(firmwareMinimumVersion, deviceVersion) > 0)
        return if (forced || isAdminCheck) FirmwareUpdate.DRIVER_FORCE else FirmwareUpdate.NONE
    }

    /**
     * Whether the controller OS is older than the published one and that release is forced (a
     * beta release only when [isSwitchBeta]).
     */
    fun checkForceUpdateOS(deviceInfo: JSONObject?, isSwitchBeta: Boolean): Boolean {
        val os = infoOS ?: return false
        val result = deviceInfo?.optJSONObject("result") ?: deviceInfo
        val deviceVersion = result?.optString("os_version", "")
        if (deviceVersion.isNullOrEmpty()) return false
        return os.getIsForceUpdate(isSwitchBeta) && versionCompare(os.version, deviceVersion) > 0
    }
}
