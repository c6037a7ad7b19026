/*
 * Turns vitals callbacks into vital events tied to one UI trace and runs each repository call
 * through the executor rather than inline.
 */
package com.instabug.apm.webview.webview_trace.handler

import com.instabug.apm.webview.vital.WebViewVitalsListener
import com.instabug.apm.webview.webview_trace.model.event.WebViewVitalEvent
import java.util.concurrent.Executor

/**
 * Routes vital callbacks ([onLCP], [onFid], [onCls]) to [WebViewTraceRepository] by
 * dispatching them onto the injected [executor].
 */
internal class WebViewVitalsTraceListener(
    private val uiTraceId: Long,
    private val repository: WebViewTraceRepository,
    private val executor: Executor,
) : WebViewVitalsListener {

    override fun onLCP(value: Double) {
        // LCP and FID values are multiplied by 1000, so 2.5 is stored as 2500.0. CLS is passed on
        // unscaled.
        dispatchEvent(WebViewVitalEvent("lcp_mus", value * 1000))
    }

    override fun onFid(value: Double) {
        dispatchEvent(WebViewVitalEvent("fid_mus", value * 1000))
    }

    override fun onCls(value: Double) {
        dispatchEvent(WebViewVitalEvent("cls", value))
    }

    private fun dispatchEvent(event: WebViewVitalEvent) {
        executor.execute { repository.addEvent(uiTraceId, event) }
    }
}
