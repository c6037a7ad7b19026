/*
 * Sends the app's server requests. Each method builds a JSON body (the issue report uses a
 * multipart form), stamps it with device and app metadata through addInformationDevice, posts it
 * through apiService, and maps the Retrofit response to a ResponseApi with returnResponse. Most
 * methods read the error code from the response body. When checkErrorToken flags that code, they
 * pass the response and a lambda that repeats the same call to handleErrorToken. handleErrorToken
 * renews the user token through doRefreshToken or the FC token through getFCToken, stores the new
 * token in UtilsSharePreference and runs the lambda once, using retriedTokenErrors as shared state
 * so the same code is not renewed a second time. buildTransactionBody turns a TransactionEntity
 * into the transaction JSON that doSubmitTransaction posts, and most request methods turn caught
 * exceptions into ERROR_SERVER results.
 */
package android.fuelcloud.api

import android.content.Context
import android.fuelcloud.api.network.ErrorCode
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.network.httpClient
import android.fuelcloud.api.resmodel.APITokenResponse
import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ErrorCodeResponse
import android.fuelcloud.api.resmodel.ErrorResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.APP_PUSH_TOKEN
import android.fuelcloud.utils.APP_UUID
import android.fuelcloud.utils.AUTH_DOWNLOAD_FILE
import android.fuelcloud.utils.BUILD_VERSION_CODE
import android.fuelcloud.utils.BUILD_VERSION_NAME
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.KEY_HASH_TOKEN_API
import android.fuelcloud.utils.MODEL_DEVICE
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.PORTAL_ID
import android.fuelcloud.utils.PREFIX_WIFI
import android.fuelcloud.utils.TYPE
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.contextApplication
import android.fuelcloud.utils.getDateFromString
import android.fuelcloud.utils.hashString
import android.fuelcloud.utils.lastFiveCharacterSerialNumber
import android.fuelcloud.utils.roundOffDecimal
import android.fuelcloud.utils.toRequestBody
import android.location.Location
import android.os.Build
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Implements APIHelper over one injected APIService, which carries every request except
 * doReportProblem and getBetaOS. The retry state in retriedTokenErrors belongs to the instance, so
 * all calls made through one instance share it.
 */
@Suppress("DEPRECATION")
class APIHelperImp(val apiService: APIService) : APIHelper {

    /**
     * Sent only as the token argument of getTankList. No method here assigns it, so it holds
     * whatever an outside caller set, or the empty string.
     */
    var mAPIToken: String = ""
    // The token errors whose request is being retried after a renewal: the same error again is
    // answered as it is rather than renewed again.
    private val retriedTokenErrors = HashSet<Int?>()
    /**
     * JSON content type used for every request body except the multipart issue report.
     */
    val mediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Builds a new generic failure with code 701. returnResponse gives the same code to HTTP
     * failures other than 405, and catch blocks return this value inside ERROR_SERVER results.
     */
    fun serverErrorResponse(): ErrorResponse {
        return ErrorResponse(
            msg = "Server Error", code = 701
        )
    }

    /**
     * Writes into the given object in place: a nested "device" object plus the lang, app_uuid,
     * push_token and portal_id keys. JSONObject.put replaces an existing key, so calling this
     * twice on the same object refreshes these values rather than duplicating them. A null value
     * for any of them removes its key. With a null json the device object is built and dropped. A
     * JSONException stops the remaining puts and is only logged.
     */
    fun addInformationDevice(json: JSONObject?) {
        try {
            val deviceJson = JSONObject()
            // The SDK level is appended to a fixed prefix, so API level 33 is sent as "Android
            // 33".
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

    /**
     * Maps one Retrofit response to a ResponseApi in three cases and passes smsResponse through
     * each. An unsuccessful HTTP status gives ERROR_SERVER with the raw error body and an
     * ErrorResponse whose code is 405 for a 405 reply and 701 for any other, so a 503 reply
     * becomes ("Server unavailable", 701). A successful reply is read as DataResponse: status true
     * gives success with its data, while false or a missing body gives ERROR with the body's
     * error, which is null when there is no body.
     */
    fun returnResponse(
        response: Response<*>, smsResponse: SmsAuthenticateResponse? = null
    ): ResponseApi {
        // Logs only the HTTP status message, not the body.
        DebugLog.e("API Response:" + response.message())
        var result: ResponseApi
        try {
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
            // A failure while mapping is logged, and the result is built again as ERROR from the
            // body's error.
            ex.printStackTrace()
            result =
                ResponseApi.error(status = StatusApi.ERROR, error = (response.body() as DataResponse?)?.error, smsAuthenticateResponse = smsResponse)
        }
        return result
    }

    /**
     * Shows the pattern most request methods here follow. The call is sent and the body's error
     * code is read, with 0 when the body or error is missing. Token errors go to handleErrorToken
     * with a lambda that repeats this same call; anything else is mapped by returnResponse. This
     * call sends no body.
     */
    override suspend fun getCountriesList(): ResponseApi {
        try {
            val response = apiService.getCountriesList()
            val errorCode = (response.body() as DataResponse?)?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) { getCountriesList() }
            }
            return returnResponse(response)
        } catch (exception: Exception) {
            // Network or conversion failures end here and fall through to the generic ERROR_SERVER
            // result below.
            exception.printStackTrace()
        }
        return ResponseApi.error(status = StatusApi.ERROR_SERVER, error = serverErrorResponse())
    }

    /**
     * Builds the getTankList body, adding coordinates only when a location is known. When the
     * current Wi-Fi SSID contains "FMS_" or PREFIX_WIFI, ignoring case, the text after its last
     * underscore is added to "mobile". It goes into a new array when arrMobile is null, or is
     * appended to the caller's arrMobile, which is changed in place. An SSID with no underscore is
     * used whole, because substringAfterLast returns the full string when the delimiter is
     * missing.
     */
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
                // For an SSID like "FMS_12", lastMobile is "12". With no caller array, "mobile" is
                // sent as ["12"].
                val lastMobile = wifiName.substringAfterLast("_")
                try {
                    if (arrMobile == null) request.put(
                        "mobile", JSONArray().put(lastMobile)
                    )
                    else arrMobile.put(lastMobile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Needed because the append above only changes arrMobile; this line puts the caller's
        // array, now holding the suffix, into the body. When arrMobile is null the key was already
        // set above.
        if (arrMobile != null) request.put("mobile", arrMobile)

        // Sent even when no Wi-Fi name is known, in which case the value is the empty string.
        request.put("wifi_ssid", NetworkHelper.mCurrentWifiName)
        request.put("radius", 1609)
        return request
    }

    /**
     * Device metadata is added after the tank body is built, so its keys sit alongside lat, lng,
     * mobile and wifi_ssid. A token-error retry calls getTankList again with the same arguments,
     * which builds the body again.
     */
    override suspend fun getTankList(
        tankId: String?, location: Location?, arrMobile: JSONArray?
    ): ResponseApi {
        val request = buildRequestGetTankList(location, arrMobile)
        addInformationDevice(request)
        try {
            val requestBody = request.toString().toRequestBody(mediaType)
            // tankId and mAPIToken are passed as separate arguments of the service call, next to
            // the JSON body.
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

    /**
     * Decides which body error codes count as token errors: 401, 3007, and the FC_TOKEN_EXPIRED
     * and FC_TOKEN_INVALID codes. These are codes inside the JSON error object, not the HTTP
     * status, so a reply with HTTP 200 and error code 401 counts. Callers pass 0 for a missing
     * body or error.
     */
    fun checkErrorToken(errorCode: Int): Boolean {
        return (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == 3007 || errorCode == ErrorCode.FC_TOKEN_EXPIRED.errorCode || errorCode == ErrorCode.FC_TOKEN_INVALID.errorCode)
    }

    // Renews the user token or the FC token depending on the error code, then retries the request.
    suspend fun handleErrorToken(
        response: Response<*>, requestAPI: suspend () -> ResponseApi
    ): ResponseApi {
        // The code is read again from the body here. A missing body or error gives null, which
        // matches no branch and falls to the final returnResponse.
        val errorCode = (response.body() as DataResponse?)?.error?.code
        // A code already in the set means this response came from the retry that an earlier
        // renewal started, and answering it as it is stops a renew-and-retry loop. With 3007, the
        // first call adds 3007 and retries. The retry gets 3007 again and returns its response,
        // and the finally then removes 3007.
        if (errorCode in retriedTokenErrors) return returnResponse(response)
        // For user token errors, the saved user ID is sent to doRefreshToken. doRefreshToken never
        // calls handleErrorToken itself, so the renewal cannot recurse.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == 3007) {
            val saveID = UtilsSharePreference.getUserID(contextApplication)
            val responseAPI = doRefreshToken(saveID)
            // Only a refresh whose result carries data is treated as a success.
            if (responseAPI.data != null) {
                // A missing token or user ID is stored as an empty string rather than skipped.
                val userToken =
                    (responseAPI.data as SmsAuthenticateResponse?)?.token?.token ?: ""
                // This inner saveID shadows the one read from preferences, so the ID stored is the
                // one the server returned.
                val saveID = (responseAPI.data as SmsAuthenticateResponse?)?.user?.id ?: ""
                UtilsSharePreference.updateUserToken(
                    contextApplication,
                    userToken,
                    saveID,
                )
                // Retries by re-entering the original call after the new token is stored, once.
                retriedTokenErrors.add(errorCode)
                // The finally clears the marker even when the retry throws, so later, unrelated
                // requests can still renew for this code.
                return try { requestAPI() } finally { retriedTokenErrors.remove(errorCode) }
            } else {
                // A failed refresh answers the original token-error response, not the refresh
                // result.
                return returnResponse(response)
            }
        } else if (errorCode == ErrorCode.FC_TOKEN_EXPIRED.errorCode || errorCode == ErrorCode.FC_TOKEN_INVALID.errorCode) {
            // For FC token errors, a new FC token is fetched with getFCToken.
            val jsonResponse = getFCToken()
            // getFCToken reports success only with non-null data, so any failed fetch ends in one
            // of these two branches. The caller then gets the generic ERROR_SERVER result instead
            // of the original response.
            if ((jsonResponse.data as APITokenResponse?) == null) {
                return ResponseApi.error(
                    status = StatusApi.ERROR_SERVER, error = serverErrorResponse()
                )
            } else if (jsonResponse.status != StatusApi.SUCCESS) {
                return ResponseApi.error(
                    status = StatusApi.ERROR_SERVER, error = serverErrorResponse()
                )
            } else {
                // A success whose token is null stores the empty string, and the request is still
                // retried.
                val tokenAPI = (jsonResponse.data as APITokenResponse).token
                UtilsSharePreference.updateFCToken(
                    contextApplication,
                    tokenAPI ?: "",
                )
                retriedTokenErrors.add(errorCode)
                return try { requestAPI() } finally { retriedTokenErrors.remove(errorCode) }
            }
        } else {
            // Any other code is answered unchanged, with no renewal.
            return returnResponse(response)
        }
    }

    /**
     * Builds the tank login body. PINs go through AES256Util.encrypts and, like the phone and SMS
     * code, are sent only when non-empty. Relay fields and tank_id come from relayEntity. A null
     * relayEntity or null field gives a null value, and JSONObject.put with null removes the key,
     * so those keys are left out. Coordinates are added only when location is known.
     */
    override suspend fun doTankLogin(
        driverId: String?,
        location: Location?,
        relayEntity: RelayEntity?,
        driverType: Int,
        pin: String?,
        secondPin: String?,
        phone: String?,
        smsCode: String?
    ): ResponseApi {
        val obj = JSONObject()
        location?.let {
            obj.put("lat", it.latitude)
            obj.put("lng", it.longitude)
        }
        obj.put("tank_id", relayEntity?.tankEntity?.id)
        obj.put("driver_type", driverType)
        obj.put("serial", relayEntity?.serial)
        if (!pin.isNullOrEmpty()) obj.put("pin_6", AES256Util.encrypts(pin))
        if (!secondPin.isNullOrEmpty()) obj.put("second_pin", AES256Util.encrypts(secondPin))
        if (!phone.isNullOrEmpty()) obj.put("phone", phone)
        if (!smsCode.isNullOrEmpty()) obj.put("sms_code", smsCode)
        obj.put("unit", relayEntity?.unit)
        obj.put("port", relayEntity?.port)
        obj.put("device_id", relayEntity?.deviceID)
        obj.put("relay_id", relayEntity?.relayId)
        obj.put("limit_vehicle", 1)
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            val response = apiService.doTankLogin(driverId, buildRequestBody)
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                // Token problem: let the handler refresh it and repeat the login
                handleErrorToken(response) {
                    // The retry resends the same arguments, so the PINs are encrypted again when
                    // the body is rebuilt.
                    doTankLogin(driverId, location, relayEntity, driverType, pin, secondPin, phone, smsCode)
                }
            } else {
                // Maps the reply without any SMS response attached.
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Builds the unlock body with driver_type fixed at 1 and cardSerial sent as device_id. This
     * call has no token-error retry, so a token error comes back as the ERROR result from
     * returnResponse.
     */
    override suspend fun doUnLockTank(
        tankId: String?,
        pin: String?,
        tankSerial: String?,
        cardSerial: String?
    ): ResponseApi {
        val obj = JSONObject()
        obj.put("tank_id", tankId)
        obj.put("device_id", cardSerial)
        obj.put("driver_type", 1)
        obj.put("serial", tankSerial)
        // Unlike doTankLogin, the PIN is encrypted without an empty check.
        obj.put("pin_6", AES256Util.encrypts(pin))
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            val response = apiService.doUnLockTank(buildRequestBody)
            returnResponse(response, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Sends coordinates as 0.0 when location is null, whereas doTankLogin leaves them out. This
     * call has no token-error retry.
     */
    suspend fun getTankTransfer(
        driverId: String?,
        tankId: String?,
        location: Location?
    ): ResponseApi {
        val obj = JSONObject()
        obj.put("tank_id", tankId)
        obj.put("driver_id", driverId)
        obj.put("lat", location?.latitude ?: 0.0)
        obj.put("lng", location?.longitude ?: 0.0)
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            val response = apiService.getTankTransfer(buildRequestBody)
            returnResponse(response, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * tank_id and company_id are sent as empty strings when null, so both keys are always present.
     * search_all_field appears only when isId is true, and coordinates fall back to 0.
     */
    override suspend fun doSearchTank(
        driverId: String?,
        tankId: String?,
        value: String?,
        companyId: String?,
        isId: Boolean,
        location: Location?
    ): ResponseApi {
        val obj = JSONObject()
        obj.put("driver_id", driverId)
        obj.put("value", value)
        obj.put("is_id", isId)
        obj.put("tank_id", tankId ?: "")
        obj.put("company_id", companyId ?: "")
        if (isId) obj.put("search_all_field", true)
        obj.put("lat", location?.latitude ?: 0)
        obj.put("lng", location?.longitude ?: 0)
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            // No token-error retry here; errors go straight to returnResponse.
            val response = apiService.doSearchTank(body = buildRequestBody)
            returnResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Sends the same body as doSearchTank without coordinates, and token errors are not retried.
     */
    override suspend fun doSearchVehicle(
        driverId: String?,
        tankId: String?,
        value: String?,
        companyId: String?,
        isId: Boolean
    ): ResponseApi {
        val obj = JSONObject()
        obj.put("driver_id", driverId)
        obj.put("value", value)
        obj.put("is_id", isId)
        obj.put("tank_id", tankId ?: "")
        obj.put("company_id", companyId ?: "")
        if (isId) obj.put("search_all_field", true)
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            val response = apiService.doSearchVehicle(body = buildRequestBody)
            returnResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    // Suspend calls that create transactions, update transaction processing, fetch the PIN length,
    // authenticate with SMS and request a login SMS, each with its error handling.
    suspend fun doCreateTransaction(
        tankId: String,
        tran: JSONObject,
        isWebview: Boolean,
        logTND: JSONObject?,
        wifiName: String,
        tsp: JSONArray?
    ): ResponseApi {
        // The caller's transaction object is nested unchanged under "transaction"; device_info is
        // added only when logTND is given.
        val obj = JSONObject().apply {
            put("transaction", tran)
            logTND?.let { put("device_info", it) }
        }
        // Only webview transactions get the mobile list and a Wi-Fi name.
        if (isWebview) {
            tsp?.let { obj.put("mobile", it) }
            // A serial missing from tran reads as the sixteen-zero default, and that value sends
            // no wifi_ssid.
            val serialNumber = tran.optString("serial", "0000000000000000")
            if (serialNumber != "0000000000000000") {
                // The current SSID is used only when it is longer than 10 characters. Otherwise
                // the name is wifiName followed by what lastFiveCharacterSerialNumber returns for
                // the serial. For example, a current SSID of "FMS_ABC" has 7 characters, so the
                // built name is used.
                val ssid = if (NetworkHelper.mCurrentWifiName.isNotEmpty() && NetworkHelper.mCurrentWifiName.length > 10) NetworkHelper.mCurrentWifiName else wifiName + lastFiveCharacterSerialNumber(serialNumber)
                obj.put("wifi_ssid", ssid)
            }
        }
        addInformationDevice(obj)
        try {
            val responseApi = apiService.doCreateTransaction(
                tankId, obj.toString().toRequestBody(mediaType)
            )
            val responseError = responseApi.body() as DataResponse?
            return if (checkErrorToken(responseError?.error?.code ?: 0))
                // The retry repeats the call with the same tran object, so the rebuilt body nests
                // the same transaction.
                handleErrorToken(responseApi) { doCreateTransaction(tankId, tran, isWebview, logTND, wifiName, tsp) }
            else returnResponse(responseApi, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
    }

    /**
     * Sends a status update without waiting on the outcome. The transaction ID goes out as both id
     * and transaction_id, the reply is not read, token errors are not retried and exceptions are
     * only logged, so callers cannot tell whether the update reached the server.
     */
    override suspend fun doUpdateProcessTransaction(
        transactionID: String,
        status: Int,
        logTND: JSONObject?
    ) {
        val obj = JSONObject()
        obj.put("transaction", JSONObject().apply {
            put("id", transactionID)
            put("status", status)
            put("transaction_id", transactionID)
        })
        logTND?.let { obj.put("device_info", it) }
        addInformationDevice(obj)
        try {
            // Uses the JSONObject toRequestBody extension from utils instead of converting to a
            // string first.
            apiService.doUpdateTransactionProcess(obj.toRequestBody(mediaType))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override suspend fun getPinLength(countryCode: String, phoneNumber: String, tankId: String?): ResponseApi {
        val end: String
        val obj = JSONObject()
        // If tankId is not empty, this means get-company-settings
        if (!tankId.isNullOrEmpty()) {
            // The endpoint path is passed to the service. Only the user/app-settings path sends
            // the phone country code, while both paths send the phone.
            end = "get-company-settings"
            obj.put("tank_id", tankId)
        } else {
            end = "user/app-settings"
            obj.put("phone_country_code", countryCode)
        }
        obj.put("phone", phoneNumber)
        addInformationDevice(obj)
        try {
            val body = obj.toString().toRequestBody(mediaType)
            return returnResponse(apiService.getPinLength(end, body), null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // A failure here carries no ErrorResponse, unlike the generic 701 result most calls
        // return.
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, null, null)
    }

    /**
     * The PIN goes through AES256Util.encrypts, and token errors are not retried.
     */
    override suspend fun doSmsAuthenticate(tankId: String, phone: String, pin: String): ResponseApi {
        val obj = JSONObject()
        obj.put("tank_id", tankId)
        obj.put("phone", phone)
        obj.put("pin_6", AES256Util.encrypts(pin))
        addInformationDevice(obj)
        try {
            val body = obj.toString().toRequestBody(mediaType)
            val result = apiService.doSmsAuthenticate(body)
            return returnResponse(result, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
    }

    /**
     * Device metadata is added before tank_id; the order has no effect because no key overlaps.
     */
    override suspend fun doUserTankLoginSendSMS(tankId: String?): ResponseApi {
        val obj = JSONObject()
        addInformationDevice(obj)
        obj.put("tank_id", tankId)
        try {
            val responseApi = apiService.doUserTankLoginSendSMS(obj.toString().toRequestBody(mediaType))
            val responseError = responseApi.body() as DataResponse?
            return if (checkErrorToken(responseError?.error?.code ?: 0))
                handleErrorToken(responseApi) {
                    doUserTankLoginSendSMS(tankId)
                }
            else returnResponse(responseApi, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
    }

    /**
     * The phone number is sent under user_id together with the SMS code, and token errors are not
     * retried.
     */
    override suspend fun doUserLogin(phoneNumber: String?, smsCode: String?): ResponseApi {
        val objRequest = JSONObject()
        objRequest.put("user_id", phoneNumber)
        objRequest.put("sms_code", smsCode)
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString()
                .toRequestBody(mediaType)
            return returnResponse(apiService.doUserLogin(requestBody), null)
        } catch (e : Exception) {
            e.printStackTrace()
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * isOrg selects the path prefix: empty when true, "user/" otherwise. The catch returns the
     * generic result without logging the exception.
     */
    override suspend fun getAppSetting(isOrg: Boolean): ResponseApi {
        val objRequest = JSONObject()
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString()
                .toRequestBody(mediaType)
            val response = apiService.getAppSetting(if (isOrg) "" else "user/", requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) { getAppSetting(isOrg) }
            } else {
                return returnResponse(response, null)
            }
        } catch (e : Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * The body carries only device metadata, and token errors are retried.
     */
    override suspend fun getTruckSite(): ResponseApi {
        val objRequest = JSONObject()
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString().toRequestBody(mediaType)
            val response = apiService.getTruckSite(requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            return if (checkErrorToken(errorCode)) {
                handleErrorToken(response) { getTruckSite() }
            } else {
                returnResponse(response, null)
            }
        } catch (e : Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Sends truckId as truck_id; a null truckId leaves the key out.
     */
    override suspend fun doCreateShift(truckId: String?): ResponseApi {
        val objRequest = JSONObject()
        objRequest.put("truck_id", truckId)
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString().toRequestBody(mediaType)
            val response = apiService.doCreateShift(requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) { doCreateShift(truckId) }
            } else {
                return returnResponse(response, null)
            }
        } catch (e : Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * customerId goes out under the key location_id.
     */
    override suspend fun getTankSite(customerId: String?): ResponseApi {
        val objRequest = JSONObject()
        objRequest.put("location_id", customerId)
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString().toRequestBody(mediaType)
            val response = apiService.getTankSite(requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(response) { getTankSite(customerId) }
            } else {
                return returnResponse(response, null)
            }
        } catch (e : Exception) {
            e.printStackTrace()
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    // A response whose error code marks a token error is handed to handleErrorToken
    // together with a lambda that sends the same request again.
    override suspend fun doClearInventory(jsonObject: JSONObject): ResponseApi {
        // Device metadata is written into the caller's object, so the caller sees it changed after
        // the call.
        addInformationDevice(jsonObject)
        return try {
            val dataObject: DataResponse?
            val response = try {
                apiService.doClearInventory(jsonObject.toRequestBody(mediaType))
            } catch (e: Exception) {
                e.printStackTrace()
                return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
            }
            dataObject = response.body()
            if (checkErrorToken(dataObject?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    // The retry passes the same object, which already carries device metadata;
                    // addInformationDevice overwrites those keys rather than repeating them.
                    doClearInventory(jsonObject)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * A null barcode leaves out "value", so the body then holds device metadata only.
     */
    override suspend fun getTruckProductList(barcode: String?): ResponseApi {
        val jsonObject = JSONObject()
        barcode?.let { jsonObject.put("value", it) }
        addInformationDevice(jsonObject)
        return try {
            val response = try {
                apiService.getTruckProductList(jsonObject.toRequestBody(mediaType))
            } catch (e: Exception) {
                e.printStackTrace()
                return ResponseApi.error(
                    StatusApi.ERROR_SERVER, null, serverErrorResponse(), null
                )
            }
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    getTruckProductList(barcode)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Follows the same flow as doClearInventory: the caller's dataObject receives the device
     * metadata and is reused by the retry.
     */
    override suspend fun doCreateManualLoad(dataObject: JSONObject): ResponseApi {
        addInformationDevice(dataObject)
        return try {
            val response = try {
                apiService.doCreateManualLoad(dataObject.toRequestBody(mediaType))
            } catch (e: Exception) {
                e.printStackTrace()
                return ResponseApi.error(
                    StatusApi.ERROR_SERVER, null, serverErrorResponse(), null
                )
            }

            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    doCreateManualLoad(dataObject)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * lat and lng are added only with a last position, and value only with a query. location_id is
     * left out when null.
     */
    override suspend fun getDeliverySite(
        locationId: String?, query: String?, lastPosition: Location?
    ): ResponseApi {
        val jObject = JSONObject().apply {
            put("location_id", locationId)
            if (lastPosition != null) {
                put("lat", lastPosition.latitude)
                put("lng", lastPosition.longitude)
            }
            if (query != null) put("value", query)
        }
        addInformationDevice(jObject)

        return try {
            val response = try {
                apiService.getDeliverySite(jObject.toString().toRequestBody(mediaType))
            } catch (e: Exception) {
                // Unlike the methods above, send failures here are not logged.
                return ResponseApi.error(
                    StatusApi.ERROR_SERVER, null, serverErrorResponse(), null
                )
            }
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    getDeliverySite(locationId, query, lastPosition)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Sends locationId as location_id; a null leaves the body with device metadata only.
     */
    override suspend fun getDeliveryPump(locationId: String?): ResponseApi {
        val jObject = JSONObject().apply {
            put("location_id", locationId)
        }
        addInformationDevice(jObject)

        return try {
            val response = try {
                apiService.getDeliveryPump(jObject.toRequestBody(mediaType))
            } catch (e: Exception) {
                return ResponseApi.error(
                    StatusApi.ERROR_SERVER, null, serverErrorResponse(), null
                )
            }
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    getDeliveryPump(locationId)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * is_truck_system is always true, and page is added only when given.
     */
    override suspend fun getTransactionHistory(page: Int?): ResponseApi {
        val obj: JSONObject = JSONObject()
        obj.put("is_truck_system", true)
        page?.let {
            obj.put("page", it)
        }
        this.addInformationDevice(obj)
        try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request: Response<DataResponse> = apiService.getTransactionHistory(body)
            val code = request.body()?.error?.code ?: 0
            return if (!checkErrorToken(code)) {
                returnResponse(request, null)
            } else {
                // retry when token error
                return handleErrorToken(request, {
                    getTransactionHistory(page)
                })
            }
        } catch (e: Exception) {
            return ResponseApi.error(
                body = null,
                status = StatusApi.ERROR_SERVER,
                error = serverErrorResponse()
            )
        }
    }

    /**
     * openShiftId is sent as shift_id; a null leaves the key out.
     */
    override suspend fun getShiftSummary(openShiftId: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        obj.put("shift_id", openShiftId)
        this.addInformationDevice(obj)
        try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request: Response<DataResponse> = apiService.getShiftSummary(body)
            val code = request.body()?.error?.code ?: 0
            return if (!checkErrorToken(code)) {
                returnResponse(request, null)
            } else {
                // retry when token error
                return handleErrorToken(request, {
                    getShiftSummary(openShiftId)
                })
            }
        } catch (e: Exception) {
            return ResponseApi.error(
                body = null,
                status = StatusApi.ERROR_SERVER,
                error = serverErrorResponse()
            )
        }
    }

    /**
     * Posts to the same refresh endpoint as doRefreshToken but without a user_id, and never checks
     * for token errors.
     */
    override suspend fun refreshToken(): ResponseApi {
        val obj: JSONObject = JSONObject()
        this.addInformationDevice(obj)
        return try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request = this.apiService.doRefreshToken(body)
            returnResponse(request, null)
        } catch (e: Exception) {
            ResponseApi.error(
                body = null,
                status = StatusApi.ERROR_SERVER,
                error = serverErrorResponse()
            )
        }
    }

    /**
     * handleErrorToken calls this for user token errors, so it does not go through
     * handleErrorToken itself. Its result is returned exactly as returnResponse maps it.
     */
    override suspend fun doRefreshToken(userID: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        obj.put("user_id", userID)
        this.addInformationDevice(obj)
        return try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request = this.apiService.doRefreshToken(body)
            returnResponse(request, null)
        } catch (e: Exception) {
            ResponseApi.error(
                body = null,
                status = StatusApi.ERROR_SERVER,
                error = serverErrorResponse()
            )
        }
    }

    /**
     * Sends shiftId under "id".
     */
    override suspend fun doExtendShift(shiftId: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        obj.put("id", shiftId)
        this.addInformationDevice(obj)
        try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request: Response<DataResponse> = apiService.doExtendShift(body)
            val code = request.body()?.error?.code ?: 0
            return if (!checkErrorToken(code)) {
                returnResponse(request, null)
            } else {
                // retry when token error
                return handleErrorToken(request, {
                    doExtendShift(shiftId)
                })
            }
        } catch (e: Exception) {
            return ResponseApi.error(
                body = null,
                status = StatusApi.ERROR_SERVER,
                error = serverErrorResponse()
            )
        }
    }

    /**
     * Sends the shift ID under "id", the same body as doExtendShift.
     */
    override suspend fun doEndShift(shift_id: String): ResponseApi {
        val bodyObject = JSONObject()
        bodyObject.put("id", shift_id)
        addInformationDevice(bodyObject)
        return try {
            val apiResponse = apiService.doEndShift(bodyObject.toRequestBody(mediaType))
            var mData: DataResponse? = apiResponse.body()

            var errorCode = mData?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(apiResponse) { doEndShift(shift_id) }
            } else {
                // Inside a try used as an expression, this value becomes the method's result,
                // while the token branch above returns directly.
                returnResponse(apiResponse, null)
            }
        } catch (e: Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * The body carries only device metadata.
     */
    override suspend fun getUserProfile(): ResponseApi {
        val bodyObject = JSONObject()
        addInformationDevice(bodyObject)
        return try {
            val apiResponse = apiService.getUserProfile(bodyObject.toRequestBody(mediaType))
            var mData: DataResponse? = apiResponse.body()

            var errorCode = mData?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                return handleErrorToken(apiResponse) { getUserProfile() }
            } else {
                returnResponse(apiResponse, null)
            }
        } catch (e: Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Turns a TransactionEntity into one transaction JSON and changes the entity along the way.
     * First each entry of t.array is split into key and value. Known keys, or their f_N aliases,
     * overwrite entity fields, and other keys become one-key objects in the field list. The JSON
     * is then built from the entity, with fields and custom_fields added only when isAddField is
     * true. Returns null when a t_installer entry was seen.
     */
    fun buildTransactionBody(t: TransactionEntity, isAddField: Boolean, isCheckFuelCard: Boolean): JSONObject? {

        val jTData = JSONObject()

        val jFields = JSONArray()
        //check items
        var keyStr = ""
        var valueStr = ""
        // Logs the raw entries before they change the entity.
        DebugLog.writeInstabugLog("array:" + t.array?.toString())
        // An entry containing ":" splits there, so "t_price:2,5" gives key t_price and value
        // "2,5". Only the first two pieces count, so "a:b:c" gives value "b". Any other entry
        // splits on "=" with braces removed, so "{shift_id=9}" gives shift_id and "9". An entry
        // with neither separator gives an empty key and is ignored.
        t.array?.forEach { item ->
            if (item.toString().split(":").size > 1) {
                keyStr = if (item.toString().split(":").size > 1) item.toString().split(":")[0] else ""
                valueStr = if (item.toString().split(":").size > 1) item.toString().split(":")[1] else "" // Handle potential index out of bounds
            } else {
                try {
                    keyStr = if (item.toString().split("=").size > 1) item.toString().split("=")[0] else ""
                    keyStr = keyStr.replace("{", "")

                    valueStr = if (item.toString().split("=").size > 1) item.toString().split("=")[1] else ""
                    valueStr = valueStr.replace("}", "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    valueStr = ""
                }
            }

            if (keyStr.length > 0) {
                if (keyStr == "latitude" || "latitude".contains(keyStr) || keyStr == "f_9") {
                    t.latitude = valueStr
                } else if (keyStr == "longitude" || "longitude".contains(keyStr) || keyStr == "f_10") {
                    t.longitude = valueStr
                } else if (keyStr == "t_device_id" || keyStr == "f_4") {
                    t.deviceId = valueStr
                } else if (keyStr == "t_price" || keyStr == "f_5") {
                    // Commas become decimal points, so "2,5" sets price 2.5. Text that still does
                    // not parse throws NumberFormatException, which this method does not catch.
                    t.price = valueStr.replace(",", ".").toDouble()
                } else if (keyStr == "t_timestamp" || keyStr == "f_7") {
                    // A timestamp that does not parse as a Long leaves the previous value.
                    try {
                        t.timestamp = valueStr.toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (keyStr == "t_tax" || keyStr == "f_6") {
                    t.tax = valueStr.replace(",", ".").toDouble()
                } else if (keyStr == "t_unit") {
                    t.tankUnit = valueStr
                } else if (keyStr == "group_id" || keyStr == "f_2") {
                    t.groupID = valueStr
                } else if (keyStr == "shift_id" || keyStr == "f_3") {
                    t.shiftID = valueStr
                } else if (keyStr == "t_offline" || keyStr == "f_1") {
                    // "0.0" and "1.0" are accepted as 0 and 1. Any other value must parse as an
                    // Int, or the previous offline value stays.
                    when (valueStr) {
                        "0.0", "0" -> t.offline = 0
                        "1.0", "1" -> t.offline = 1
                        else -> try {
                            t.offline = valueStr.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else if (keyStr == "transaction_id") {
                    t.id = valueStr
                } else if (keyStr == "destination_id" || keyStr == "f_8") { //f8 destination id
                    t.destinationID = valueStr
                } else if (keyStr == "t_installer") {
                    // The value is ignored; the flag alone makes the method return null.
                    t.sendToServer = true
                } else {
                    // Keys not matched above, such as "note" from "note:abc", go to the field list
                    // as {"note":"abc"}.
                    val jsonObject = JSONObject()
                    jsonObject.put(keyStr, valueStr)
                    jFields.put(jsonObject)
                }
            }
        }

        // t.id may just have been set by a transaction_id entry.
        jTData.put("id", t.id)

        val createdString = t.createdString
        val created = t.created

        // Derive the creation times from created_string when created is 0
        if (!(createdString.isNullOrEmpty()) && created != null && created.toLong() == 0L) {
            // The parsed time is in milliseconds, and seconds come from integer division, so
            // 90,500 ms gives created 90 while created_time keeps 90,500. A positive startEpoc
            // takes precedence for created in both branches.
            val date = getDateFromString(t.createdString)
            val creationTimeInSeconds = (date.time) / 1000

            if (t.startEpoc != null && (t.startEpoc ?: 0) > 0) {
                jTData.put("created", t.startEpoc)
            } else {
                jTData.put("created", creationTimeInSeconds)
            }

            jTData.put("created_time", date.time)
        } else {
            if (t.startEpoc != null && (t.startEpoc ?: 0) > 0) {
                jTData.put("created", t.startEpoc)
            } else {
                jTData.put("created", t.created)
            }
            // Here created_time comes from the entity, not from the parsed string.
            jTData.put("created_time", t.createdTime)
        }

        jTData.put("type", t.transactionType)
        jTData.put("created_string", t.createdString)
        jTData.put("driver_id", t.driverId)
        jTData.put("tank_id", t.tankId)
        jTData.put("volume", t.volume)
        jTData.put("vehicle_id", t.vehicleId)
        jTData.put("serial", t.serial)
        jTData.put("longitude", t.longitude)
        jTData.put("latitude", t.latitude)
        jTData.put("tank_offset", t.tankOffset)
        jTData.put("tax", t.tax)
        jTData.put("price", t.price)
        jTData.put("close_reason", t.closeReason)

        // The offline value sent is isOfflineTrans.
        jTData.put("offline", t.isOfflineTrans)
        jTData.put("device_id", t.deviceId)
        jTData.put("timestamp", t.timestamp)
        jTData.put("group_id", t.groupID)
        jTData.put("shift_id", t.shiftID)
        jTData.put("unit", t.unit)
        jTData.put("port", t.port)
        jTData.put("source", t.source)
        // Add tank (wnm)
        try {
            // Computes the totals, each passed through roundOffDecimal: with price_unit 3.0, tax
            // 0.5 and volume 10, fuel_total is 30, tax_total 5 and sale_total 35. A null tax or
            // volume counts as 0.0. A JSONException drops only the wnm object.
            val jTankInfo = JSONObject()
            val price_per_unit = t.pricePerUnit
            // The per-unit tax rate is the same t.tax that is also sent as "tax" and under
            // tank_info.
            val tax_rate_per_unit = t.tax ?: 0.0
            val volume = t.volume ?: 0.0

            jTankInfo.put("tank_unit", t.tankUnit)

            jTankInfo.put("price_unit", price_per_unit)
            jTankInfo.put("volume", volume)
            jTankInfo.put("tax_rate_per_unit", tax_rate_per_unit)

            val fuel_total = roundOffDecimal(price_per_unit * volume)
            val tax_total = roundOffDecimal(tax_rate_per_unit * volume)
            val sale_total = roundOffDecimal(volume * (price_per_unit + tax_rate_per_unit))

            jTankInfo.put("fuel_total", fuel_total)
            jTankInfo.put("tax_total", tax_total)
            jTankInfo.put("sale_total", sale_total)

            jTData.put("wnm", jTankInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //add tank info
        val jTankInfo = JSONObject()
        jTankInfo.put("price", t.price)
        jTankInfo.put("tax", t.tax)
        jTData.put("tank_info", jTankInfo)

        //add pump info
        val jPumpInfo = JSONObject()
        // Totalizers are sent as doubles and lcr_decimal as an int, each only when present. A null
        // start or end epoch leaves its key out.
        t.endTotalizer?.let { jPumpInfo.put("end_totalizer", it.toDouble()) }
        t.startTotalizer?.let { jPumpInfo.put("start_totalizer", it.toDouble()) }
        t.lcrDecimal?.let { jPumpInfo.put("lcr_decimal", it.toInt()) }
        jPumpInfo.put("start_time", t.startEpoc)
        jPumpInfo.put("end_time", t.endEpoc)
        jTData.put("pump_info", jPumpInfo)

        // Add destination id
        t.destinationID?.let {
            // The destination ID, whether from the entity or an f_8 entry above, is appended to
            // the field list. That list is sent only when isAddField is true.
            val terminalJson = JSONObject()

            terminalJson.put("destination_id", it)

            jFields.put(terminalJson)
        }

        // Add fields
        if (isAddField) {
            val fields = t.fields

            // Only online transactions, where isOfflineTrans is 0, get a transaction_id entry in
            // the field list.
            if (t.isOfflineTrans == 0) {
                val transactionIdObj = JSONObject()
                transactionIdObj.put("transaction_id", t.id)
                jFields.put(transactionIdObj)
            }

            val jCustomFields = JSONArray()

            if (!fields.isNullOrEmpty()) {
                val listFields: List<FieldEntity> = fields
                for (field in listFields) {
                    // Answered fields go to the field list as {id: answer}, except transaction_id,
                    // which is added above for online transactions only.
                    if (!(field.answer.isNullOrEmpty()) && field.id != "transaction_id") {
                        val jFieldData = JSONObject()
                        field.id?.let { jFieldData.put(it, field.answer) }
                        jFields.put(jFieldData)
                    }

                    // Every field other than destination_id and transaction_id is described in
                    // custom_fields with its metadata, whether or not it has an answer.
                    if (field.id != "destination_id" && field.id != "transaction_id") {
                        val jCustomFieldData = JSONObject()

                        jCustomFieldData.put("id", field.id)
                        jCustomFieldData.put("label", field.label)
                        jCustomFieldData.put("status", field.status)
                        jCustomFieldData.put("field_type", field.fieldType)
                        jCustomFieldData.put("target_type", field.targetType)
                        jCustomFieldData.put("required", field.required)
                        jCustomFieldData.put("is_printed", field.mPrinted)
                        jCustomFieldData.put("is_ask_network_pump", field.mAskNetworkPump)
                        jCustomFieldData.put("is_ask_internal_pump", field.mAskInternalPump)
                        jCustomFieldData.put("column_name", field.columnName)

                        jCustomFields.put(jCustomFieldData)
                    }
                }
            }

            jTData.put("fields", jFields)
            jTData.put("custom_fields", jCustomFields)
        }

        // The whole body is dropped when a t_installer entry was seen, although the entity fields
        // above were already updated.
        return if (t.sendToServer) null else jTData
    }

    // Suspend request methods that build a JSON or multipart body, send it through
    // apiService and turn the reply into a ResponseApi.
    override suspend fun doSubmitTransaction(
        entity: TransactionEntity,
        deviceInfo: JSONObject?
    ): ResponseApi {
        // A null body means a t_installer entry was seen. Nothing is sent, and the result has
        // status SUCCESS together with the generic 701 error.
        val transactionJson = buildTransactionBody(entity, true, true)
            ?: return ResponseApi.error(StatusApi.SUCCESS, null, serverErrorResponse(), null)

        val data = JSONObject()

        // Transactions are sent as an array
        val transactionsArray = JSONArray()
        transactionsArray.put(transactionJson)

        data.put("transactions", transactionsArray)

        // device_info is added only when given.
        deviceInfo?.let {
            data.put("device_info", it)
        }

        addInformationDevice(data)

        // Token errors are not retried here. An exception from buildTransactionBody above happens
        // outside this try and reaches the caller.
        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.doSubmitTransaction(body = bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Posts the issue report as a multipart form directly with OkHttp instead of apiService. The
     * method returns as soon as the call is queued. The reply reaches function through
     * ReportProblemCallback on an OkHttp dispatcher thread, not on the calling thread.
     */
    override suspend fun doReportProblem(
        context: Context,
        locationId: String?,
        note: String?,
        file: File?,
        function: (response: BaseResponse?) -> Unit,
    ) {
        // Applied after the Authorization header through header(), which replaces any earlier
        // value of the same name.
        val mHeader: MutableMap<String, String> = HashMap()
        mHeader["Content-Type"] = "application/x-www-form-urlencoded"
        mHeader["Connection"] = "keep-alive"

        val params = HashMap<String, String?>()
        params["location_id"] = locationId
        params["note"] = note

        // A file is attached under "media[]" only when it exists, and it is always labelled
        // image/jpg.
        val files: MutableMap<String, File> = HashMap()
        file?.let {
            if (it.exists())
                files["media[]"] = it
        }

        val deviceInfo: JSONObject = JSONObject()
        addInformationDevice(deviceInfo)
        // Only the nested device object is sent, as a JSON string in the "device" part; lang,
        // app_uuid and the other metadata keys are not.
        deviceInfo.optJSONObject("device")?.toString()?.let {
            params["device"] = it
        }

        // The client ID differs on each call because it ends in the current time in milliseconds.
        val idClient = "..." + System.currentTimeMillis()

        val requestBody: RequestBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                // Null params are skipped, so a missing location or note sends no part for it.
                params.forEach { (key, value) ->
                    if (value != null) addFormDataPart(key, value)
                }
                files.forEach { (key, value) ->
                    addFormDataPart(
                        key, value.name,
                        value.asRequestBody("image/jpg".toMediaType())
                    )
                }
            }.build()

        // The URL is the configured server address followed by the report path.
        val server = NetworkModule.getServer() + "device/report-issue"


        val request: Request = Request.Builder()
            .header("Authorization", "Client-ID $idClient")
            .url(server)
            .post(requestBody)
            .apply {
                mHeader.forEach { (key, value) ->
                    header(key, value)
                }
            }
            .build()
        // Builds the client for this server through httpClient.
        val client = httpClient(context, server)
        try {
            // function receives null here only if queuing throws an IOException.
            client.newCall(request).enqueue(ReportProblemCallback(function))
        } catch (e: IOException) {
            DebugLog.d(e.message)
            e.printStackTrace()
            function.invoke(null)
        }
    }

    /**
     * Device metadata is added before unit, port and device_id, with no key overlap, and token
     * errors are not retried.
     */
    override suspend fun getPortAuditLog(
        unit: Int,
        port: Int,
        deviceId: String?
    ): ResponseApi {
        val data = JSONObject()
        addInformationDevice(data)

        data.apply {
            put("unit", unit)
            put("port", port)
            put("device_id", deviceId)
        }
        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.getPortAuditLog(body = bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Fails the same way as getPinLength, with an error that carries no ErrorResponse.
     */
    override suspend fun getUserPINLength(
        phoneCountryCode: String?,
        phone: String?
    ): ResponseApi {
        val data = JSONObject()
        addInformationDevice(data)
        data.apply {
            put("phone_country_code", phoneCountryCode)
            put("phone", phone)
        }

        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.getUserPINLength(body = bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, null, null)
        }

    }

    /**
     * The PIN goes through AES256Util.encrypts, and token errors are not retried.
     */
    override suspend fun doUserSmsAuthenticate(
        phoneCountryCode: String?,
        phone: String?,
        pin: String?,
    ): ResponseApi {
        val data = JSONObject()
        addInformationDevice(data)

        data.apply {
            put("phone", phone)
            put("phone_country_code", phoneCountryCode)
            put("pin_6", AES256Util.encrypts(pin))
        }

        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.doUserSmsAuthenticate(bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * true and false become 1 and 0, and a null setting is left out. So soundScanning true with
     * vibrationScanning null sends only status_sound_scanning 1.
     */
    override suspend fun doUpdateUserAppSettings(
        soundScanning: Boolean?,
        vibrationScanning: Boolean?,
    ): ResponseApi {
        val data = JSONObject()
        addInformationDevice(data)

        soundScanning?.let {
            data.put("status_sound_scanning", if (it) 1 else 0)
        }
        vibrationScanning?.let {
            data.put("status_vibration_scanning", if (it) 1 else 0)
        }
        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.doUpdateUserAppSettings(body = bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, null, null)
        }
    }

    /**
     * radius is sent only when above 0, so 0 or a negative radius omits it; lat and lng are always
     * sent.
     */
    override suspend fun getUserSiteList(radius: Double, lat: Double, lon: Double): ResponseApi =
        try {
            val reqObj = JSONObject().apply {
                addInformationDevice(this)
                if (radius > 0) put("radius", radius)
                put("lat", lat)
                put("lng", lon)
            }
            val requestBody = reqObj.toRequestBody(mediaType)
            val response = apiService.getUserSiteList(requestBody)
            val errorCode = response.body()?.error?.code ?: 0
            if (checkErrorToken(errorCode))
                handleErrorToken(response) {
                    getUserSiteList(radius, lat, lon)
                }
            else returnResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, error = serverErrorResponse())
        }

    /**
     * Fetches a new FC token, sending a hash_token from getHashToken. The result is a success only
     * when the body status is true and data is present; otherwise it is ERROR with the body's
     * error. It never checks for token errors, so handleErrorToken can call it without recursion.
     */
    suspend fun getFCToken() = try {
        val reqObj = JSONObject().apply {
            addInformationDevice(this)
            put("hash_token", getHashToken())
        }
        val requestBody = reqObj.toRequestBody(mediaType)
        val response = apiService.getFCToken("", "", requestBody)

        DebugLog.e("getFCToken:${response.body()?.status}")
        if (response.body()?.status == true && response.body()?.data != null) {
            ResponseApi.success(response.body()?.data)
        } else
            ResponseApi.error(StatusApi.ERROR, error = response.body()?.error)
    } catch (e: Exception) {
        e.printStackTrace()
        ResponseApi.error(StatusApi.ERROR_SERVER, error = serverErrorResponse())
    }

    @Suppress("KotlinConstantConditions")
    fun getHashToken(): String {
        val server = NetworkModule.getServer()
        val mToString = if (server.startsWith("https://fma"))
            KEY_HASH_TOKEN_API
        else
            "STAGING_HASH_TOKEN_KEY_PLACEHOLDER"

        val hash = hashString("SHA-256", APP_UUID + mToString)
        return hash.lowercase()
    }

    /**
     * Builds the error log. A tank object is added only when the relay has a tank, using the relay
     * serial before the tank's, and a relay object is added whenever relayEntity is given. Null
     * errors leave out the errors key. Device metadata sits beside error_log at the top level, not
     * inside it.
     */
    override suspend fun submitDeviceLog(
        errors: JSONObject?,
        deviceInfo: JSONObject?,
        relayEntity: RelayEntity?
    ): ResponseApi = try {
        val errorLog = JSONObject().apply {
            put("errors", errors)
            if (relayEntity != null) {
                val tankEntity = relayEntity.tankEntity
                if (tankEntity != null) {
                    put("tank", JSONObject().apply {
                        put("id", tankEntity.id)
                        put("name", tankEntity.name)
                        put("inventory_unit", tankEntity.getInventoryUnit)
                        put("location_id", tankEntity.locationID)
                        put("product_id", tankEntity.productID)
                        put("serial", relayEntity.serial ?: tankEntity.serial)
                    })
                }

                put("relay", JSONObject().apply {
                    put("relay_id", relayEntity.relayId)
                    put("device_id", relayEntity.deviceID)
                    put("name", relayEntity.name)
                    put("kfactor", relayEntity.kfactor)
                    put("serial", relayEntity.serial)
                    put("w_n_m_enabled", relayEntity.w_n_m_enabled)
                    put("in_calibration", relayEntity.in_calibration)
                    put("device_status", relayEntity.device_status)
                    put("unit", relayEntity.unit)
                    put("port", relayEntity.port)
                    put("unit_price_enabled", relayEntity.unitPriceEnabled)
                })
            }
            if (deviceInfo != null)
                put("device_info", deviceInfo)
        }
        val reqObj = JSONObject().apply {
            put("error_log", errorLog)
            addInformationDevice(this)
        }

        val requestBody = reqObj.toRequestBody(mediaType)
        // A token error rebuilds the whole log from the same arguments on retry.
        val response = apiService.submitDeviceLog(requestBody)
        val errorCode = response.body()?.error?.code ?: 0

        if (checkErrorToken(errorCode))
            handleErrorToken(response) {
                submitDeviceLog(errors, deviceInfo, relayEntity)
            }
        else returnResponse(response)
    } catch (e: Exception) {
        e.printStackTrace()
        ResponseApi.error(StatusApi.ERROR_SERVER, error = serverErrorResponse())
    }

    /**
     * sites, tanks, name and phone are trimmed, while company and email are sent as given.
     */
    override suspend fun submitQuite(sites: String, tanks: String, phone: String, name: String, company: String, email: String): ResponseApi =
        try {
            val reqObj = JSONObject().apply {
                addInformationDevice(this)
                put("sites", sites.trim())
                put("tanks", tanks.trim())
                // The contact object is built separately, then copied through its JSON text into
                // "contact".
                JSONObject().apply {
                    put("full_name", name.trim())
                    put("company", company)
                    put("email", email)
                    put("phone_number", phone.trim())
                }.also { contact ->
                    put("contact", JSONObject(contact.toString()))
                }
            }
            val requestBody = reqObj.toRequestBody(mediaType)
            // A token-error retry passes the original untrimmed arguments, which are trimmed again
            // when the body is rebuilt.
            val response = apiService.submidQuite(requestBody)
            val errorCode = response.body()?.error?.code ?: 0
            if (checkErrorToken(errorCode))
                handleErrorToken(response) {
                    submitQuite(
                        sites,
                        tanks,
                        phone,
                        name,
                        company,
                        email
                    )
                }
            else returnResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, error = serverErrorResponse())
        }

    /*
     * Suspending server calls for beta and latest firmware packages, error codes
     * and firmware updates. When the server reports a token error, each call is
     * repeated through handleErrorToken.
     */
    override suspend fun getBetaOS(
        serial: String?,
        deviceType: String?,
        hw: String?,
        context: Context?
    ): ResponseApi {
        val deviceInfo = JSONObject();
        addInformationDevice(deviceInfo)
        try {
            // This local apiService hides the constructor one, so only this call goes through the
            // service NetworkModule builds for this context. The serial is not a server address,
            // so the service keeps the configured server.
            val apiService = NetworkModule.provideApiHelper(context ?: contextApplication)
            // deviceType and hw go to the service together with AUTH_DOWNLOAD_FILE, and no JSON
            // body is posted.
            val response =
                apiService.getBetaLatestPackage(deviceType, hw, AUTH_DOWNLOAD_FILE)

            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                return handleErrorToken(response) {
                    // The retry builds the service again for the same context.
                    getBetaOS(serial, deviceType, hw, context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * The body carries only device metadata, and token errors retry this call with no arguments.
     */
    override suspend fun getLatestPackage(): ResponseApi {
        val jsonObject = JSONObject()
        addInformationDevice(jsonObject)
        try {
            val body = jsonObject.toRequestBody(mediaType)
            val response = apiService.getLatestPackage(body)

            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                return handleErrorToken(response) { getLatestPackage() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Same flow as getLatestPackage, sent to the service's getAllErrorCode call.
     */
    override suspend fun getAllErrorCode(): ResponseApi {
        val jsonObject = JSONObject()
        addInformationDevice(jsonObject)
        try {
            val body = jsonObject.toRequestBody(mediaType)
            val response =
                apiService.getAllErrorCode(body)

            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                return handleErrorToken(response) { getAllErrorCode() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ResponseApi.error(
                StatusApi.ERROR_SERVER,
                null,
                serverErrorResponse(),
                null
            )
        }
    }

    /**
     * The same request as getAllErrorCode, for callers that only want the codes: null when the
     * request fails or brings no list.
     */
    override suspend fun doGetGetErrorCode(): ErrorCodeResponse? {
        return getAllErrorCode().data as ErrorCodeResponse?
    }

    /**
     * Each string is added only when non-empty, so null and "" are both left out; device_info is
     * added only when given.
     */
    suspend fun updateFirmware(
        serial: String?,
        deviceType: String?,
        hw: String?,
        fw: String?,
        os: String?,
        sessid: String?,
        deviceInfo: JSONObject?
    ): ResponseApi {
        val jsonObject = JSONObject()
        if (serial?.isNotEmpty() == true) jsonObject.put("serial", serial)

        if (deviceType?.isNotEmpty() == true) jsonObject.put(
            "device_type",
            deviceType
        )

        if (hw?.isNotEmpty() == true) jsonObject.put("hw", hw)

        if (fw?.isNotEmpty() == true) jsonObject.put("fw", fw)

        if (os?.isNotEmpty() == true) jsonObject.put("os", os)

        if (sessid?.isNotEmpty() == true) jsonObject.put("sessid", sessid)

        if (deviceInfo != null) jsonObject.put("device_info", deviceInfo)

        addInformationDevice(jsonObject)
        try {
            val body = jsonObject.toRequestBody(mediaType);
            val response = apiService.updateFirmware(body)

            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                return handleErrorToken(response) {
                    updateFirmware(serial, deviceType, hw, fw, os, sessid, deviceInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ResponseApi.error(
                StatusApi.ERROR_SERVER,
                null,
                serverErrorResponse(),
                null
            )
        }
    }
}
