package android.fuelcloud.databases

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One error text the server publishes for a device/app error code; cached so messages show
 * offline.
 */
@Entity(tableName = "error_code")
class ErrorCodeEntity : Serializable {
    @PrimaryKey
    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("category")
    var category: String? = null

    @SerializedName("attribute")
    var attribute: String? = null
}
