/*
 * Holds the event flows for one trace. processEvent records each event in flows and returns the
 * flow's current event, which the repository feeds back in as a new event.
 */
package com.instabug.apm.webview.webview_trace.handler

import com.instabug.apm.webview.webview_trace.flow.WebViewEventFlow
import com.instabug.apm.webview.webview_trace.model.WebViewTraceModel
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent

internal class WebViewTraceFlowHolder(
    private val flows: WebViewEventFlow,
    private val vitalsFlow: WebViewEventFlow
) {
    val model: WebViewTraceModel? = null

    fun processEvent(event: WebViewEvent): WebViewEvent? {
        flows.record(event)
        return flows.current()
    }
}
