/*
 * Parses replies to a start-pump command, maps them onto callback results and keeps the pumping
 * flag in makeCBCommand in step. A start_pump reply with a failing status clears the flag and
 * reports an error. On the first attempt, a CL config error instead triggers linkScan with a
 * StartPumpRetryResponse, which calls startPump again with reStart true. pump_transaction and
 * pump_volume replies set the flag and forward the parsed transaction, while final_pump_volume
 * clears it. A passing start_pump reply, or a reply matching none of these prefixes, produces no
 * callback.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.utils.DebugLog
import org.json.JSONObject

internal class StartPumpResponse(
    private val callBack: IResponseCommandErrorCode?,
    private val connection: CBConnection,
    private val reStart: Boolean,
    private val jsonStart: JSONObject
) : IResponse {

    override fun response(error: ResponseError, string: String?) {
        // FAILED becomes START_PUMP_FAILED with no code or message. Any other error that arrives
        // with a null string produces no callback at all.
        if (error == ResponseError.FAILED) {
            callBack?.response(ResponseError.START_PUMP_FAILED, null, null, null)
        } else if (string != null) {
            DebugLog.e("Response Start Pump:$string")
            // The reply is parsed once before the prefix checks, and the transaction branches
            // reuse it. If parsing yields null, the safe call passes null as the transaction.
            val response = connection.getResponse(string)
            if (string.startsWith("start_pump")) {
                try {
                    DebugLog.e("Status Start Pump:${response?.resStatus()}")
                    // A null parse result or a passing status skips this block, so a successful
                    // start sends no callback.
                    if (response != null && !response.resStatus()) {
                        connection.makeCBCommand.statusPumping(false)
                        if (response.isCLConfigError()) {
                            // reStart tells the first attempt from the retry. For example, a first
                            // config error runs linkScan, then StartPumpRetryResponse calls
                            // startPump(true, ...). A second config error then reports
                            // NO_CL_CONFIG_ERROR instead of scanning again.
                            if (!this.reStart) {
                                connection.linkScan(
                                    StartPumpRetryResponse(
                                        connection = connection,
                                        jsonStart = jsonStart,
                                        callBack = callBack,
                                    )
                                )
                                // The early return stops the checks below from also sending
                                // START_PUMP_FAILED.
                                return
                            } else {
                                callBack?.response(
                                    ResponseError.NO_CL_CONFIG_ERROR,
                                    response.resCode(),
                                    response.resMessage(),
                                    null
                                )
                                return
                            }
                        }

                        // Any failing status that is neither a config error nor pumpAlReady ends
                        // as START_PUMP_FAILED with the device's code and message.
                        if (response.pumpAlReady()) {
                            callBack?.response(
                                ResponseError.TANK_ALREADY_IN_USE,
                                response.resCode(),
                                response.resMessage(),
                                null
                            )
                            return
                        } else {
                            callBack?.response(
                                ResponseError.START_PUMP_FAILED,
                                response.resCode(),
                                response.resMessage(),
                                null
                            )
                            return
                        }
                    }
                } catch (e: Exception) {
                    // An exception thrown while handling start_pump is only logged, so the
                    // callback is never invoked for that reply.
                    DebugLog.d(e.message)
                }
            } else if (string.startsWith("pump_transaction") || string.startsWith("pump_volume")) {
                connection.makeCBCommand.statusPumping(true)
                // The incoming error value is forwarded unchanged along with the parsed
                // transaction.
                callBack?.response(error, null, null, response?.parseTransaction(string))
            } else if (string.startsWith("final_pump_volume")) {
                connection.makeCBCommand.statusPumping(false)
                callBack?.response(error, null, null, response?.parseTransaction(string))
            }
        }
    }
}
