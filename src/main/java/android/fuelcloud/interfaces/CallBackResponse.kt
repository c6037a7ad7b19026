package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError
import java.net.Socket

/**
 * Outcome of opening the TCP socket to a device.
 */
interface CallBackResponse {
    fun onSuccess(mSocket: Socket?)

    fun onFailed(e: ResponseError?, error: String?)
}
