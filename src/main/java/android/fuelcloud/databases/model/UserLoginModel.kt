package android.fuelcloud.databases.model

import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import androidx.room.Embedded
import androidx.room.Relation

/** A stored driver with the tanks saved under the driver's id (`UserDao.getAll`). */
class UserLoginModel {
    @Embedded
    var userEntity: UserEntity? = null

    @Relation(parentColumn = "id", entityColumn = "user_id")
    var tankEntity: List<TankEntity> = ArrayList()
}
