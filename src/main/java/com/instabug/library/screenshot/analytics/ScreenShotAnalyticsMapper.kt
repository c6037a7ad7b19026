/*
 * Turns a ScreenshotAnalytics snapshot into JSON with short keys: the capture count, the dropped
 * count, and a nested object mapping each error code to its count.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.map.Mapper
import org.json.JSONObject

internal class ScreenShotAnalyticsMapper : Mapper<ScreenshotAnalytics, JSONObject> {
    override fun map(from: ScreenshotAnalytics) = JSONObject().apply {
        put(SCREENSHOT_CAPTURE_COUNT, from.getScreenShotCaptureCount())
        put(SCREENSHOT_DROPPED_COUNT, from.getScreenShotDroppedCount())
        // For example, 3 captures, 1 drop and two "583" errors give
        // {"stc":3,"sdc":1,"e":{"583":2}}.
        val errors = JSONObject().apply {
            from.getCapturedErrorCodes().forEach {
                put(it.key, it.value)
            }
        }
        put(ERROR_CODES, errors)
    }

    companion object {
        private const val SCREENSHOT_CAPTURE_COUNT = "stc"
        private const val SCREENSHOT_DROPPED_COUNT = "sdc"
        private const val ERROR_CODES = "e"
    }
}
