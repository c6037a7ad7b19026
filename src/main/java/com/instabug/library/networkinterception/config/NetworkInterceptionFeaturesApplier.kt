/*
 * Applies the network_config section of a features response to the network interception
 * configuration provider, then refreshes the cross-platform configurations. updateFromFeatures
 * sends that section to updateW3CConfig and updateAutoMasking, which write percentages, flags and
 * key sets through the provider's setters. A missing network_config resets the whole provider, and
 * a missing sdk_automasking object resets only auto masking.
 */
package com.instabug.library.networkinterception.config

import androidx.annotation.VisibleForTesting
import com.instabug.library.featuresflags.configs.ConfigurationHandler
import com.instabug.library.internal.crossplatform.CrossPlatformConfigurationsProvider
import org.json.JSONArray
import org.json.JSONObject

internal class NetworkInterceptionFeaturesApplier(
    private val configurationProvider: IBGNetworkInterceptionConfigurationProvider,
    private val crossPlatformConfigurationsProvider: CrossPlatformConfigurationsProvider,
) : ConfigurationHandler {

    override fun updateFromFeatures(featuresResponse: JSONObject) {
        featuresResponse.optJSONObject("network_config")?.let { networkConfig ->
            updateW3CConfig(networkConfig)
            updateAutoMasking(networkConfig.optJSONObject("sdk_automasking"))
        }
            ?: configurationProvider.reset() // Reset network interception as features does not contain the network config info.

        // Runs in both branches and after the provider has been updated or reset.
        crossPlatformConfigurationsProvider.refresh()
    }

    @VisibleForTesting
    internal fun updateW3CConfig(networkConfig: JSONObject) {
        // Absent keys give 0.0 and false, so a response without them overwrites the earlier stored
        // flags instead of keeping them.
        val w3CNetEnabledPercentage = networkConfig.optDouble("w3c_external_trace_id_enabled", 0.0)
        configurationProvider.setW3CNetworkExternalTraceIdFeatureAvailabilityPercentage(w3CNetEnabledPercentage)

        networkConfig.optBoolean("w3c_generated_header", false)
            .also { configurationProvider.isAttachingGeneratedW3CExternalTraceIdFeatureAvailable = it }

        networkConfig.optBoolean("w3c_caught_header", false)
            .also { configurationProvider.isAttachingCapturedW3CExternalTraceIdFeatureAvailable = it }
    }

    @VisibleForTesting
    internal fun updateAutoMasking(autoMasking: JSONObject?) {
        // For example, {"enabled": 50} sets the percentage to 50.0 and, with no key arrays, leaves
        // both key sets empty.
        autoMasking?.let {
            configurationProvider.setAutoMaskingFeatureAvailabilityPercentage(
                autoMasking.optDouble("enabled", 0.0)
            )

            // A missing array gives an empty set, which replaces the stored set and its defaults
            // rather than keeping them.
            updateAutoMaskingHeaderKeys(autoMasking.optJSONArray("header_additions"))
            updateAutoMaskingQueryKeys(autoMasking.optJSONArray("query_additions"))
        }
            ?: configurationProvider.resetAutoMasking() // Reset autoMasking params due to autoMasking object is null.
    }

    @VisibleForTesting
    internal fun updateAutoMaskingHeaderKeys(array: JSONArray?) {
        configurationProvider.autoMaskingBEHeaderKeys = array?.toStringSet() ?: emptySet()
    }

    @VisibleForTesting
    internal fun updateAutoMaskingQueryKeys(array: JSONArray?) {
        configurationProvider.autoMaskingBEQueryKeys = array?.toStringSet() ?: emptySet()
    }

    @VisibleForTesting
    internal fun JSONArray.toStringSet(): HashSet<String> =
        hashSetOf<String>().apply {
            // Each element becomes its toString form, so a number 1 becomes "1", and duplicates
            // collapse. For example, [1, "a", "a"] gives {"1", "a"}. Case is kept as sent.
            for (i in 0 until this@toStringSet.length()) {
                val value = this@toStringSet.get(i)
                add(value?.toString() ?: "")
            }
        }
}
