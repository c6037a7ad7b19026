/*
 * Looks up the session for the UI trace and inserts the row. It then raises the session's count
 * and trims both per session and globally, recording only the per-session drops in session
 * metadata.
 */
package com.instabug.apm.webview.webview_trace.handler

import com.instabug.apm.cache.handler.session.SessionMetaDataCacheHandler
import com.instabug.apm.logger.internal.APMLogger
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurations
import com.instabug.apm.webview.webview_trace.model.WebViewModel

/**
 * Persists traces to the WebView span cache, enforcing per-session and global caps.
 *
 * Caps are read from [configurations] on every save call.
 */
internal class WebViewTraceSaver(
    private val webViewsCacheHandler: WebViewTraceDao,
    private val metaDataCacheHandler: SessionMetaDataCacheHandler,
    private val configurations: WebViewTraceConfigurations,
    private val logger: APMLogger
) : WebViewTraceRecorder {

    override fun saveTrace(model: WebViewModel, uiTraceId: Long) {
        if (!configurations.enabled) return
        val sessionId = webViewsCacheHandler.getSessionId(uiTraceId)

        if (sessionId != null) {
            val rowId = webViewsCacheHandler.insert(model, uiTraceId)
            // -1 marks a failed insert, in which case no count is raised and nothing is trimmed.
            if (rowId != -1L) {
                metaDataCacheHandler.incrementCount(sessionId, 1)
                // This runs after the insert, so the new row counts toward the cap. For example, a
                // cap of 5 with 6 rows drops the oldest row and records 1.
                val droppedSpans = webViewsCacheHandler.deleteTraces(
                    sessionId,
                    configurations.maxTracesPerSession
                )

                // Rows removed by the global cap are not added to the dropped count.
                webViewsCacheHandler.deleteOldTraces(configurations.maxTraces)

                if (droppedSpans > 0) {
                    metaDataCacheHandler.updateDroppedSpans(sessionId, droppedSpans)
                    logger.info("Web Views spans dropped count: $droppedSpans")
                }
            }
        } else {
            logger.warn("No sessions found, skipping saving WebView trace")
        }
    }

    override fun clear() {
        webViewsCacheHandler.deleteAll()
        metaDataCacheHandler.clear()
    }
}
