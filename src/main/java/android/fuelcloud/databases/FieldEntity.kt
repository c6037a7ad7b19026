/*
 * Maps one field question to a `fields` row and to its JSON form. Gson reads the server keys
 * through @SerializedName, and Room stores each property under its @ColumnInfo name.
 */
package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An additional question the driver answers before pumping ("Odometer", job number, ...). The
 * questions come with the driver; the answers travel with the transaction as JSON.
 */
@Entity(tableName = "fields")
class FieldEntity : Serializable {
    /**
     * Room-generated key, separate from the server's id. A value of 0 means the row is not yet
     * inserted, and the insert assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_field")
    var autoId: Long = 0

    @SerializedName("id")
    @ColumnInfo(name = "id_field")
    var id: String? = null

    @SerializedName("label")
    @ColumnInfo(name = "label")
    var label: String? = null

    @SerializedName("field_type")
    @ColumnInfo(name = "field_type")
    var fieldType: String? = null

    @SerializedName("target_type")
    @ColumnInfo(name = "target_type")
    var targetType: String? = null

    @SerializedName("column_name")
    @ColumnInfo(name = "column_name")
    var columnName: String? = null

    @SerializedName("status")
    @ColumnInfo(name = "status_field")
    var status: Int? = null

    /**
     * The flag columns are Int? rather than Boolean. A key missing from the JSON leaves the
     * property null.
     */
    @SerializedName("required")
    @ColumnInfo(name = "required")
    var required: Int? = null

    @SerializedName("is_printed")
    @ColumnInfo(name = "is_printed")
    var mPrinted: Int? = null

    @SerializedName("is_ask_network_pump")
    @ColumnInfo(name = "is_ask_network_pump")
    var mAskNetworkPump: Int? = null

    @SerializedName("is_ask_internal_pump")
    @ColumnInfo(name = "is_ask_internal_pump")
    var mAskInternalPump: Int? = null

    @SerializedName("value")
    @ColumnInfo(name = "value")
    var value: String? = null

    /** Choices of a select question. */
    @SerializedName("options")
    @ColumnInfo(name = "options")
    var options: List<String>? = null

    /**
     * Holds the driver's reply, kept beside the question so both travel together.
     */
    @SerializedName("answer")
    @ColumnInfo(name = "answer")
    var answer: String? = null

    @ColumnInfo(name = "user_id")
    var userID: String? = null

    @ColumnInfo(name = "relay_id")
    var relayID: String? = null
}
