/*
 * An error brings a nullable code and a message, and a success brings the parsed
 * AppSettingResponse.
 */
package android.fuelcloud.interfaces

import android.fuelcloud.api.resmodel.AppSettingResponse

/**
 * Reply of the app-settings call.
 */
interface IResponseFetchAppSetting {
    fun responseError(code: Int?, message: String)

    fun responseSuccess(response: AppSettingResponse)
}
