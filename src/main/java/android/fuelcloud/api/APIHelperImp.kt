package android.fuelcloud.api

import android.fuelcloud.api.network.ErrorCode
import android.fuelcloud.api.resmodel.APITokenResponse
import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ErrorResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.utils.APP_PUSH_TOKEN
import android.fuelcloud.utils.APP_UUID
import android.fuelcloud.utils.BUILD_VERSION_CODE
import android.fuelcloud.utils.BUILD_VERSION_NAME
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MODEL_DEVICE
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.PORTAL_ID
import android.fuelcloud.utils.PREFIX_WIFI
import android.fuelcloud.utils.TYPE
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.contextApplication
import android.location.Location
import android.os.Build
import java.net.HttpURLConnection
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class APIHelperImp(val apiService: APIService) : APIHelper {

    var mAPIToken: String = ""
    val mediaType = "application/json; charset=utf-8".toMediaType()

    fun serverErrorResponse(): ErrorResponse {
        return ErrorResponse(
            message = "Server Error", code = 701
        )
    }

    /**
     * A null json makes every put a no-op.
     */
    fun addInformationDevice(json: JSONObject?) {
        try {
            val deviceJson = JSONObject()
            deviceJson.put("os", "Android " + Build.VERSION.SDK_INT)
            deviceJson.put("type", TYPE)
            deviceJson.put("build_version", BUILD_VERSION_NAME)
            deviceJson.put("build_number", BUILD_VERSION_CODE)
            deviceJson.put("model", MODEL_DEVICE)

            json?.put("device", deviceJson)
            json?.put("lang", Locale.getDefault().language)
            json?.put("app_uuid", APP_UUID)
            json?.put("push_token", APP_PUSH_TOKEN)
            json?.put("portal_id", PORTAL_ID)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    fun returnResponse(
        response: Response<*>, smsResponse: SmsAuthenticateResponse? = null
    ): ResponseApi {
        DebugLog.e("API Response:" + response.message())
        val result: ResponseApi
        try {
            // HTTP 405 keeps its own code; every other HTTP failure is reported as 701.
            if (!response.isSuccessful) {
                result = if (response.code() == 405) ResponseApi.error(
                    StatusApi.ERROR_SERVER, response.errorBody(), ErrorResponse(
                        "Server unavailable", 405
                    ), smsAuthenticateResponse = smsResponse
                ) else ResponseApi.error(
                    StatusApi.ERROR_SERVER, response.errorBody(), ErrorResponse(
                        "Server unavailable", 701
                    ), smsAuthenticateResponse = smsResponse
                )
            } else {
                // A 2xx reply still counts as an error unless the body's status is true. The
                // body's own error is passed on.
                result =
                    if (((response.body() as DataResponse?)?.status) == true) ResponseApi.success(
                        (response.body() as DataResponse?)?.data, smsAuthenticateResponse = smsResponse
                    ) else ResponseApi.error(
                        status = StatusApi.ERROR,
                        error = (response.body() as DataResponse?)?.error,
                        smsAuthenticateResponse = smsResponse
                    )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            result =
                ResponseApi.error(status = StatusApi.ERROR, error = (response.body() as DataResponse?)?.error, smsAuthenticateResponse = smsResponse)
        }
        return result
    }

    override suspend fun getCountriesList(): ResponseApi {
        try {
            val response = apiService.getCountriesList()
            // Only a successful HTTP response has a body, so a transport failure leaves the code
            // at 0 and skips token handling.
            val errorCode = (response.body() as DataResponse?)?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) { getCountriesList() }
            }
            return returnResponse(response)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ResponseApi.error(status = StatusApi.ERROR_SERVER, error = serverErrorResponse())
    }

    fun buildRequestGetTankList(location: Location?, arrMobile: JSONArray?): JSONObject {
        val request = JSONObject()
        location?.let {
            request.put("lat", location.latitude)
            request.put("lng", location.longitude)
        }

        val wifiName = NetworkHelper.mCurrentWifiName
        if (!wifiName.isNullOrEmpty()) {
            if (wifiName.contains("FMS_", true) || wifiName.contains(
                    PREFIX_WIFI, true
                )
            ) {
                // For an SSID like "FMS_12", lastMobile is "12". With no caller array, the suffix
                // is parsed as JSON array text. A parse failure is caught and leaves "mobile"
                // unset.
                val lastMobile = wifiName.substringAfterLast("_")
                try {
                    if (arrMobile == null) request.put(
                        "mobile", JSONArray(lastMobile)
                    )
                    else arrMobile.put(lastMobile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (arrMobile != null) request.put("mobile", arrMobile)

        // org.json drops the key when the value is null, so a missing SSID sends no "wifi_ssid".
        request.put("wifi_ssid", NetworkHelper.mCurrentWifiName)
        request.put("radius", 1609)
        return request
    }

    override suspend fun getTankList(
        tankId: String?, location: Location?, arrMobile: JSONArray?
    ): ResponseApi {
        val request = buildRequestGetTankList(location, arrMobile)
        // Device fields are added after the request is built and before it is serialised, so they
        // go into every tank list body.
        addInformationDevice(request)
        try {
            val requestBody = request.toString().toRequestBody(mediaType)
            val response = apiService.getTankList(tankId, mAPIToken, requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) {
                    getTankList(
                        tankId, location, arrMobile
                    )
                }
            }
            return returnResponse(response)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ResponseApi.error(
            status = StatusApi.ERROR_SERVER, error = serverErrorResponse()
        )
    }

    fun checkErrorToken(errorCode: Int): Boolean {
        return (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == 3007 || errorCode == ErrorCode.FC_TOKEN_EXPIRED.errorCode || errorCode == ErrorCode.FC_TOKEN_INVALID.errorCode)
    }

    // Renews the user token or the FC token depending on the error code, then retries the request.
    suspend fun handleErrorToken(
        response: Response<*>, requestAPI: suspend () -> ResponseApi
    ): ResponseApi {
        val errorCode = (response.body() as DataResponse?)?.error?.code
        // Only 401 and 3007 refresh the user token; the FC token codes take the next branch. Every
        // code here must also pass checkErrorToken, or this method is never reached for it.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == 3007) {
            val saveID = UtilsSharePreference.getUserID(contextApplication)
            val responseAPI = doRefreshToken(saveID)
            // A refresh with no data returns the original failed response, not a server error.
            if (responseAPI.data != null) {
                val userToken =
                    (responseAPI.data as SmsAuthenticateResponse?)?.token?.token ?: ""
                val saveID = (responseAPI.data as SmsAuthenticateResponse?)?.user?.id ?: ""
                UtilsSharePreference.updateUserToken(
                    contextApplication,
                    userToken,
                    saveID,
                )
                // Retries by re-entering the original call after the new token is stored. A
                // refreshed token that fails again re-enters this path.
                return requestAPI()
            } else {
                return returnResponse(response)
            }
        } else if (errorCode == ErrorCode.FC_TOKEN_EXPIRED.errorCode || errorCode == ErrorCode.FC_TOKEN_INVALID.errorCode) {
            val jsonResponse = getFCToken()
            // Null data and a non-success status both become error 701. The token is only stored
            // and the request retried when both checks pass.
            if ((jsonResponse.data as APITokenResponse?) == null) {
                return ResponseApi.error(
                    status = StatusApi.ERROR_SERVER, error = serverErrorResponse()
                )
            } else if (jsonResponse.status != StatusApi.SUCCESS) {
                return ResponseApi.error(
                    status = StatusApi.ERROR_SERVER, error = serverErrorResponse()
                )
            } else {
                val tokenAPI = (jsonResponse.data as APITokenResponse).token
                UtilsSharePreference.updateFCToken(
                    contextApplication,
                    tokenAPI ?: "",
                )
                return requestAPI()
            }
        } else {
            return returnResponse(response)
        }
    }

}
