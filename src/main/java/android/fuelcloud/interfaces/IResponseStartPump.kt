package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Outcome of starting a pump: the transaction id on success, the error code and message otherwise.
 */
interface IResponseStartPump {
    fun response(error: ResponseError, transactionId: String?, errorCode: Int?, message: String?)
}
