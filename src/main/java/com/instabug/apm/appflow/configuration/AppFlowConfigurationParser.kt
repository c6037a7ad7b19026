/*
 * Applies the "traces" section of a remote configuration JSON to an AppFlowConfigurationProvider.
 * A null object is ignored, and a missing "traces" key resets the provider. Otherwise parseTraces
 * stores the enabled flag, then either resets or writes each setting with a fallback default. Any
 * exception raised while parsing is caught, reported through InstabugCore and logged, so it never
 * reaches the caller.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.ConfigurationParser
import com.instabug.apm.logger.APMLogger
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

/**
 * Parser that applies App Flow remote configurations to an [AppFlowConfigurationProvider].
 */
class AppFlowConfigurationParser(
    private val configurationProvider: AppFlowConfigurationProvider
) : ConfigurationParser {

    override fun parse(jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }

        runCatching {
            // The key is checked here, but parseTraces still reads it with optJSONObject, so a
            // "traces" value that is not a JSON object changes nothing.
            if (jsonObject.has("traces")) {
                parseTraces(jsonObject)
            } else {
                logNullConfiguration()
            }
        }.onFailure { ex ->
            // No custom message is passed, only the throwable
            val errorMessage = null.constructErrorMessage(ex)
            InstabugCore.reportError(ex, errorMessage)
            InstabugSDKLogger.e("IBG-Core", errorMessage, ex)
        }
    }

    fun logNullConfiguration() {
        APMLogger.logSDKProtected("Can't parse app flow configurations, object is null.")
        reset()
    }

    fun applyConfiguration(traces: JSONObject) {
        configurationProvider.apply {
            // Each missing key falls back to the same default the preferences use, so for example
            // an absent "limit_per_request" stores 200.
            attributesEnabled = traces.optBoolean("attributes_enabled", true)
            requestLimit = traces.optInt("limit_per_request", 200)
            storeLimit = traces.optInt("store_limit", 1000)
            attributesStoreLimit =
                traces.optInt("store_attributes_limit", 5)
            idlingTimeThresholdMs =
                traces.optInt("idling_time_threshold_ms", 60000)
        }
    }

    fun parseTraces(jsonObject: JSONObject) {
        // A null or non-object "traces" value skips both the flag write and the reset.
        jsonObject.optJSONObject("traces")?.let { traces ->
            val isFeatureEnabled = traces.optBoolean("enabled", false)
            configurationProvider.featureEnabled = isFeatureEnabled
            // A disabled feature clears every stored setting instead of keeping the older limits.
            if (!isFeatureEnabled) {
                reset()
            } else {
                applyConfiguration(traces)
            }
        }
    }

    override fun reset() {
        configurationProvider.reset()
    }
}
