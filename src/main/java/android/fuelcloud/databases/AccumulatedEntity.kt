package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What a driver (or network) has already used against its limits: volume, money and number of
 * transactions. Kept as JSON inside `user`/`tank` rows and raised after each finished fill.
 */
@Entity(tableName = "AccumulatedEntity")
class AccumulatedEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_accum")
    var autoId: Long = 0

    @SerializedName("amount")
    @ColumnInfo(name = "amount")
    var amount: Double? = null

    @SerializedName("dollar")
    @ColumnInfo(name = "dollar")
    var dollar: Double? = null

    @SerializedName("transaction")
    @ColumnInfo(name = "transaction")
    var transaction: Long? = null

    @SerializedName("unit")
    @ColumnInfo(name = "unit_accumu")
    var unit: String? = null

    @SerializedName("amount_unit")
    @ColumnInfo(name = "amount_unit")
    var amountUnit: Double? = null
}
