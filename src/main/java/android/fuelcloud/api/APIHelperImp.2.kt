package android.fuelcloud.api

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.AES256Util
import android.location.Location
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Builds each JSON request body, posts it through apiService and returns a ResponseApi. Any
 * exception thrown while sending or reading the response becomes an ERROR_SERVER result instead of
 * propagating.
 */
class APIHelperImp(
    private val apiService: APIService,
    private val mediaType: MediaType
) : APIHelper {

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
        // lat and lng are only sent when a location is known. The other calls fall back to zero
        // instead.
        location?.let {
            obj.put("lat", it.latitude)
            obj.put("lng", it.longitude)
        }
        // JSONObject.put with a null value removes the key, so when relayEntity or its tank is
        // null these fields are left out of the body rather than sent as null.
        obj.put("tank_id", relayEntity?.tankEntity?.id)
        obj.put("driver_type", driverType)
        obj.put("serial", relayEntity?.serial)
        // Blank PINs are left out entirely rather than encrypted.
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
            // A missing body or error object counts as code 0, so it goes through the normal
            // returnResponse path.
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                // Token problem: let the handler refresh it and repeat the login
                handleErrorToken(response) {
                    // The retry calls this method again with the same arguments, so the body is
                    // rebuilt and the PINs are encrypted again.
                    doTankLogin(driverId, location, relayEntity, driverType, pin, secondPin, phone, smsCode)
                }
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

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

    suspend fun getTankTransfer(
        driverId: String?,
        tankId: String?,
        location: Location?
    ): ResponseApi {
        val obj = JSONObject()
        obj.put("tank_id", tankId)
        obj.put("driver_id", driverId)
        // Without a location, 0.0 is sent for both coordinates, so the keys are always present.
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
        // Empty strings keep tank_id and company_id in the body, because a null would drop the
        // key.
        obj.put("tank_id", tankId ?: "")
        obj.put("company_id", companyId ?: "")
        // search_all_field is only added for id searches. Otherwise it is absent, not false.
        if (isId) obj.put("search_all_field", true)
        obj.put("lat", location?.latitude ?: 0)
        obj.put("lng", location?.longitude ?: 0)
        addInformationDevice(obj)
        return try {
            val buildRequestBody = obj.toString().toRequestBody(mediaType)
            val response = apiService.doSearchTank(body = buildRequestBody)
            returnResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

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

}
