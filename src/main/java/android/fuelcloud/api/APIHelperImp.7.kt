package android.fuelcloud.api

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.getDateFromString
import android.fuelcloud.utils.roundOffDecimal
import android.fuelcloud.utils.toRequestBody

import okhttp3.MediaType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class APIHelperImp(val apiService : APIService, val mediaType : MediaType) : APIHelper {
    override suspend fun doEndShift(shift_id: String): ResponseApi {
        val bodyObject = JSONObject()
        bodyObject.put("id", shift_id)
        addInformationDevice(bodyObject)
        return try {
            val apiResponse = apiService.doEndShift(bodyObject.toRequestBody(mediaType))
            var mData: DataResponse? = apiResponse.body()

            // A missing body or error object counts as code 0, which is not a token error.
            var errorCode = mData?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                // The lambda repeats this same request with the same shift_id, for
                // handleErrorToken to use.
                return handleErrorToken(apiResponse) { doEndShift(shift_id) }
            } else {
                returnResponse(apiResponse, null)
            }
        } catch (e: Exception) {
            // Every exception, including network and parsing failures, is reported as
            // ERROR_SERVER.
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    override suspend fun getUserProfile(): ResponseApi {
        val bodyObject = JSONObject()
        addInformationDevice(bodyObject)
        return try {
            val apiResponse = apiService.getUserProfile(bodyObject.toRequestBody(mediaType))
            var mData: DataResponse? = apiResponse.body()

            var errorCode = mData?.error?.code ?: 0
            if (checkErrorToken(errorCode)) {
                // The lambda repeats this same request for handleErrorToken to use.
                return handleErrorToken(apiResponse) { getUserProfile() }
            } else {
                returnResponse(apiResponse, null)
            }
        } catch (e: Exception) {
            return ResponseApi.error(StatusApi.ERROR_SERVER, null, serverErrorResponse(), null)
        }
    }

    /**
     * Builds the JSON upload body for one transaction and copies values parsed from t.array onto t
     * itself, so t is changed even when the result is null.
     */
    fun buildTransactionBody(t: TransactionEntity, isAddField: Boolean, isCheckFuelCard: Boolean): JSONObject? {

        val jTData = JSONObject()

        val jFields = JSONArray()
        //check items
        var keyStr = ""
        var valueStr = ""
        DebugLog.writeInstabugLog("array:" + t.array?.toString())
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
                // Any key that is a substring of "latitude" is treated as latitude. This test runs
                // before the longitude one, so a key found in both words, such as "tude", sets
                // latitude.
                if (keyStr == "latitude" || "latitude".contains(keyStr) || keyStr == "f_9") {
                    t.latitude = valueStr
                } else if (keyStr == "longitude" || "longitude".contains(keyStr) || keyStr == "f_10") {
                    t.longitude = valueStr
                } else if (keyStr == "t_device_id" || keyStr == "f_4") {
                    t.deviceId = valueStr
                } else if (keyStr == "t_price" || keyStr == "f_5") {
                    // A non-numeric value throws NumberFormatException out of this method. Unlike
                    // the timestamp and offline branches, there is no try here. The comma swap
                    // turns "2,5" into 2.5.
                    t.price = valueStr.replace(",", ".").toDouble()
                } else if (keyStr == "t_timestamp" || keyStr == "f_7") {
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
                    t.sendToServer = true
                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put(keyStr, valueStr)
                    jFields.put(jsonObject)
                }
            }
        }

        jTData.put("id", t.id)

        val createdString = t.createdString
        val created = t.created

        // Derive the creation times from created_string when created is 0
        if (!(createdString.isNullOrEmpty()) && created != null && created.toLong() == 0L) {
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
                // org.json's put with a null value removes the key, so null entity fields are left
                // out of the body rather than sent as null.
                jTData.put("created", t.created)
            }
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
            val jTankInfo = JSONObject()
            val price_per_unit = t.pricePerUnit
            val tax_rate_per_unit = t.tax ?: 0.0
            val volume = t.volume ?: 0.0

            jTankInfo.put("tank_unit", t.tankUnit)

            jTankInfo.put("price_unit", price_per_unit)
            jTankInfo.put("volume", volume)
            jTankInfo.put("tax_rate_per_unit", tax_rate_per_unit)

            // Each total is rounded on its own. sale_total is rounded from the unrounded sum, so
            // it need not equal fuel_total + tax_total. For example, volume 10, price 3.5 and tax
            // 0.25 give 35.0, 2.5 and 37.5.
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
        // The totalizers and lcr_decimal are added only when present, while start_time and
        // end_time are always put.
        t.endTotalizer?.let { jPumpInfo.put("end_totalizer", it.toDouble()) }
        t.startTotalizer?.let { jPumpInfo.put("start_totalizer", it.toDouble()) }
        t.lcrDecimal?.let { jPumpInfo.put("lcr_decimal", it.toInt()) }
        jPumpInfo.put("start_time", t.startEpoc)
        jPumpInfo.put("end_time", t.endEpoc)
        jTData.put("pump_info", jPumpInfo)

        // Add destination id
        t.destinationID?.let {
            val terminalJson = JSONObject()

            terminalJson.put("destination_id", it)

            jFields.put(terminalJson)
        }

        // Add fields
        if (isAddField) {
            val fields = t.fields

            // transaction_id goes into fields only for online transactions, where isOfflineTrans
            // is 0.
            if (t.isOfflineTrans == 0) {
                val transactionIdObj = JSONObject()
                transactionIdObj.put("transaction_id", t.id)
                jFields.put(transactionIdObj)
            }

            val jCustomFields = JSONArray()

            if (!fields.isNullOrEmpty()) {
                val listFields: List<FieldEntity> = fields
                for (field in listFields) {
                    // transaction_id is never copied from the stored fields, since it is added
                    // separately above. Only fields that have an answer become key/answer pairs.
                    if (!(field.answer.isNullOrEmpty()) && field.id != "transaction_id") {
                        val jFieldData = JSONObject()
                        field.id?.let { jFieldData.put(it, field.answer) }
                        jFields.put(jFieldData)
                    }

                    // destination_id stays out of custom_fields. Its answer can still appear in
                    // fields next to the entry added from t.destinationID.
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

        // Any "t_installer" item in t.array makes this return null instead of the body, whatever
        // that item's value is.
        return if (t.sendToServer) null else jTData
    }
}
