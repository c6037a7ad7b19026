/*
 * Holds the organisation's settings as one Room row whose column names match the Gson keys, so an
 * object parsed from JSON can be stored as it is.
 */
package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The organisation's app settings as last fetched (scanner feedback, re-authentication time). */
@Entity(tableName = "settings")
class SettingsEntity : Serializable {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and lets SQLite assign the next
     * rowid, so each settings object inserted without an id gets a new row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_setting")
    var autoId: Long = 0

    /**
     * This field and the two below it are nullable Ints, so a key missing from the JSON stays null
     * instead of reading as 0.
     */
    @SerializedName("status_vibration_scanning")
    @ColumnInfo(name = "status_vibration_scanning")
    var statusVibrationScanning: Int? = null

    @SerializedName("status_sound_scanning")
    @ColumnInfo(name = "status_sound_scanning")
    var statusSoundScanning: Int? = null

    @SerializedName("app_authentication_time_limit")
    @ColumnInfo(name = "app_authentication_time_limit")
    var appAuthenticationTimeLimit: Int? = null
}
