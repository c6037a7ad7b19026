package android.fuelcloud.interfaces

import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import org.json.JSONObject

/**
 * Unsolicited messages from a device connection to the device manager.
 */
interface DeviceResponse {
    fun responsePump(relayID: String?, responseType: ResponseError, entity: TransactionEntity?, json: JSONObject?)

    fun responseError(relayID: String?, error: ResponseError?, message: String?, json: JSONObject?)
}
