/*
 * Custom trace settings read through getters; by default tracing is off, the count is capped at 15
 * and neither launch nor feature traces are recorded.
 */
package com.instabug.library.diagnostics.customtraces.settings

internal data class CustomTracesSettings(
    private var enabled: Boolean = false,
    private var maxCount: Int = 15,
    private var recordLaunchTrace: Boolean = false,
    private var recordFeatureTrace: Boolean = false
) {

    fun isEnabled(): Boolean = enabled
    fun getMaxCount(): Int = maxCount
    fun isRecordFeatureTrace(): Boolean = recordFeatureTrace
    fun isRecordLaunchTrace(): Boolean = recordLaunchTrace
}
