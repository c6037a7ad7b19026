package android.fuelcloud.databases

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Offline PIN login cache: the encrypted PIN (PIN + relay id) a driver last logged in with on a
 * relay, so the same PIN can log in again without the network.
 */
@Entity(tableName = "relaylogin")
class RelayLoginEntity : Serializable {
    @PrimaryKey
    @ColumnInfo(name = "relay_id")
    var relayId: String = ""

    var pinen: String? = null

    var userID: String? = null

    var tankID: String? = null

    var sessid: String? = null
}
