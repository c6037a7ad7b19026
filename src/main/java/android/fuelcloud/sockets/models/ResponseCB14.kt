/*
 * Reads a CB14 device reply on top of BaseResult: Gson fills the transaction count and list, and
 * the overrides sort the reply into error kinds by resCode() and resMessage(). Raw text of the
 * form "prefix:json" goes through getJsonError and parseTransaction. Both drop everything up to
 * the first colon. Parse failures are printed and return null rather than throwing.
 */
package android.fuelcloud.sockets.models

import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.DebugLog

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

class ResponseCB14 : BaseResult() {

    @SerializedName("transaction_count")
    var transactionCount: Int = 0

    @SerializedName("transactions")
    var transactions: ArrayList<TransactionEntity>? = null

    /**
     * CB14 replies supply no error string and no OS update progress, so both answers are fixed at
     * null.
     */
    override fun getErrorResult(): String? {
        return null
    }

    override fun getProgressUpdateOS(): UpdateOSKModel? {
        return null
    }

    override fun getJsonError(data: String?): JSONObject? {
        try {
            // With no colon, substringAfter returns the whole string, so bare JSON also parses;
            // "ERR:{\"code\":5}" yields {"code":5}.
            val strData = data?.substringAfter(":")
            if (strData != null) return JSONObject(strData)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    override fun sdCardError(): Boolean {
        // Only codes 202 and 203 count as SD card errors.
        return resCode() == 202 || resCode() == 203
    }

    override fun pumpAlReady(): Boolean {
        // Messages must match exactly; codes 33, 25 and 10 count as busy whatever the message
        // says.
        return resMessage() == "pump already in use" || resCode() == 33 || resCode() == 25
                || resCode() == 10 || resMessage() == "transaction in progress"
    }

    override fun serialNumberError(): Boolean {
        return resMessage() == "serial number error"
    }

    override fun resStatus(): Boolean {
        return getStatus()
    }

    override fun parseTransaction(data: String?): TransactionEntity? {
        var trans: TransactionEntity? = null
        // Null or empty input returns null before any logging.
        if (data == null || data.isEmpty()) return trans
        var mStr = data.substringAfter(":")
        DebugLog.e("parseTransaction:$data ||Data:$mStr")
        try {
            val json = JSONObject(mStr)
            if (json.has("result")) {
                // When "result" is not a JSON object, optJSONObject gives null and the whole
                // payload is parsed as the transaction.
                mStr = json.optJSONObject("result")?.toString() ?: mStr
                trans = Gson().fromJson(mStr, TransactionEntity::class.java)
            } else {
                trans = Gson().fromJson(mStr, TransactionEntity::class.java)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return trans
    }

    override fun getAllTransactions(): ArrayList<TransactionEntity>? {
        // The device's transactionCount is only logged beside the list size, never checked against
        // it.
        DebugLog.e("transactionCount:" + transactionCount + " ||Size:" + transactions?.size)
        return transactions
    }

    override fun getTankInfo(): TankInfo? {
        var tanks: TankInfo? = null
        try {
            val gson = Gson()
            // Parses BaseResult's result text as TankInfo; a malformed value is printed and gives
            // null.
            tanks = gson.fromJson(result, TankInfo::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return tanks
    }

    override fun isCLConfigError(): Boolean {
        // True for a message containing the inactive-ID text, for the exact NXFM150 message, or
        // for codes 21, 24, 30, 32, 11 or 12.
        var rs = ((resMessage()?.contains("tank_offset refers to inactive ID") == true
                || resMessage() == "tank_offset refers to inactive ID"
                || resMessage() == "tank_offset refers to inactive NXFM150 ID")
                || (resCode() == 21
                || resCode() == 24
                || resCode() == 30
                || resCode() == 32
                || resCode() == 11
                || resCode() == 12))
        return rs
    }

    override fun sessionKeyError(): Boolean {
        return resMessage() == "session key error"
    }
}
