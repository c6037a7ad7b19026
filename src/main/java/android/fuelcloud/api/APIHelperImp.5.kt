package android.fuelcloud.api

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.utils.toRequestBody
import android.location.Location

import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// A response whose error code marks a token error is handed to handleErrorToken
// together with a lambda that sends the same request again.
class APIHelperImp private constructor(
    private val apiService: APIService,
    private val mediaType: MediaType
) : APIHelper {

    /**
     * The caller's JSONObject gets the device information added in place, and a token retry passes
     * it through this method again.
     */
    override suspend fun doClearInventory(jsonObject: JSONObject): ResponseApi<DataResponse> {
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
            // A missing body or error object is checked as code 0.
            if (checkErrorToken(dataObject?.error?.code ?: 0)) {
                // The lambda repeats this exact request with the same arguments, so
                // handleErrorToken decides whether and when it runs.
                handleErrorToken(response) {
                    doClearInventory(jsonObject)
                } as ResponseApi<DataResponse>
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    override suspend fun getTruckProductList(barcode: String?): ResponseApi<ProductTruckList> {
        val jsonObject = JSONObject()
        // With no barcode, the "value" key is left out of the body.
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
            // As in doClearInventory, any exception after the call is turned into ERROR_SERVER.
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    getTruckProductList(barcode)
                } as ResponseApi<ProductTruckList>
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    override suspend fun doCreateManualLoad(dataObject: JSONObject): ResponseApi<DeliveryManualLoad> {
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
                } as ResponseApi<DeliveryManualLoad>
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * The request body holds location_id, lat/lng and value, plus the device information.
     */
    override suspend fun getDeliverySite(
        locationId: String?, query: String?, lastPosition: Location?
    ): ResponseApi<List<DeliverySite>> {
        val jObject = JSONObject().apply {
            // For org.json, putting a null value removes the key, so a null locationId sends no
            // location_id.
            put("location_id", locationId)
            // lat and lng are sent together or not at all.
            if (lastPosition != null) {
                put("lat", lastPosition.latitude)
                put("lng", lastPosition.longitude)
            }
            // With no query, the "value" key is left out of the body.
            if (query != null) put("value", query)
        }
        addInformationDevice(jObject)

        return try {
            val response = try {
                apiService.getDeliverySite(jObject.toString().toRequestBody(mediaType))
            } catch (e: Exception) {
                return ResponseApi.error(
                    StatusApi.ERROR_SERVER, null, serverErrorResponse(), null
                )
            }
            if (checkErrorToken(response.body()?.error?.code ?: 0)) {
                handleErrorToken(response) {
                    getDeliverySite(locationId, query, lastPosition)
                } as ResponseApi<List<DeliverySite>>
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    override suspend fun getDeliveryPump(locationId: String?): ResponseApi<List<DeliveryPump>> {
        val jObject = JSONObject().apply {
            // A null locationId leaves location_id out of the body.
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
                } as ResponseApi<List<DeliveryPump>>
            } else {
                returnResponse(response, null)
            }
        } catch (e: Exception) {
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

}
