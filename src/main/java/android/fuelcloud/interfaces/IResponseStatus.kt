package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Outcome plus an optional value of type [T] (a device reply, a location).
 */
interface IResponseStatus<T> {
    fun response(error: ResponseError, data: T?)
}
