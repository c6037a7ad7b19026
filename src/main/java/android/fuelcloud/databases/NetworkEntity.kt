package android.fuelcloud.databases

import android.fuelcloud.databases.model.LimitsModel
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fuel network a tank belongs to, with the company limits that apply across it. Embedded in
 * `tank`; the limit and usage objects are stored as JSON text through [Converters].
 */
@Entity(tableName = "network")
class NetworkEntity : Serializable {
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id_network")
    var id: String = ""

    @SerializedName("name")
    @ColumnInfo(name = "name_network")
    var name: String? = null

    @SerializedName("radius")
    @ColumnInfo(name = "radius_network")
    var radius: Double? = null

    @SerializedName("owner_id")
    @ColumnInfo(name = "owner_id_network")
    var ownerID: String? = null

    @SerializedName("owner")
    @ColumnInfo(name = "owner_network")
    var owner: String? = null

    @SerializedName("customer_id")
    @ColumnInfo(name = "customer_id_network")
    var customerID: String? = null

    @SerializedName("customer_name")
    @ColumnInfo(name = "customer_name_network")
    var customerName: String? = null

    @SerializedName("company_limit_network")
    @ColumnInfo(name = "companyLimitNetwork")
    var companyLimitNetwork: LimitsModel? = null

    @SerializedName("company_accumulated_network")
    @ColumnInfo(name = "companyAccumulatedNetwork")
    var companyAccumulatedNetwork: AccumulatedEntity? = null
}
