/*
 * Chooses an experiment value from a stored percentage setting. Configs update the stored
 * percentage, and reads fall back to the factory default when the setting is missing or disabled.
 */
package com.instabug.library.internal.sdkexperiments

import com.instabug.library.internal.sharedpreferences.corePercentagePref
import com.instabug.library.percentagefeatures.setValue

import org.json.JSONObject

internal abstract class PercentageExperimentConfig<T : Any>(
    prefKey: String,
    private val configKey: String,
    private val factory: ExperimentFactory<T>
) : ExperimentConfig<T> {

    private var expConfig by corePercentagePref(prefKey)

    override fun updateFromConfigs(configs: JSONObject) {
        // A missing key yields 0.0. If no stored setting exists yet, expConfig stays null and
        // nothing is written.
        val percentage = configs.optDouble(configKey, 0.0)
        expConfig = expConfig?.apply { setValue(percentage) }
    }

    /**
     * Even when enabled, a null experiment from the factory falls back to the default.
     */
    override fun getExperimentValue() = if (expConfig?.isEnabled() == true) {
        factory.createExperiment() ?: factory.createDefault()
    } else factory.createDefault()
}
