package android.fuelcloud.databases.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One limit: the maximum allowed per period (volume, money or count) and the unit it is in. */
@Entity(tableName = "LimitDetailsEntity")
class LimitDetailsEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    var autoId: Long = 0

    @SerializedName("max")
    var max: Double? = null

    @SerializedName("period")
    var period: String? = null

    @SerializedName("unit")
    var unitLimit: String? = null

    @SerializedName("max_unit")
    var maxUnit: Double? = null
}
