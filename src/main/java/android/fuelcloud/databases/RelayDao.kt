/*
 * Room access to the relays table keyed by relay_id; both inserts use REPLACE, so saving a relay
 * whose id already exists overwrites that row instead of failing.
 */
package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RelayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRelay(relay: RelayEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(relayEntities: List<RelayEntity>)

    @Query("DELETE FROM relays WHERE relay_id = :relayId")
    fun deleteRelayID(relayId: String)

    @Query("DELETE FROM relays")
    fun deleteAllRelay()

    @Query("SELECT * FROM relays WHERE relay_id = :relayId")
    fun getRelayByID(relayId: String): RelayEntity?

    @Query("SELECT * FROM relays")
    fun getAllRelay(): MutableList<RelayEntity>

    /**
     * Room stores true as 1, so this returns every row flagged locked, whether or not its
     * timerLock has passed.
     */
    @Query("SELECT * FROM relays WHERE isLocked = 1")
    suspend fun getRelaysLock(): List<RelayEntity>

}
