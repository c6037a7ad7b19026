package android.fuelcloud.com.data

import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand

/**
 * The pump commands PumpService answers for a relay by its id, without the caller holding the
 * device connection.
 */
interface PumpInterface {
    fun endPump(relayID: String, tankOffset: Int, response: IResponse? = null)
    fun removeTransaction(relayID: String?, loop: String?, command: IResponseCommand<String>?)
}
