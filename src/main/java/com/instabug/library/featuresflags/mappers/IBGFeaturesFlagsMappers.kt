/*
 * Converts feature flags between model objects, JSON and database rows. A flag is a JSON object
 * with "key" and "value" fields. Arrays of these objects become either display strings or a single
 * key-to-value object. Cursor rows become per-session flag arrays keyed by session serial.
 */
package com.instabug.library.featuresflags.mappers

import com.instabug.library.featuresflags.model.IBGFeatureFlag
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor
import com.instabug.library.util.extenstions.getLong
import com.instabug.library.util.extenstions.getString

import org.json.JSONArray
import org.json.JSONObject

internal fun IBGFeatureFlag.asJsonObject(): JSONObject {
    return JSONObject().apply {
        put("key", key)
        put("value", value)
    }
}

/**
 * Builds one string per array element. A flag with key "dark" and value "on" becomes "dark -> on".
 * With an empty value it becomes just "dark".
 */
internal fun JSONArray.featuresFlagsAsExperiments(): MutableList<String?> {
    val mappedExperiments: MutableList<String?> = mutableListOf()
    var ffJsonObj: JSONObject
    for (index in 0 until length()) {
        ffJsonObj = optJSONObject(index)
        mappedExperiments.add(
                ffJsonObj.optString("key") +
                        if (ffJsonObj.optString("value").isEmpty()) "" else " -> " + ffJsonObj.optString(
                        "value"
                )
        )
    }
    return mappedExperiments
}

/**
 * Keys are used as object property names, so if two elements share a key, the later element's
 * value replaces the earlier one.
 */
internal fun JSONArray.featuresFlagsAsJson(): JSONObject {
    var ffJsonObj: JSONObject
    val mappedExperiments: JSONObject = JSONObject()
    for (index in 0 until length()) {
        ffJsonObj = optJSONObject(index)
        mappedExperiments.put(ffJsonObj.optString("key"), ffJsonObj.optString("value"))
    }
    return mappedExperiments
}

/**
 * Reads every remaining row, then closes the cursor, so the cursor cannot be reused afterwards. A
 * repeated session serial keeps only the last row's array.
 */
internal fun IBGCursor.toSessionsFeaturesFlags(): Map<Long, JSONArray> {
    return HashMap<Long, JSONArray>().apply {
        while (moveToNext()) {
            val serial = getLong("session_serial")

            val experimentsString = getString("features_flags_array")
            val experimentsArray = JSONArray(experimentsString)

            put(serial, experimentsArray)
        }
    }.also { close() }
}
