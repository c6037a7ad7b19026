package android.fuelcloud.api

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class APIHelperImp constructor(val apiService: APIService,
                              val mediaType: MediaType
) : APIHelper {

    override suspend fun doUserLogin(phoneNumber: String?, smsCode: String?): ResponseApi {
        val objRequest = JSONObject()
        // JSONObject.put with a null value removes the key, so a null phone number or code leaves
        // that field out.
        objRequest.put("user_id", phoneNumber)
        objRequest.put("sms_code", smsCode)
        // Device information must be added before the object is serialised, or it is missing from
        // the body.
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

    override suspend fun getAppSetting(isOrg: Boolean): ResponseApi {
        val objRequest = JSONObject()
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString()
                .toRequestBody(mediaType)
            // An empty prefix requests the organisation settings and "user/" the user settings.
            // This value is part of the request path.
            val response = apiService.getAppSetting(if (isOrg) "" else "user/", requestBody)
            // A missing body, error object or code counts as 0, so only an error code in the body
            // goes to token handling.
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            if (checkErrorToken(errorCode)) {
                // The retry passed to the token handler always asks for the user settings, even
                // when the first call was for the organisation.
                return handleErrorToken(response) { getAppSetting(false) }
            } else {
                return returnResponse(response, null)
            }
        } catch (e : Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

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

    override suspend fun doCreateShift(truckId: String?): ResponseApi {
        val objRequest = JSONObject()
        objRequest.put("truck_id", truckId)
        addInformationDevice(objRequest)
        try {
            val requestBody = objRequest.toString().toRequestBody(mediaType)
            val response = apiService.doCreateShift(requestBody)
            val errorCode = (response.body() as DataResponse?)?.error?.code?: 0
            if (checkErrorToken(errorCode)) {
                // The lambda repeats the same call with the same truckId.
                return handleErrorToken(response) { doCreateShift(truckId) }
            } else {
                return returnResponse(response, null)
            }
        } catch (e : Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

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

}
