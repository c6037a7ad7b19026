package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Joining a pump's Wi-Fi: told when the attempt begins and how it ended.
 */
interface IResponseConnectWifi {
    fun beginConnectWifi()

    fun response(error: ResponseError, message: String?)
}
