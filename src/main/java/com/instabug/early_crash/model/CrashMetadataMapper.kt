/*
 * Builds CrashMetadata from a sent crash payload paired with the server response. The id comes
 * from the response body, the name and message from an "error" object nested inside the payload's
 * "title" string, and the attributes from "user_attributes". A null response, a non-string body or
 * a missing id yields null. Any other failure is reported and also yields null.
 */
package com.instabug.early_crash.model

import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.utils.hasRateLimitedPrefix
import com.instabug.crash.models.CrashMetadata
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.extenstions.toMap
import org.json.JSONObject

internal class CrashMetadataMapper : Mapper<Pair<JSONObject, RequestResponse?>, CrashMetadata?> {
    override fun map(input: Pair<JSONObject, RequestResponse?>): CrashMetadata? =
        runCatching {
            val (json, response) = input
            val id = response?.extractCrashId()

            if (response == null || id == null) {
                return@runCatching null
            }

            // The title holds serialized JSON. For example, {"error":{"name":"X"}} gives the name
            // X and a null message, and a missing title gives the name "".
            val errorJson = json.getErrorJson()
            val message = errorJson?.let(::getErrorMessage)

            val name = errorJson?.let(::getErrorName) ?: ""

            CrashMetadata(
                id = id,
                name = name,
                state = "Crash",
                message = message,
                attributes = json.getUserAttributes(),
                isRateLimited = id.hasRateLimitedPrefix()
            )
        }.getOrReportError(
            null,
            "Failed to map EarlyCrash to CrashMetadata",
            true
        )

    /**
     * A body that is not valid JSON throws here, and the outer runCatching turns that into a
     * reported null.
     */
    private fun RequestResponse.extractCrashId(): String? =
        (responseBody as? String)?.run {
            JSONObject(this).getStringOrNull("id")
        }

    private fun JSONObject.getErrorJson(): JSONObject? {
        val title = getStringOrNull("title")
        return title?.let {
            JSONObject(it).optJSONObject("error")
        }
    }

    private fun getErrorMessage(jsonObject: JSONObject): String? =
        jsonObject.getStringOrNull("message")

    private fun getErrorName(jsonObject: JSONObject): String? =
        jsonObject.getStringOrNull("name")

    private fun JSONObject.getUserAttributes(): Map<String, String>? =
        optJSONObject("user_attributes")?.toMap()?.mapValues { it.value.toString() }

    /**
     * getString throws for a missing key, and this helper turns that into null so optional fields
     * stay optional.
     */
    private fun JSONObject.getStringOrNull(key: String): String? =
        runCatching {
            getString(key)
        }.getOrNull()
}
