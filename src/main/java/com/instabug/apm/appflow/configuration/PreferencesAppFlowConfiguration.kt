/*
 * Keeps App Flow settings in preferences through delegates built by PreferencePropertyFactory,
 * each with its own key and default. The request and store limits are stored raw through private
 * delegates, and LimitConstraintApplier is applied on every read rather than on write. The other
 * settings are read and written directly. The effective enabled state also depends on the APM-wide
 * switch from ApmConfigurationProvider.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.configuration.PreferencePropertyFactory
import com.instabug.library.internal.sharedpreferences.PreferencesProperty
import com.instabug.library.util.LimitConstraintApplier

/**
 * Preferences-backed implementation of [AppFlowConfigurationProvider].
 * Reads and persists settings into typed [PreferencesProperty] delegates.
 */
class PreferencesAppFlowConfiguration(
    private val apmConfigurationProvider: ApmConfigurationProvider,
    private val limitApplier: LimitConstraintApplier,
    preferencePropertyFactory: PreferencePropertyFactory
) : AppFlowConfigurationProvider {

    private val featureEnabledPreference: PreferencesProperty<Boolean> =
        preferencePropertyFactory.create("key_app_flows_feature_enabled", false)
    private val attributesEnabledPreference: PreferencesProperty<Boolean> =
        preferencePropertyFactory.create("key_app_flow_attributes_enabled", true)
    private val requestLimitPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create("key_app_flows_request_limit", 200)
    private val storeLimitPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create("key_app_flows_store_limit", 1000)
    private val attributesStoreLimitPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create(
            "key_app_flow_attributes_store_limit",
            5
        )
    private val idlingTimeThresholdMsPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create(
            "key_app_flows_idling_time_threshold_ms",
            60000
        )

    // Raw stored limits, before constraints are applied
    private var _requestLimit: Int by requestLimitPreference
    /**
     * Shares storeLimitPreference with the public property, so both names read and write one
     * stored value.
     */
    private var _storeLimit: Int by storeLimitPreference

    /**
     * Stays false whenever APM is disabled, even when the stored feature flag is true.
     */
    override val enabled: Boolean
        get() = apmConfigurationProvider.isApmEnabled() && featureEnabled
    override var featureEnabled: Boolean by featureEnabledPreference
    override var attributesEnabled: Boolean by attributesEnabledPreference

    /**
     * A written value is stored unchanged, but reads pass it through applyConstraints, so the
     * value read back can differ from the one written.
     */
    override var requestLimit: Int
        get() = limitApplier.applyConstraints(readRequestLimit())
        set(value) = persistRequestLimit(value)

    override var storeLimit: Int
        get() = limitApplier.applyConstraints(readStoreLimit())
        set(value) = persistStoreLimit(value)

    /**
     * Unlike the request and store limits, this value is returned as stored, with no constraint
     * applied.
     */
    override var attributesStoreLimit: Int by attributesStoreLimitPreference

    override var idlingTimeThresholdMs: Int by idlingTimeThresholdMsPreference

    /**
     * All six preferences are cleared, which also covers the raw limit fields because they
     * delegate to the same preferences.
     */
    override fun reset() {
        featureEnabledPreference.clear()
        attributesEnabledPreference.clear()
        requestLimitPreference.clear()
        storeLimitPreference.clear()
        attributesStoreLimitPreference.clear()
        idlingTimeThresholdMsPreference.clear()
    }

    /**
     * These helpers work on the raw stored values and bypass the constraint applier used by the
     * public getters.
     */
    fun readRequestLimit(): Int = _requestLimit
    fun readStoreLimit(): Int = _storeLimit
    fun persistRequestLimit(value: Int) {
        _requestLimit = value
    }
    fun persistStoreLimit(value: Int) {
        _storeLimit = value
    }
}
