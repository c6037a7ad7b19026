package android.fuelcloud.com.utils

import android.fuelcloud.databases.ErrorCodeEntity
import android.fuelcloud.utils.DebugLog
import org.json.JSONObject

/**
 * The controller (CB 2.0) error texts the server publishes, kept in memory so a device error code
 * can be turned into a dialog at once. Filled from the error_code table at start and again after
 * each download (updateErrorCode20).
 */
object ErrorCodeManagement {

    /** How a controller error is shown: title, message, its category and text layout. */
    class ErrorCB(
        val mTitle: String?,
        val mMessage: String?,
        val category: String?,
        val attribute: Attribute?
    )

    /** Display hints published with an error ("attribute" JSON), e.g. {"text_align":"left"}. */
    class Attribute(val textAlign: String?)

    private val errorCB20 = HashMap<Int, ErrorCB>()

    fun getErrorCB(code: Int): ErrorCB? = synchronized(errorCB20) { errorCB20[code] }

    /** Replaces the known texts with [listErrorCode]; codes that are not numbers are skipped. */
    fun updateErrorCode20(listErrorCode: List<ErrorCodeEntity>) {
        synchronized(errorCB20) {
            errorCB20.clear()
            for (item in listErrorCode) {
                val code = item.code.trim().toIntOrNull() ?: continue
                errorCB20[code] = ErrorCB(item.title, item.message, item.category, parseAttribute(item.attribute))
            }
        }
    }

    private fun parseAttribute(attribute: String?): Attribute? {
        if (attribute.isNullOrEmpty()) return null
        return try {
            Attribute(JSONObject(attribute).optString("text_align").ifEmpty { null })
        } catch (e: Exception) {
            DebugLog.e("ErrorCodeManagement attribute:$attribute")
            null
        }
    }
}
