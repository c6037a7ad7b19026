/*
 * Clears the in-memory WebView trace state for a UI trace by passing the repository's clearSession
 * call to the WebView executor instead of running it on the caller's thread.
 */
package com.instabug.apm.webview.webview_trace.handler

import com.instabug.apm.webview.vital.WebViewVitalsJsInterface
import com.instabug.apm.webview.vital.WebViewVitalsListener
import com.instabug.apm.webview.webview_trace.util.WebViewSizeEventResolver
import com.instabug.apm.webview.webview_trace.util.WebViewUrlSanitizer
import com.instabug.library.factory.ParameterizedFactory
import java.util.concurrent.Executor

internal class WebViewTraceCleanupTask(
    private val uiTraceId: Long,
    private val repository: WebViewTraceRepository,
    private val sizeEventResolver: WebViewSizeEventResolver,
    private val javaScriptInterface: WebViewVitalsJsInterface,
    private val vitalsListenerFactory: ParameterizedFactory<WebViewVitalsListener?>,
    private val webViewExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val urlSanitizer: WebViewUrlSanitizer
) : WebViewTraceCleanup {

    override fun scheduleCleanup() {
        // The call is asynchronous, so scheduleCleanup returns before the clear has run. With
        // WebViewTraceRepositoryImpl, clearSession removes every held trace, not only the one for
        // uiTraceId.
        webViewExecutor.execute { repository.clearSession(uiTraceId) }
    }
}
