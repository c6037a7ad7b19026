/*
 * One callback carries both outcomes: the ResponseError, an optional error code and message, and a
 * nullable tank list.
 */
package android.fuelcloud.interfaces

import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.ResponseError

/**
 * Reply of the tank-list call.
 */
interface ResponseGetTankList {
    fun response(error: ResponseError, errorCode: Int?, message: String?, tankList: List<TankEntity>?)
}
