/*
 * Deletes stored monitoring span directories whose span IDs match no session in the session cache.
 * It reads the cached session IDs once per run, then hands the data store a selector. For the
 * directory it is given, the selector picks every span directory whose ID is not in that list, and
 * the deletion itself runs inside the store.
 */
package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.internal.filestore.MultiSpansSelector
import com.instabug.library.logscollection.LogsCollector
import com.instabug.library.sessionV3.cache.SessionCacheManager
import com.instabug.library.util.extenstions.logDebug
import com.instabug.library.util.extenstions.logVerbose

internal class MonitoringGarbageCollector(
    private val sessionCacheManager: SessionCacheManager,
    private val dataStore: MonitoringStore
) : LogsCollector {
    override fun invoke() {
        "[Monitoring] Garbage collector running...".logDebug("IBG-SR")
        val cachedSessionsIds = sessionCacheManager.querySessions().map { it.id }
        "[Monitoring] Found sessions $cachedSessionsIds in cache".logVerbose("IBG-SR")
        val spansSelector = MultiSpansSelector { dir ->
            findIrrelevantDirectories(cachedSessionsIds, dir)
        }
        dataStore.delete(spansSelector)
    }

    private fun findIrrelevantDirectories(
        cachedSessionsIds: List<String>,
        directory: OperationsDirectory
    ): List<SpanDirectory> {
        // An empty session cache makes every span directory irrelevant.
        val irrelevantDirs = directory.spanDirectories
            .filter { !cachedSessionsIds.contains(it.spanId) }
        "[Monitoring] Deduced irrelevant directories ${irrelevantDirs.map { it.spanId }}".logVerbose("IBG-SR")
        return irrelevantDirs
    }
}
