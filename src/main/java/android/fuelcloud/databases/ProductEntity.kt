package android.fuelcloud.databases

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity
class ProductEntity : Serializable {
    @PrimaryKey
    @SerializedName("id")
    var id = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("type_code")
    var typeCode = ""

    @SerializedName("type_name")
    var typeName = ""

    @SerializedName("code")
    var code : String? = null

    @SerializedName("type")
    var type : String? = null
}
