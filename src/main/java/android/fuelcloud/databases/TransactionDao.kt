package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Transactions are kept here from the start of a fill until the server has them; a row is
 * deleted once it was sent.
 */
@Dao
interface TransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transaction: TransactionEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(transaction: TransactionEntity)

    @Delete
    fun delete(transaction: TransactionEntity)

    @Query("SELECT * FROM transactions WHERE id = :id")
    fun getByTranID(id: String): TransactionEntity?

    /** Transactions of a tank still waiting to be sent, counted against its offline limit. */
    @Query("SELECT * FROM transactions WHERE tank_id = :tankId")
    fun getTankTransaction(tankId: String): List<TransactionEntity>?

    /** Finished fills not yet sent, oldest first: the queue submitted when the network is back. */
    @Query("SELECT * FROM transactions WHERE is_finish = 1 ORDER BY created_time")
    fun getAllFinish(): List<TransactionEntity>?

    @Query("SELECT * FROM transactions WHERE lcr_sale_number = :saleNumber")
    fun getBySaleNumber(saleNumber: String): TransactionEntity?
}
