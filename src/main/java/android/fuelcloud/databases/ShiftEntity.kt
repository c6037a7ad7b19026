package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A truck-system shift: when it runs, which truck (a tank) was picked for it, and what was loaded,
 * delivered and off-loaded during it. Summaries are stored as JSON text through [Converters].
 */
@Entity(tableName = "shift")
class ShiftEntity : Serializable {
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "shift_id")
    var shiftID: String = ""

    @SerializedName("company_id")
    @ColumnInfo(name = "shift_company_id")
    var companyID: String? = null

    @SerializedName("driver_id")
    @ColumnInfo(name = "driver_id_shift")
    var driverID: String? = null

    @SerializedName("shift_start")
    @ColumnInfo(name = "shift_start")
    var shiftStart: String? = null

    @SerializedName("shift_end")
    @ColumnInfo(name = "shift_end")
    var shiftEnd: String? = null

    @SerializedName("register_id")
    @ColumnInfo(name = "register_shift_id")
    var registerID: String? = null

    @SerializedName("created_at")
    @ColumnInfo(name = "created_at_shift")
    var createdAt: String? = null

    @SerializedName("expired_at")
    @ColumnInfo(name = "expired_at_shift")
    var expiredAt: String? = null

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at_shift")
    var updatedAt: String? = null

    @SerializedName("is_expired")
    @ColumnInfo(name = "is_expired")
    var mExpired: Int? = null

    @ColumnInfo(name = "shift_flow")
    var shiftFlow: String = ""

    @ColumnInfo(name = "loadProduct")
    var loadProduct: ArrayList<ProductEntity>? = null

    /** Group (load run) the current flow belongs to; summaries of other groups are history. */
    @ColumnInfo(name = "group_info")
    var mGroupID: Long = 0L

    @ColumnInfo(name = "start_date_flow")
    var startDateFlow: String = ""

    @ColumnInfo(name = "mLoadSummaries")
    var mLoadSummaries: ArrayList<TransactionEntity>? = null

    @ColumnInfo(name = "mDeliverySummaries")
    var mDeliverySummaries: ArrayList<TransactionEntity>? = null

    @ColumnInfo(name = "mOffLoadSummaries")
    var mOffLoadSummaries: ArrayList<TransactionEntity>? = null

    @SerializedName("truck_id")
    @ColumnInfo(name = "truck_id")
    var truckID: String? = null

    @SerializedName("truck_name")
    @ColumnInfo(name = "truck_name")
    var truckName: String? = null

    /** The truck picked for this shift; its tank columns are stored in the shift row. */
    @Embedded
    var mSelectTruck: TankEntity? = null
}
