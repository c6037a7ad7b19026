/*
 * Keeps the network interception settings as properties backed by PreferencesProperty: a
 * percentage feature for W3C external trace IDs, a percentage feature for auto masking, two flags
 * for attaching generated or captured W3C trace IDs, and the header and query key sets to mask.
 * Each delegated property reads and writes through its PreferencesProperty, and the explicit
 * properties are kept so reset can call clear on them. reset clears the W3C entries and then hands
 * the auto masking entries to resetAutoMasking. An automasking SDK switch is held in memory beside
 * these.
 */
package com.instabug.library.networkinterception.config

import androidx.annotation.VisibleForTesting
import com.instabug.library.internal.sharedpreferences.PreferencesProperty
import com.instabug.library.internal.sharedpreferences.PreferencesPropertyFactory
import com.instabug.library.percentagefeatures.PercentageFeature
import com.instabug.library.percentagefeatures.applyPercentage

/**
 * Store that holds all of the Network Interception configurations.
 */
@VisibleForTesting
internal class NetworkInterceptionConfigStore(
    preferencesPropertyFactory: PreferencesPropertyFactory
) : IBGNetworkInterceptionConfigurationProvider {

    /**
     * The default here is a PercentageFeature with nothing set, unlike the auto masking default
     * below, which starts with value 0.0.
     */
    private val w3cNetworkExternalTraceIdPercentage: PreferencesProperty<PercentageFeature?> =
        preferencesPropertyFactory.create(
            "W3C_EXTERNAL_TRACE_ID_AVAILABLE",
            PercentageFeature()
        )
    private var w3CNetworkExternalTraceIdPercentageFeature: PercentageFeature? by w3cNetworkExternalTraceIdPercentage

    private val autoMaskingPercentage: PreferencesProperty<PercentageFeature?> =
        preferencesPropertyFactory.create(
            "AUTOMASKING_AVAILABLE",
            PercentageFeature().apply { value = 0.0 }
        )
    private var autoMaskingPercentageFeature: PercentageFeature? by autoMaskingPercentage

    private val attachingGeneratedW3CExternalTraceIdAvailable: PreferencesProperty<Boolean> =
        preferencesPropertyFactory.create(
            "GENERATED_W3C_ATTACHING_AVAILABLE",
            false
        )
    /**
     * Both attaching flags default to false until a features response writes them.
     */
    override var isAttachingGeneratedW3CExternalTraceIdFeatureAvailable: Boolean by attachingGeneratedW3CExternalTraceIdAvailable

    private val attachingCapturedW3CExternalTraceIdAvailable: PreferencesProperty<Boolean> =
        preferencesPropertyFactory.create(
            "CAPTURED_W3C_ATTACHING_AVAILABLE",
            false
        )
    override var isAttachingCapturedW3CExternalTraceIdFeatureAvailable: Boolean by attachingCapturedW3CExternalTraceIdAvailable

    /**
     * A plain in-memory field, not a preference: it starts true, can only be written inside this
     * class, and reset leaves it as it is.
     */
    var isAutoMaskingSDKEnabled: Boolean = true
        private set

    private val autoMaskingBEHeaderKeysPreference: PreferencesProperty<Set<String>> =
        preferencesPropertyFactory.create(
            "AUTOMASKING_HEADER_KEYS",
            NetworkInterceptionDefaults.defaultAutoMaskingHeaderKeys
        )
    override var autoMaskingBEHeaderKeys: Set<String> by autoMaskingBEHeaderKeysPreference

    private val autoMaskingBEQueryKeysPreference: PreferencesProperty<Set<String>> =
        preferencesPropertyFactory.create(
            "AUTOMASKING_QUERY_KEYS",
            NetworkInterceptionDefaults.defaultAutoMaskingQueryKeys
        )
    override var autoMaskingBEQueryKeys: Set<String> by autoMaskingBEQueryKeysPreference

    override fun isW3CNetworkExternalTraceIdEnabled(): Boolean {
        // When no feature is stored, the trace ID counts as disabled.
        return w3CNetworkExternalTraceIdPercentageFeature?.isEnabled() ?: false
    }

    /**
     * Builds a fresh PercentageFeature, copies the stored feature's value into it, then applies
     * the new percentage. Assigning the result goes through the property setter. When nothing is
     * stored, the percentage is applied to a default instance.
     */
    override fun setAutoMaskingFeatureAvailabilityPercentage(percentage: Double) {
        val autoMasking = PercentageFeature().apply {
            autoMaskingPercentageFeature?.also { prevAutoMaskingPercentage ->
                value = prevAutoMaskingPercentage.value // assign the previous configurations (if any) to the new one.
            }
            applyPercentage(percentage) // override percentage
        }
        autoMaskingPercentageFeature = autoMasking
    }

    override fun isAutoMaskingEnabled(): Boolean {
        // Auto masking is on only when the stored percentage feature is enabled and the SDK switch
        // is still true.
        return isAutoMaskingAvailable && isAutoMaskingSDKEnabled
    }

    val isAutoMaskingAvailable: Boolean
        get() = autoMaskingPercentageFeature?.isEnabled() ?: false

    override fun setW3CNetworkExternalTraceIdFeatureAvailabilityPercentage(percentage: Double) {
        // Unlike the auto masking setter, this changes the stored feature in place and writes the
        // same object back through the setter. When nothing is stored, the chain yields null and
        // null is written back.
        w3CNetworkExternalTraceIdPercentageFeature?.also { prevPercentageFeature ->
            prevPercentageFeature.applyPercentage(percentage) // override percentage
        }.also { w3CNetworkExternalTraceIdPercentageFeature = it }
    }

    /**
     * Clears the W3C percentage and both attaching flags, then all auto masking preferences.
     * isAutoMaskingSDKEnabled is not part of the reset.
     */
    override fun reset() {
        w3cNetworkExternalTraceIdPercentage.clear()
        attachingGeneratedW3CExternalTraceIdAvailable.clear()
        attachingCapturedW3CExternalTraceIdAvailable.clear()
        resetAutoMasking()
    }

    override fun resetAutoMasking() {
        autoMaskingPercentage.clear()
        autoMaskingBEQueryKeysPreference.clear()
        autoMaskingBEHeaderKeysPreference.clear()
    }
}
