package android.fuelcloud.api.resmodel

import okhttp3.ResponseBody

data class ResponseApi<out T>(
    val status: StatusApi?,
    val data: T?,
    val error: ErrorResponse?,
    val refreshToken: SmsAuthenticateResponse?
) {
    companion object {
        /**
         * Status is always SUCCESS and error null here; data can still be null when T is nullable.
         */
        fun <T> success(data: T, refreshToken: SmsAuthenticateResponse?): ResponseApi<T> {
            return ResponseApi(StatusApi.SUCCESS, data, null, refreshToken)
        }

        /**
         * Data is always null on this path, and status may itself be null.
         */
        fun <T> error(status: StatusApi?, body: ResponseBody?, error: ErrorResponse?, refreshToken: SmsAuthenticateResponse?): ResponseApi<T> {
            return ResponseApi(status, null, error, refreshToken)
        }
    }
}
