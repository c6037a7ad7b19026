/*
 * Caches error texts. Writes replace any row with the same code, the read returns all stored rows,
 * and deleteAllErrorCode empties the table.
 */
package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ErrorCodeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(errorCode: ErrorCodeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg errorCodes: ErrorCodeEntity)

    @Query("SELECT * FROM error_code")
    fun getAllErrorCode(): List<ErrorCodeEntity>?

    @Query("DELETE FROM error_code")
    fun deleteAllErrorCode()
}
