package android.fuelcloud.api.resmodel

import okhttp3.ResponseBody

/**
 * Result of every APIHelper call. data is the reply's data, of the type the endpoint returns,
 * which callers cast to what they asked for.
 */
data class ResponseApi(
    val status: StatusApi?,
    val data: Any?,
    val error: ErrorResponse?,
    val refreshToken: SmsAuthenticateResponse?
) {
    companion object {
        /**
         * Status is always SUCCESS and error null here; data can still be null.
         */
        fun success(data: Any?, smsAuthenticateResponse: SmsAuthenticateResponse? = null): ResponseApi {
            return ResponseApi(StatusApi.SUCCESS, data, null, smsAuthenticateResponse)
        }

        /**
         * Data is always null on this path, and status may itself be null.
         */
        fun error(status: StatusApi?, body: ResponseBody? = null, error: ErrorResponse? = null, smsAuthenticateResponse: SmsAuthenticateResponse? = null): ResponseApi {
            return ResponseApi(status, null, error, smsAuthenticateResponse)
        }
    }
}
