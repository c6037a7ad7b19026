package android.fuelcloud.databases

import android.fuelcloud.databases.model.LimitsModel
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A driver's limits and usage, user and network side, as one row (table `LimitEntity`). The
 * generated database names it `LimitEntity`; `LimitsEntity` was the other name for it.
 */
@Entity(tableName = "LimitEntity")
class LimitEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId_limits")
    var autoId: Long = 0

    var limitUser: LimitsModel? = null

    var accumulated: AccumulatedEntity? = null

    var limitNetwork: LimitsModel? = null

    var accumulatedNetwork: AccumulatedEntity? = null
}
