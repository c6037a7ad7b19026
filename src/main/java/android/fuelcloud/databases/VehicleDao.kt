package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VehicleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vehicle: VehicleEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVehicle(vehicle: VehicleEntity)

    /** Drops the vehicles stored for a driver on a relay before a new login stores them again. */
    @Query("DELETE FROM vehicle WHERE user_id = :userId AND relay_id = :relayId")
    fun deleteRelayId(userId: String, relayId: String)

    @Query("SELECT * FROM vehicle WHERE user_id = :userId AND relay_id = :relayId")
    fun getVehicleByUserRelay(userId: String, relayId: String): List<VehicleEntity>
}
