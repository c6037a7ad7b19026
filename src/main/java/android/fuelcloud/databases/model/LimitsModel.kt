package android.fuelcloud.databases.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The limits of a driver or network: by money, by volume and by number of transactions. */
@Entity(tableName = "LimitsModel")
class LimitsModel : Serializable {
    @PrimaryKey(autoGenerate = true)
    var autoId: Long = 0

    @SerializedName("dollar")
    var dollar: LimitDetailsEntity? = null

    @SerializedName("amount")
    var amount: LimitDetailsEntity? = null

    @SerializedName("transaction")
    var transaction: LimitDetailsEntity? = null

    /** True when none of the three limits is set, so nothing is checked against usage. */
    fun checkNullLimit(): Boolean {
        return dollar == null && amount == null && transaction == null
    }
}
