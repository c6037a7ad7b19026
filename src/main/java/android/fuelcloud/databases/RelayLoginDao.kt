package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Offline PIN logins, one per relay. */
@Dao
interface RelayLoginDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRelay(relayLogin: RelayLoginEntity)

    @Query("SELECT * FROM relaylogin WHERE pinen = :pinen")
    fun getByPinEn(pinen: String): RelayLoginEntity?

    @Query("DELETE FROM relaylogin WHERE pinen = :pinen")
    fun deleteByPinEn(pinen: String)

    /** The driver lost access to this tank: its offline logins there no longer hold. */
    @Query("DELETE FROM relaylogin WHERE tankID = :tankID AND userID = :driverID")
    fun deleteRelayRestricted(tankID: String, driverID: String)

    /** The driver keeps access only to [listTankID]: offline logins on other tanks are dropped. */
    @Query("DELETE FROM relaylogin WHERE userID = :driverID AND tankID NOT IN (:listTankID)")
    fun deleteRelayRestricted(driverID: String, listTankID: List<String>)

    @Query("DELETE FROM relaylogin WHERE userID = :driverID")
    fun deleteRelayRestrictedByUserID(driverID: String)

    @Query("DELETE FROM relaylogin WHERE pinen = :pinE")
    fun deleteRelayRestrictedByPinE(pinE: String)
}
