package android.fuelcloud.api

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

class APIHelperImp(
    val apiService: APIService,
    val mediaType: MediaType
): APIHelper {

    override suspend fun getTransactionHistory(page: Int?): ResponseApi {
        val obj: JSONObject = JSONObject()
        obj.put("is_truck_system", true)
        // When page is null the "page" key is left out of the body rather than sent as null.
        page?.let {
            obj.put("page", it)
        }
        this.addInformationDevice(obj)
        try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request: Response<DataResponse> = apiService.getTransactionHistory(body)
            // A missing body or a missing error maps to code 0, which takes the normal path
            // through returnResponse.
            val code = request.body()?.error?.code ?: 0
            return if (!checkErrorToken(code)) {
                returnResponse(request, null)
            } else {
                // retry when token error
                return handleErrorToken(request, {
                    // The lambda reruns the whole call, so the JSON body and device info are built
                    // again for the retry.
                    getTransactionHistory(page)
                })
            }
        } catch (e: Exception) {
            return ResponseApi.error(
                input = null,
                status = StatusApi.ERROR_SERVER,
                message = null,
                error = serverErrorResponse()
            )
        }
    }

    override suspend fun getShiftSummary(openShiftId: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        // org.json's put with a null value removes the key, so a null openShiftId sends no
        // "shift_id" at all.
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
                input = null,
                status = StatusApi.ERROR_SERVER,
                message = null,
                error = serverErrorResponse()
            )
        }
    }

    override suspend fun refreshToken(): ResponseApi {
        val obj: JSONObject = JSONObject()
        this.addInformationDevice(obj)
        // This call has no token-error check, so a failed refresh is returned as is and never
        // retried.
        return try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request = this.apiService.doRefreshToken(body)
            returnResponse(request, null)
        } catch (e: Exception) {
            ResponseApi.error(
                input = null,
                status = StatusApi.ERROR_SERVER,
                message = null,
                error = serverErrorResponse()
            )
        }
    }

    override suspend fun doRefreshToken(userID: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        // A null userID leaves "user_id" out of the body, as org.json drops null values.
        obj.put("user_id", userID)
        this.addInformationDevice(obj)
        return try {
            val media: MediaType = mediaType
            val body: RequestBody = obj.toString().toRequestBody(media)
            val request = this.apiService.doRefreshToken(body)
            returnResponse(request, null)
        } catch (e: Exception) {
            ResponseApi.error(
                input = null,
                status = StatusApi.ERROR_SERVER,
                message = null,
                error = serverErrorResponse()
            )
        }
    }

    override suspend fun doExtendShift(shiftId: String?): ResponseApi {
        val obj: JSONObject = JSONObject()
        // The shift id goes out under the key "id", not "shift_id" as in getShiftSummary.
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
                input = null,
                status = StatusApi.ERROR_SERVER,
                message = null,
                error = serverErrorResponse()
            )
        }
    }

}
