package android.fuelcloud.interfaces

import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError

/**
 * What the device manager tells its owner: a transaction finished on a device, or a device
 * connection failed and was dropped.
 */
interface CallBackResponseMain {
    fun onFinishTransaction(transaction: TransactionEntity?, deviceId: String?)

    fun onFailed(error: ResponseError?, relayID: String?)
}
