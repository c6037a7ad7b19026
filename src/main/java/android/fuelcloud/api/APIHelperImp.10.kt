package android.fuelcloud.api

import android.content.Context
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.utils.AUTH_DOWNLOAD_FILE
import android.fuelcloud.utils.toRequestBody
import okhttp3.MediaType
import org.json.JSONObject

/*
 * Suspending server calls for beta and latest firmware packages, error codes
 * and firmware updates. When the server reports a token error, each call is
 * repeated through handleErrorToken.
 */
class APIHelperImp(
    val apiService: APIService,
    val mediaType: MediaType
) : APIHelper {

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
            // service NetworkModule builds for this context and serial.
            val apiService = NetworkModule.provideApiHelper(context, serial)
            val response =
                apiService.getBetaLatestPackage(deviceType, hw, AUTH_DOWNLOAD_FILE)

            // A missing body or error object counts as code 0, which goes to returnResponse.
            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                // On a token error the lambda repeats the whole call with the same arguments,
                // building the service and request again.
                return handleErrorToken(response) {
                    getBetaOS(serial, deviceType, hw, context)
                }
            }
        } catch (e: Exception) {
            // Any exception here, from the network or from reading the response, returns
            // ERROR_SERVER with no data.
            e.printStackTrace()
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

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
        // Null or empty values are left out of the body instead of being sent as empty strings.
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

        // This runs after the optional fields, so any key it writes replaces a key of the same
        // name set above.
        addInformationDevice(jsonObject)
        try {
            val body = jsonObject.toRequestBody(mediaType);
            val response = apiService.updateFirmware(body)

            if (!checkErrorToken(response.body()?.error?.code ?: 0)) {
                return returnResponse(response)
            } else {
                return handleErrorToken(response) {
                    // The retry gets the original arguments, so the repeated request carries the
                    // same fields.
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
