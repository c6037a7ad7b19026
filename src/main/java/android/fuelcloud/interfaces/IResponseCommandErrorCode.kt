package android.fuelcloud.interfaces

import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError

/**
 * Result of a start-pump command: the device's error code and message when it refuses, and the
 * transaction it opened when it accepts.
 */
interface IResponseCommandErrorCode {
    fun response(error: ResponseError, errorCode: Int?, message: String?, data: TransactionEntity?)
}
