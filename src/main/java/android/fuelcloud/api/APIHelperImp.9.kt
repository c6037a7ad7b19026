package android.fuelcloud.api

import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.APP_UUID
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.KEY_HASH_TOKEN_API
import android.fuelcloud.utils.hashString
import android.fuelcloud.utils.toRequestBody
import okhttp3.MediaType
import org.json.JSONObject

@Suppress("DEPRECATION")
class APIHelperImp(val apiService: APIService, val mediaType: MediaType) : APIHelper {

    override suspend fun getUserSiteList(radius: Double, lat: Double, lon: Double): ResponseApi<*> =
        try {
            val reqObj = JSONObject().apply {
                addInformationDevice(this)
                // A radius of zero or less leaves the key out of the request.
                if (radius > 0) put("radius", radius)
                put("lat", lat)
                put("lng", lon)
            }
            val requestBody = reqObj.toRequestBody(mediaType)
            val response = apiService.getUserSiteList(requestBody)
            // A missing body or error yields code 0, which still goes through checkErrorToken.
            val errorCode = response.body()?.error?.code ?: 0
            if (checkErrorToken(errorCode))
                // The lambda repeats this same request with the same arguments if handleErrorToken
                // chooses to retry.
                handleErrorToken(response) {
                    getUserSiteList(radius, lat, lon)
                }
            else returnResponse(response)
        } catch (e: Exception) {
            // Any exception becomes an ERROR_SERVER result, so callers get a result instead of an
            // exception.
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, errorResponse = serverErrorResponse())
        }

    suspend fun getFCToken() = try {
        val reqObj = JSONObject().apply {
            addInformationDevice(this)
            put("hash_token", getHashToken())
        }
        val requestBody = reqObj.toRequestBody(mediaType)
        // This call has no checkErrorToken and handleErrorToken retry, unlike the other requests
        // here.
        val response = apiService.getFCToken("", "", requestBody)

        DebugLog.e("getFCToken:${response.body()?.status}")
        // Success needs both status true and non-null data; otherwise the body's error is passed
        // on, and it may be null.
        if (response.body()?.status == true && response.body()?.data != null) {
            ResponseApi.success(response.body()?.data)
        } else
            ResponseApi.error(StatusApi.ERROR, errorResponse = response.body()?.error)
    } catch (e: Exception) {
        e.printStackTrace()
        ResponseApi.error(StatusApi.ERROR_SERVER, errorResponse = serverErrorResponse())
    }

    @Suppress("KotlinConstantConditions")
    fun getHashToken(): String {
        val server = NetworkModule.server
        val mToString = if (server.startsWith("https://fma"))
            KEY_HASH_TOKEN_API
        else
            "STAGING_HASH_TOKEN_KEY_PLACEHOLDER"

        // The token is the SHA-256 of APP_UUID followed by the chosen key, lowercased so the hex
        // text has one fixed casing.
        val hash = hashString("SHA-256", APP_UUID + mToString)
        return hash.lowercase()
    }

    override suspend fun submitDeviceLog(
        errors: JSONObject?,
        deviceInfo: JSONObject?,
        relayEntity: RelayEntity?
    ): ResponseApi<*> = try {
        val errorLog = JSONObject().apply {
            // With org.json, putting a null value leaves "errors" out instead of writing null.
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
                        // The relay's serial wins over the tank's when both are set.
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
            // Device information goes on the outer request, not inside error_log.
            addInformationDevice(this)
        }

        val requestBody = reqObj.toRequestBody(mediaType)
        val response = apiService.submitDeviceLog(requestBody)
        val errorCode = response.body()?.error?.code ?: 0

        if (checkErrorToken(errorCode))
            handleErrorToken(response) {
                submitDeviceLog(errors, deviceInfo, relayEntity)
            }
        else returnResponse(response)
    } catch (e: Exception) {
        e.printStackTrace()
        ResponseApi.error(StatusApi.ERROR_SERVER, errorResponse = serverErrorResponse())
    }

    override suspend fun submitQuite(sites: String, tanks: String, phone: String, name: String, company: String, email: String): ResponseApi<*> =
        try {
            val reqObj = JSONObject().apply {
                addInformationDevice(this)
                put("sites", sites.trim())
                put("tanks", tanks.trim())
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
            ResponseApi.error(StatusApi.ERROR_SERVER, errorResponse = serverErrorResponse())
        }
}
