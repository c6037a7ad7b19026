package android.fuelcloud.interfaces

import android.fuelcloud.enums.ResponseError

/**
 * Progress of an OS install on a device, as the device reports it when polled.
 */
interface IResponseGetStatusInstallingOS {
    fun updatingOS(code: ResponseError, errorCode: Int, currentStep: Int, totalStep: Int, progress: Int, upgradeStatus: String)
}
