package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Result of a device command that carries no data, only its outcome and the device's message.
 */
interface IResponse {
    fun response(error: ResponseError, message: String?)
}
