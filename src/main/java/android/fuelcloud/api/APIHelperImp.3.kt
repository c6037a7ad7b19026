package android.fuelcloud.api

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.lastFiveCharacterSerialNumber
import android.fuelcloud.utils.toRequestBody
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// Suspend calls that create transactions, update transaction processing, fetch the PIN length,
// authenticate with SMS and request a login SMS, each with its error handling.
class APIHelperImp(
    val apiService: APIService,
    val mediaType: MediaType
) : APIHelper {

    suspend fun doCreateTransaction(
        tankId: String,
        tran: JSONObject,
        isWebview: Boolean,
        logTND: JSONObject?,
        wifiName: String,
        tsp: JSONArray?
    ): ResponseApi {
        val obj = JSONObject().apply {
            put("transaction", tran)
            logTND?.let { put("device_info", it) }
        }
        if (isWebview) {
            tsp?.let { obj.put("mobile", it) }
            val serialNumber = tran.optString("serial", "0000000000000000")
            // optString returns the same string when tran has no "serial", so a missing serial
            // also leaves out wifi_ssid.
            if (serialNumber != "0000000000000000") {
                // The current Wi-Fi name is used only when it is longer than 10 characters.
                // Otherwise the SSID is wifiName plus the suffix from
                // lastFiveCharacterSerialNumber().
                val ssid = if (NetworkHelper.mCurrentWifiName.isNotEmpty() && NetworkHelper.mCurrentWifiName.length > 10) NetworkHelper.mCurrentWifiName else wifiName + serialNumber.lastFiveCharacterSerialNumber()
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
                // The retry repeats the whole call with the original arguments, so the request
                // body is rebuilt.
                handleErrorToken(responseApi) { doCreateTransaction(tankId, tran, isWebview, logTND, wifiName, tsp) }
            else returnResponse(responseApi, null)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Reached after any exception, including one thrown from the retry.
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
    }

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
            // The response is ignored, and failures are only printed, so callers never learn the
            // update failed.
            apiService.doUpdateTransactionProcess(toRequestBody(obj, mediaType))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override suspend fun getPinLength(countryCode: String, phoneNumber: String, tankId: String?): ResponseApi {
        val end: String
        val obj = JSONObject()
        // If tankId is not empty, this means get-company-settings
        if (!tankId.isNullOrEmpty()) {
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
        // Unlike the other calls, this error carries no serverErrorResponse().
        return ResponseApi.error(StatusApi.ERROR_SERVER, null, null, null)
    }

    override suspend fun doSmsAuthenticate(tankId: String, phone: String, pin: String): ResponseApi {
        val obj = JSONObject()
        obj.put("tank_id", tankId)
        obj.put("phone", phone)
        // Only the encrypted PIN goes into the body.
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

    override suspend fun doUserTankLoginSendSMS(tankId: String): ResponseApi {
        val obj = JSONObject()
        addInformationDevice(obj)
        // JSONObject.put replaces existing keys, so tank_id overrides any same key set by
        // addInformationDevice.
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
}
