/*
 * Serializes an EarlyCrash into a JSON body. The state's early items become top-level keys, then
 * reported_at, title and threads_details are added when present, and handled is always false.
 * Later puts replace a state item that has the same key.
 */
package com.instabug.early_crash.model

import com.instabug.library.map.Mapper
import com.instabug.library.model.State
import org.json.JSONObject

internal class EarlyCrashMapper : Mapper<EarlyCrash, JSONObject> {
    override fun map(input: EarlyCrash): JSONObject {
        return JSONObject().apply {
            input.state?.also { addStateItems(it) }

            // reported_at is written only when the state has no timestamp. For example, a state
            // reportedAt of 0, or no state at all, lets the input's value through, while a state
            // reportedAt of 5 keeps it out.
            input.reportedAt?.takeIf { input.state.hasNoReportedAt() }?.let {
                put("reported_at", it.toLong())
            }

            input.title?.let {
                put("title", it)
            }

            input.threadsDetails?.let {
                put("threads_details", it)
            }

            put("handled", false)
        }
    }

    // A missing state counts as having no reported time.
    private fun State?.hasNoReportedAt() = (this?.reportedAt ?: 0L) == 0L

    private fun JSONObject.addStateItems(state: State) {
        state.getEarlyStateItems().forEach { addStateItem(it) }
    }

    private fun JSONObject.addStateItem(item: State.StateItem) {
        val key = item.key
        val value = item.value
        // Items with a null key or a null value are dropped.
        if (key != null && value != null) {
            put(key, value)
        }
    }
}
