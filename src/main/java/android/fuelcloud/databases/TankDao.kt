package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TankDao {
    /** A tank fetched again replaces the stored row with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTank(tank: TankEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg tanks: TankEntity)

    @Query("DELETE FROM tank WHERE id = :id")
    fun deleteTankID(id: String)

    @Query("DELETE FROM tank")
    fun clearTable()
}
