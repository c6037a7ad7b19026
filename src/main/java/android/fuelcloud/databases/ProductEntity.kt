/*
 * Describes a product both as a Gson model and as a row of the Room "product" table, keyed by the
 * product id from the JSON.
 */
package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "product")
class ProductEntity : Serializable {
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id_product")
    var id = ""

    @SerializedName("name")
    @ColumnInfo(name = "name_product")
    var name = ""

    @SerializedName("type_code")
    @ColumnInfo(name = "type_code")
    var typeCode = ""

    @SerializedName("type_name")
    @ColumnInfo(name = "type_name")
    var typeName = ""

    /**
     * The code and type fields are nullable and default to null, unlike the name and type fields
     * above them.
     */
    @SerializedName("code")
    @ColumnInfo(name = "code_product")
    var code : String? = null

    @SerializedName("type")
    @ColumnInfo(name = "type_product")
    var type : String? = null
}
