package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Result of a device command that returns data of type [T] (a transaction, a list of them, an id
 * or a flag). [code] is an optional number the command adds (position, error code); most devices
 * answer without it.
 */
interface IResponseCommand<T> {
    fun response(errorType: ResponseError, data: T?, code: Int? = null)
}
