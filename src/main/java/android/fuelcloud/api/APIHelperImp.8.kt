package android.fuelcloud.api

import android.content.Context
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.network.httpClient
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.toRequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

// Suspend request methods that build a JSON or multipart body, send it through
// apiService and turn the reply into a ResponseApi.
class APIHelperImp(
    val apiService: APIService,
    val mediaType: MediaType,
) : APIHelper {
    override suspend fun doSubmitTransaction(
        entity: TransactionEntity,
        deviceInfo: JSONObject?
    ): ResponseApi {
        // A null body ends the call here, so no request is sent and the caller gets
        // serverErrorResponse() as its body.
        val transactionJson = buildTransactionBody(entity, true, true)
            ?: return ResponseApi.error(StatusApi.SUCCESS, null, serverErrorResponse(), null)

        val data = JSONObject()

        // Transactions are sent as an array
        val transactionsArray = JSONArray()
        transactionsArray.put(transactionJson)

        data.put("transactions", transactionsArray)

        deviceInfo?.let {
            data.put("device_info", it)
        }

        // This runs after the transaction keys are added, so any key of the same name that it
        // writes replaces theirs.
        addInformationDevice(data)

        return try {
            val bodyJson = data.toRequestBody(mediaType)
            val res = apiService.doSubmitTransaction(body = bodyJson)
            returnResponse(res, null)
        } catch (e: Exception) {
            // Any exception, including a failure to build the body, is reported as ERROR_SERVER.
            ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    override suspend fun doReportProblem(
        context: Context,
        locationId: String?,
        note: String?,
        file: File?,
        function: (response: BaseResponse?) -> Unit,
    ) {
        val mHeader: MutableMap<String, String> = HashMap()
        mHeader["Content-Type"] = "application/x-www-form-urlencoded"
        mHeader["Connection"] = "keep-alive"

        val params = HashMap<String, String?>()
        params["location_id"] = locationId
        params["note"] = note

        val files: MutableMap<String, File> = HashMap()
        file?.let {
            // A file that does not exist is dropped without notice, and the report still goes out
            // with no media part.
            if (it.exists())
                files["media[]"] = it
        }

        val deviceInfo: JSONObject = JSONObject()
        addInformationDevice(deviceInfo)
        // Only the "device" object is forwarded, as a JSON string in one form field; any other
        // keys addInformationDevice writes are dropped.
        deviceInfo.optJSONObject("device")?.toString()?.let {
            params["device"] = it
        }

        // This value changes with the clock, so two calls in the same millisecond share it.
        val idClient = "..." + System.currentTimeMillis()

        val requestBody: RequestBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                // Null values are skipped, so a missing location_id or note is left out of the
                // form rather than sent as an empty part.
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

        val server = NetworkModule.server + "device/report-issue"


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
        val client = httpClient(context, server)
        try {
            // enqueue only queues the call, so this method returns before the reply arrives;
            // ReportProblemCallback invokes function later, on OkHttp's thread.
            client.newCall(request).enqueue(ReportProblemCallback(function))
        } catch (e: IOException) {
            DebugLog.d(e.message)
            e.printStackTrace()
            // Only this catch path calls function directly, with null in place of a response.
            function.invoke(null)
        }
    }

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
            // org.json's put with a null value removes the key, so a null deviceId is left out of
            // the body.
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
            // The PIN goes out only as AES256Util.encrypts output, never as plain text.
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

    override suspend fun doUpdateUserAppSettings(
        soundScanning: Boolean?,
        vibrationScanning: Boolean?,
    ): ResponseApi {
        val data = JSONObject()
        addInformationDevice(data)

        // Flags are sent as 1 or 0, and a null flag leaves its key out entirely.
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

}
