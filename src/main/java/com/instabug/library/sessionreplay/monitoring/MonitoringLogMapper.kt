/*
 * Turns a MonitoringLog into a compact JSON object with short keys. It holds per-type log counts,
 * their total, the start time, dropped counts and errors, plus an optional array of tags naming
 * which limits or sampling applied.
 */
package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.map.Mapper
import org.json.JSONArray
import org.json.JSONObject

internal class MonitoringLogMapper : Mapper<MonitoringLog, JSONObject> {

    override fun map(from: MonitoringLog): JSONObject {
        return JSONObject().apply {
            val dd = buildSamplingTags(from)
            // If there are sampling tags, add them to the JSON object
            if (dd.length() != 0) {
                // The dd key is omitted entirely when no tag applies, rather than sent as an empty
                // array.
                put("dd", dd)
            }
            put("il", from.ibgLogsCount)
            put("nl", from.networkLogsCount)
            put("ul", from.userStepsCount)
            put("sml", from.screenshotsMetadataCount)
            // Example: counts 2, 3, 4 and 1 give t = 10; dropped counts are not part of the total.
            put("t", from.ibgLogsCount + from.networkLogsCount + from.userStepsCount + from.screenshotsMetadataCount)
            put("st", from.startTime)
            put("s", from.samplingDroppedCount)
            put("ss", from.sessionSizeDroppedCount)
            put("sss", from.screenshotsSizeDroppedCount)
            put("e", JSONArray(from.errors))
        }
    }

    /**
     * Example: samplingDroppedCount 5 and diskSizeExceeded true, with the rest zero or false,
     * yield ["Sampling", "DiskSize"] in the fixed order of the checks.
     */
    private fun buildSamplingTags(monitoringLog: MonitoringLog): JSONArray {
        return JSONArray().apply {
            if (monitoringLog.samplingDroppedCount > 0) {
                put("Sampling")
            }
            if (monitoringLog.sessionSizeDroppedCount > 0) {
                put("SessionSize")
            }
            if (monitoringLog.diskSizeExceeded) {
                put("DiskSize")
            }
            if (monitoringLog.screenshotsSizeDroppedCount > 0) {
                put("ScreenshotsSize")
            }
            if (monitoringLog.isSdkSampled) {
                put("SDKSampled")
            }
        }
    }

    companion object
}
