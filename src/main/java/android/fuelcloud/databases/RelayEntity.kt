/*
 * Room row for the relays table, also filled from JSON by Gson, describing one relay with its tank
 * embedded in the same row. Type checks delegate to utils extension functions, and the Wi-Fi name,
 * password and device type are picked by trying those checks in a fixed order. Lock state combines
 * the stored isLocked flag, an absolute unlock time in timerLock and the tank's subscription and
 * status, while a non-empty, unstored listProductLCR turns the lock checks off unless a full check
 * is asked for.
 */
package android.fuelcloud.databases

import android.content.Context
import android.fuelcloud.utils.isCB2Pump
import android.fuelcloud.utils.isCBPump
import android.fuelcloud.utils.isCLPump
import android.fuelcloud.utils.isDemoPump as isDemoPumpUtils
import android.fuelcloud.utils.isLCRPump
import android.fuelcloud.utils.isNetworkPump as isNetworkPumpUtils
import android.fuelcloud.utils.isVerifonePump
import android.fuelcloud.utils.lastFiveCharacterSerialNumber
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "relays")
class RelayEntity : Serializable {
    /**
     * Supplied by the server, not generated; with RelayDao's REPLACE inserts, a relay sharing this
     * id overwrites the stored one.
     */
    @PrimaryKey
    @SerializedName("relay_id")
    @ColumnInfo(name = "relay_id")
    var relayId: String = ""

    @SerializedName("device_id")
    @ColumnInfo(name = "device_id_relays")
    var deviceID: String? = null

    @SerializedName("name")
    @ColumnInfo(name = "name_relays")
    var name: String = ""

    @SerializedName("kfactor")
    @ColumnInfo(name = "kfactor_relays")
    var kfactor: Double = 0.0

    @SerializedName("cb_fw")
    @ColumnInfo(name = "cb_fw_relays")
    var cbFw: String? = null

    @SerializedName("serial")
    @ColumnInfo(name = "serial_relays")
    var serial: String? = "0000000000000000"

    @SerializedName("w_n_m_enabled")
    var w_n_m_enabled: Int = 0

    @SerializedName("in_calibration")
    var in_calibration: Int = 0

    @SerializedName("device_status")
    var device_status: Int = 0

    @SerializedName("unit")
    var unit: Int = 0

    @SerializedName("port")
    var port: Int = 0

    @SerializedName("unit_price_enabled")
    @ColumnInfo(name = "unit_price_enabled")
    var unitPriceEnabled: Int = 0

    /**
     * Embedded, so the tank's fields are columns of the relay row and load together with it.
     */
    @SerializedName("tank")
    @Embedded
    var tankEntity: TankEntity? = null

    @ColumnInfo(name = "tank_id")
    var tankID: String? = null

    /**
     * Has no JSON name, so it is only set locally; RelayDao.getRelaysLock selects on this column.
     */
    var isLocked: Boolean = false

    /**
     * Absolute time in milliseconds, compared with System.currentTimeMillis; 0 means no lock time
     * is set.
     */
    @ColumnInfo(name = "timeLock")
    var timerLock: Long = 0L

    /**
     * Not stored, so it is null on every relay read back from the database.
     */
    @Ignore
    var listProductLCR: ArrayList<RelayEntity>? = null

    @ColumnInfo(name = "current_date_utc")
    var currentDateUtc: Long? = null

    fun isWMEnable(): Boolean {
        return w_n_m_enabled == 1
    }

    fun isLCR(): Boolean {
        return isLCRPump()
    }

    fun isCB(): Boolean {
        return isCBPump()
    }

    fun isCB2(): Boolean {
        return isCB2Pump()
    }

    fun isCL(): Boolean {
        return isCLPump()
    }

    fun isDemoPump(): Boolean {
        return isDemoPumpUtils()
    }

    fun isVeriFone(): Boolean {
        return isVerifonePump()
    }

    fun relayGetTransaction(): Boolean {
        return !isVeriFone() && !isLCR() && !isDemoPump()
    }

    fun isNetworkPump(): Boolean {
        return isNetworkPumpUtils()
    }

    /**
     * Checks run in order and the first match wins; a CB2 relay gets FMS_ plus the serial suffix,
     * and a relay matching no check gets the prefix with that suffix.
     */
    fun relayWifiName(prefix: String = "FuelCloud_"): String? {
        return when {
            isVeriFone() -> null
            isDemoPump() -> null
            isLCR() -> tankEntity?.register?.ssID
            isCB2() -> "FMS_${lastFiveCharacterSerialNumber(serial)}"
            else -> "$prefix${lastFiveCharacterSerialNumber(serial)}"
        }
    }

    /**
     * Only an LCR relay yields a password, decrypted from its tank's register; a missing tank,
     * register or decrypted value gives an empty string.
     */
    fun getPasswordWifi(mContext: Context): String {
        return when {
            isVeriFone() -> ""
            isDemoPump() -> ""
            isLCR() -> {
                tankEntity?.register?.getLCRPassword(mContext) ?: ""
            }

            else -> ""
        }
    }

    fun getNameLocationID(): String {
        return name + (tankEntity?.locationID ?: "")
    }

    fun priceEnable(): Boolean {
        return unitPriceEnabled == 1
    }

    fun wmEnable(): Boolean {
        return w_n_m_enabled == 1
    }

    /**
     * Milliseconds left until timerLock, e.g. 30000 when it is 30 seconds ahead and negative once
     * passed; 0 when unset, or when LCR products exist and isFullCheck is false.
     */
    fun getTimeLockRelay(isFullCheck: Boolean = false): Long {
        return if (listProductLCR.isNullOrEmpty() || isFullCheck) {
            if (timerLock != 0L)
                timerLock - System.currentTimeMillis() else 0L
        } else 0L
    }

    // Inactive while still locked, or when the tank has no subscription or is disabled
    fun inActivateRelay(isFullCheck: Boolean = false): Boolean {
        // A missing tank never makes the relay inactive here, since comparing null with 0 is
        // false.
        return if (listProductLCR.isNullOrEmpty() || isFullCheck) {
            (getTimeLockRelay(isFullCheck) > 0L) ||
                    (tankEntity?.subscription == 0 || tankEntity?.status == 0)
        } else false
    }

    override fun toString(): String {
        return "RelayEntity(relayId='$relayId', deviceID=$deviceID, name='$name', kfactor=$kfactor, cbFw=$cbFw, serial=$serial, w_n_m_enabled=$w_n_m_enabled, in_calibration=$in_calibration, device_status=$device_status, unit=$unit, port=$port, unitPriceEnabled=$unitPriceEnabled, tankID=$tankID, nameLocationID='${getNameLocationID()}', isLocked=$isLocked, timerLock=$timerLock, tankOffset=${tankOffset},Tank:${tankEntity})"
    }

    /**
     * Null fields such as deviceID are left out because put with null removes the key, and a
     * non-finite kfactor makes put throw; tankOffset is (unit - 1) * 5 + port, e.g. unit 2, port 3
     * gives 8.
     */
    @Throws(JSONException::class)
    fun toJsonString(): String {
        return JSONObject().apply {
            put("relayId", relayId)
            put("deviceID", deviceID)
            put("name", name)
            put("kfactor", kfactor)
            put("cbFw", cbFw)
            put("serial", serial)
            put("w_n_m_enabled", w_n_m_enabled)
            put("in_calibration", in_calibration)
            put("device_status", device_status)
            put("unit", unit)
            put("port", port)
            put("unitPriceEnabled", unitPriceEnabled)
            put("tankID", tankID)
            put("nameLocationID", getNameLocationID())
            put("isLocked", isLocked)
            put("timerLock", timerLock)
            put("tankOffset", tankOffset)
            put("isNetworkPump", isNetworkPump())
        }.toString()
    }

    // Five ports per unit
    val tankOffset: Int
        get() = (unit.minus(1) * 5) + (port)

    /**
     * Falls back from the relay's own deviceID to the tank's deviceID, then to the tank's device
     * id.
     */
    fun getDeviceIDRelay(): String? {
        return deviceID ?: (tankEntity?.deviceID ?: tankEntity?.device?.id)
    }

    /**
     * CB2 is checked before CB, so a relay matching both reports 6.
     */
    fun getDeviceType(): String {
        return when {
            isCB2() -> "6"
            isCB() -> "1"
            else -> "2"
        }
    }
}
