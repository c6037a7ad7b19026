/*
 * Describes one device both as a Gson model, through the @SerializedName keys, and as a row of the
 * Room "device" table, through the @ColumnInfo names. The JSON keys and column names differ in
 * places: for example, "id" is stored as id_device and "status" as status_device. Renaming a
 * column changes the schema and needs a database migration, while renaming a JSON key changes
 * parsing only.
 */
package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "device")
class DeviceEntity : Serializable {
    /**
     * This is the local row key. It starts at 0 so that Room assigns a new value on insert. It has
     * no JSON key, so parsed objects keep 0.
     */
    @ColumnInfo(name = "autoId_device")
    @PrimaryKey(autoGenerate = true)
    var autoId: Long = 0

    /**
     * This is the id from the JSON, kept apart from autoId. Nothing here makes it unique, so the
     * same device id can appear in several rows.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id_device")
    var id = ""

    @SerializedName("serial")
    @ColumnInfo(name = "serial_device")
    var serial: String? = "0000000000000000"

    @SerializedName("name")
    @ColumnInfo(name = "name_device")
    var name = ""

    @SerializedName("relay_label")
    @ColumnInfo(name = "relay_label")
    var relayLabel = ""

    @SerializedName("cb_fw")
    @ColumnInfo(name = "cb_fw")
    var cbFw: String? = ""

    @SerializedName("noflow_timeout")
    @ColumnInfo(name = "noflow_timeout")
    var noflowTimeout: Long = 0

    @SerializedName("timeout")
    @ColumnInfo(name = "timeout")
    var timeout: Long = 0

    /**
     * When the JSON has no status, the field starts at 1, not 0.
     */
    @SerializedName("status")
    @ColumnInfo(name = "status_device")
    var status = 1

    @SerializedName("kfactor")
    @ColumnInfo(name = "kfactor")
    var kfactor = 0.0

    @SerializedName("device_type")
    @ColumnInfo(name = "device_type_device")
    var deviceType = 0

    @SerializedName("fw_log_level")
    @ColumnInfo(name = "fw_log_level")
    var fwLogLevel: String? = null

    @SerializedName("fw_enable_logging")
    @ColumnInfo(name = "fw_enable_logging")
    var fwEnableLogging = 0

    /**
     * This field is nullable while deviceType is not, so the column accepts NULL.
     */
    @SerializedName("parent_device_type")
    @ColumnInfo(name = "parent_device_type_device")
    var parentDeviceType : Int? = 0

    override fun toString(): String {
        return "DeviceEntity(autoId=$autoId, id='$id', serial=$serial, name='$name', relayLabel='$relayLabel', cbFw=$cbFw, noflowTimeout=$noflowTimeout, timeout=$timeout, status=$status, kfactor=$kfactor, deviceType=$deviceType, fwLogLevel=$fwLogLevel, fwEnableLogging=$fwEnableLogging)"
    }
}
