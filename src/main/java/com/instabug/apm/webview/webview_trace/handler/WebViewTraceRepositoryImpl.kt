/*
 * Sends each incoming event to the flow holder stored for its UI trace. Holders are removed when
 * an event finishes or the session is cleared, and a holder's model is first saved through the
 * recorder when configuration or the trace allows it. When configuration is disabled, the next
 * call empties the map without saving.
 */
package com.instabug.apm.webview.webview_trace.handler

import com.instabug.apm.di.WebViewModelWrapperProvider
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurations
import com.instabug.apm.webview.webview_trace.model.WebViewModel
import com.instabug.apm.webview.webview_trace.model.WebViewTraceModel
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent
import com.instabug.library.map.Mapper

/**
 * Tracks active traces in memory, keyed by UI trace id.
 */
internal class WebViewTraceRepositoryImpl(
    private val configurations: WebViewTraceConfigurations,
    private val handler: WebViewTraceRecorder,
    private val modelWrapperProvider: WebViewModelWrapperProvider,
    private val mapper: Mapper<WebViewTraceModel?, WebViewModel?>,
    private val traces: MutableMap<Long, WebViewTraceFlowHolder>
) : WebViewTraceRepository {

    override fun addEvent(uiTraceId: Long, event: WebViewEvent) {
        // Events with a type of 5 or more are ignored.
        if (!checkEnabled() || event.type >= 5) return
        onEventRecorded(event, uiTraceId)
        // This runs before applyEvent, so a finished event removes the holder and applyEvent then
        // finds nothing to process.
        onEventFinished(event, uiTraceId)
        applyEvent(traces, uiTraceId, event)

    }

    private fun onEventRecorded(event: WebViewEvent, uiTraceId: Long) {}

    private fun onEventFinished(event: WebViewEvent, uiTraceId: Long) {
        if (event.isFinished()) {
            traces.removeTrace(uiTraceId)
        }
    }

    /**
     * A null shouldPersist counts as false.
     */
    private fun shouldSave(trace: WebViewTraceModel): Boolean =
        configurations.alwaysSave || trace.shouldPersist == true

    private fun toPair(trace: WebViewTraceModel): Pair<WebViewModel, Long>? {
        val model = mapper.map(trace) ?: return null
        return model to trace.uiTraceId
    }

    private fun saveFromPair(pair: Pair<WebViewModel, Long>) {
        handler.saveTrace(pair.first, pair.second)
    }


    override fun clearSession(uiTraceId: Long) {
        if (!checkEnabled()) return
        // Entries are copied into a list first, so the map is not changed while it is being
        // iterated.
        val endedTraces = ArrayList<Map.Entry<Long, WebViewTraceFlowHolder>>()
        traces.entries
            .forEach { endedTraces.add(it) }

        endedTraces
            .map { it.key }
            .forEach { traces.removeTrace(it) }
    }

    private fun checkEnabled(): Boolean =
        configurations.enabled.also { if (!it) traces.clear() }

    private fun applyEvent(
        traces: MutableMap<Long, WebViewTraceFlowHolder>,
        uiTraceId: Long,
        event: WebViewEvent
    ) {
        val holder = traces[uiTraceId] ?: return
        // A non-null result goes back into addEvent and passes the same checks again.
        holder.processEvent(event)?.let {
            addEvent(uiTraceId, it)
        }
    }


    /**
     * The entry is removed even when it has no model, should not be saved, or maps to null.
     */
    private fun MutableMap<Long, WebViewTraceFlowHolder>.removeTrace(uiTraceId: Long) {
        this[uiTraceId]?.model
            ?.takeIf { shouldSave(it) }
            ?.let { toPair(it) }
            ?.let { saveFromPair(it) }
        remove(uiTraceId)
    }
}
