/*
 * Binds a reply's status, code, message and result fields through Gson and exposes the first three
 * through read-only accessors; every other question about a reply is an abstract check that a
 * subclass implements.
 */
package android.fuelcloud.sockets.models

import android.fuelcloud.databases.TransactionEntity
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The JSON envelope of every controller reply ("command:{status, code, message, result}"), read
 * with Gson; subclasses say what the codes and messages mean for their firmware.
 */
abstract class BaseResult {
    @SerializedName("status")
    private var status: Boolean? = null

    @SerializedName("code")
    private var code: Int? = null

    @SerializedName("message")
    private var message: String? = null

    /**
     * Left as a raw JsonElement with a public setter, unlike the other three fields, which stay
     * private.
     */
    @SerializedName("result")
    var result: JsonElement? = null

    /**
     * A missing or null status reads as false, never as success.
     */
    fun getStatus(): Boolean = status == true

    fun resCode(): Int? = code

    fun resMessage(): String? = message

    abstract fun getErrorResult(): String?
    abstract fun getProgressUpdateOS(): UpdateOSKModel?
    abstract fun getJsonError(data: String?): JSONObject?
    abstract fun sdCardError(): Boolean
    abstract fun pumpAlReady(): Boolean
    abstract fun serialNumberError(): Boolean
    abstract fun resStatus(): Boolean
    abstract fun parseTransaction(data: String?): TransactionEntity?
    abstract fun getAllTransactions(): ArrayList<TransactionEntity>?
    abstract fun getTankInfo(): TankInfo?
    abstract fun isCLConfigError(): Boolean
    abstract fun sessionKeyError(): Boolean
}
