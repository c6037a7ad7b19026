package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/** The pump activated on each relay, kept so a fill can be resumed after the app restarts. */
@Dao
interface PumpActivateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pump: PumpActivateEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(pump: PumpActivateEntity)

    @Query("SELECT * FROM pump_activate WHERE relayID = :relayId")
    fun getById(relayId: String): PumpActivateEntity?

    @Query("SELECT * FROM pump_activate")
    fun getAllPump(): List<PumpActivateEntity>

    @Query("DELETE FROM pump_activate WHERE relayID = :relayId")
    fun deleteByRelayID(relayId: String)

    @Query("DELETE FROM pump_activate")
    fun deleteAll()
}
