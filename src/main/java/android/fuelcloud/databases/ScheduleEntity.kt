/*
 * Room row for the schedules table holding a schedule's server id, status and start and end text
 * from JSON, plus a locally set userId; Room generates autoId.
 */
package android.fuelcloud.databases

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "schedules")
class ScheduleEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    var autoId: Long = 0
    var userId: String = ""
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("start")
    var start: String = ""
    @SerializedName("end")
    var end: String = ""
}
