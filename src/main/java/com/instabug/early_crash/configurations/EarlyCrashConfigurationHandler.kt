/*
 * Reads the early-capture flag from a JSON configuration string and stores it through the injected
 * EarlyCrashConfigurations. A null string changes nothing, and a parse failure is reported instead
 * of thrown.
 */
package com.instabug.early_crash.configurations

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.logging.runOrReportError
import org.json.JSONObject

internal class EarlyCrashConfigurationHandler(private val configProvider: EarlyCrashConfigurations) : ConfigurationsHandler {

    override fun onConfigurationReset() {}

    override fun parseEarlyCrashConfig(configurations: String?) {
        runCatching {
            configurations?.let {
                // A missing key yields false, so capture stays off unless the key is true.
                val isEarlyCrashesEnabled = JSONObject(it).optBoolean("an_crash_early_capture", false)
                configProvider.setEarlyCaptureEnabled(isEarlyCrashesEnabled)
                isEarlyCrashesEnabled
            }
        }.runOrReportError("Error while parsing early crashes config")
    }
}
