package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The site a tank stands at. Embedded in `tank` (and through it in `relays` and `shift`), so every
 * column carries its own name: `id_location`/`name_location` keep it apart from the tank's `id`
 * and `name`.
 */
@Entity(tableName = "location")
class LocationEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_location")
    var autoId: Long = 0

    @SerializedName("id")
    @ColumnInfo(name = "id_location")
    var id: String? = null

    @SerializedName("name")
    @ColumnInfo(name = "name_location")
    var name: String? = null

    @SerializedName("address")
    @ColumnInfo(name = "address")
    var address: String? = null

    @SerializedName("city")
    @ColumnInfo(name = "city")
    var city: String? = null

    @SerializedName("country")
    @ColumnInfo(name = "country")
    var country: String? = null

    @SerializedName("state")
    @ColumnInfo(name = "state")
    var state: String? = null

    /** Hour offset the controller is set to (put as `time_zone` into the CB config). */
    @SerializedName("time_zone")
    @ColumnInfo(name = "time_zone")
    var timeZone: Int? = null

    @SerializedName("is_loading_rack")
    @ColumnInfo(name = "is_loading_rack")
    var mLoadingRack: Int? = null

    @SerializedName("tz")
    @ColumnInfo(name = "tz_location")
    var tzLocation: String? = null
}
