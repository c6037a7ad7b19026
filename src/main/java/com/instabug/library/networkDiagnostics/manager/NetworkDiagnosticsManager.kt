/*
 * Counts succeeded and failed network requests for the current period and persists them through
 * the storage. onStart must run first: it loads the cached wrapper, subscribes to core events and
 * rolls counts from an earlier period into the previous slot. Until then diagnostics is null and
 * increments are ignored. Counter updates run on the ordered executor under one tag. Counts are
 * saved after five requests, after ten seconds with no new request, or when a session finishes.
 */
package com.instabug.library.networkDiagnostics.manager

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventSubscriber
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable
import com.instabug.library.networkDiagnostics.caching.NetworkDiagnosticsStorage
import com.instabug.library.networkDiagnostics.configuration.NetworkDiagnosticsSettings
import com.instabug.library.networkDiagnostics.model.NetworkDiagnosticsWrapper
import com.instabug.library.networkDiagnostics.model.RequestCounts
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.PeriodProvider
import com.instabug.library.util.threading.OrderedExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class NetworkDiagnosticsManager(
    private val executor: OrderedExecutorService,
    private val configurationProvider: NetworkDiagnosticsSettings,
    private val cachingManager: NetworkDiagnosticsStorage,
    private val scheduledExecutor: ScheduledExecutorService,
    private val mainThreadExecutor: Executor
) : NetworkDiagnosticsHandler {
    /**
     * Requests counted since the last save; reset to zero only after a save call.
     */
    private var requestCount: Int = 0
    private var diagnostics: NetworkDiagnosticsWrapper? = null
    /**
     * Pending ten-second save, cancelled and rescheduled on every counted request.
     */
    private var timeoutFuture: ScheduledFuture<*>? = null
    private var subscription: IBGDisposable? = null

    override fun onStart() {
        executeOnBackground { restoreFromCache() }
    }

    override fun onRequestFailed() {
        executeOnBackground { incrementFailedCount() }
    }

    override fun onRequestSucceeded() {
        executeOnBackground { incrementSucceededCount() }
    }

    /**
     * Runs on the caller's thread and leaves the in-memory counts untouched.
     */
    override fun clearCache() = cachingManager.clear()

    private fun restoreFromCache() {
        if (configurationProvider.networkDiagnosticsEnabled) {
            InstabugSDKLogger.v(TAG, "Loading cached network diagnostics")
            diagnostics = cachingManager.load()
            subscribeToCoreEvents()
            clearStaleSession()
        }
    }

    private fun incrementFailedCount() {
        if (configurationProvider.networkDiagnosticsEnabled) {
            // The let skips counting before onStart has loaded a wrapper, and requestCount is only
            // increased inside it.
            diagnostics?.let { wrapper ->
                requestCount++
                diagnostics = wrapper.copy(
                    current = wrapper.current.copy(failedCount = wrapper.current.failedCount + 1)
                )
                InstabugSDKLogger.d(TAG, "ND: Number of failed requests increased: ${diagnostics?.current}")
                dumpIfThresholdReached()
            }
        }
    }

    private fun incrementSucceededCount() {
        if (configurationProvider.networkDiagnosticsEnabled) {
            diagnostics?.let { wrapper ->
                requestCount++
                diagnostics = wrapper.copy(
                    current = wrapper.current.copy(succeededCount = wrapper.current.succeededCount + 1)
                )
                InstabugSDKLogger.d(TAG, "ND: Number of succeeded requests increased: ${diagnostics?.current}")
                dumpIfThresholdReached()
            }
        }
    }

    /**
     * Each request cancels the pending timer first. For example, requests one to four each push
     * the timed save back ten seconds, and the fifth saves at once with requestCount 5.
     */
    private fun dumpIfThresholdReached() {
        cancelTimer()
        if (requestCount >= REQUEST_COUNT_THRESHOLD) {
            InstabugSDKLogger.v(TAG, "Request count threshold reached. Dumping network diagnostics to cache")
            InstabugSDKLogger.d(TAG, "ND: $diagnostics")
            dumpToCache()
        } else {
            scheduleTimedDump()
        }
    }

    private fun dumpToCache() {
        // A timed or session-end save that arrives after the counts were already saved finds
        // requestCount at 0 and writes nothing.
        if (requestCount > 0){
            diagnostics?.let { wrapper ->
                cachingManager.save(wrapper)
                resetRequestCount()
            }
        }
    }

    // Moves the current counts into the previous slot once the period has changed
    private fun clearStaleSession() {
        val wrapper = diagnostics
        // If the current counts belong to an earlier period, they become previous and current
        // starts empty; the older previous counts are dropped.
        if (wrapper != null && wrapper.current.period != PeriodProvider.currentPeriod()) {
            diagnostics = NetworkDiagnosticsWrapper(
                RequestCounts(), wrapper.current
            )
        }
    }

    private fun resetRequestCount() {
        requestCount = 0
    }

    private fun scheduleTimedDump() {
        // The scheduled task only re-posts work to the ordered executor, so the save runs in order
        // with the counter updates.
        timeoutFuture = scheduledExecutor.schedule(this::runTimedDump, 10000, TimeUnit.MILLISECONDS)
    }

    private fun subscribeToCoreEvents() {
        subscription = IBGCoreEventSubscriber.subscribe(this::handleSDKCoreEvents)
    }

    private fun runTimedDump() {
        executeOnBackground {
            timedDump()
        }
    }

    private fun timedDump() {
        InstabugSDKLogger.v(TAG, "Network diagnostics timed dumping to cache")
        InstabugSDKLogger.d(TAG, "ND: $diagnostics")
        dumpToCache()
    }

    private fun cancelTimer() {
        // false lets an already started timer task finish; the requestCount guard then stops a
        // duplicate write.
        timeoutFuture?.cancel(false)
        timeoutFuture = null
    }

    private fun onSessionEnded(isCrashed: Boolean) {
        InstabugSDKLogger.v(TAG, "Session ended. Dumping network diagnostics to cache")
        InstabugSDKLogger.d(TAG, "ND: $diagnostics")
        val task = {
            cancelTimer()
            dumpToCache()
            Unit
        }
        // For a crashed session the save runs immediately on the calling thread instead of being
        // queued.
        if (isCrashed) {
            task()
        } else {
            executeOnBackground {
                task()
            }
        }
    }

    private fun handleSDKCoreEvents(event: IBGSdkCoreEvent) {
        // Only V3SessionFinished is handled; other core events are ignored.
        when (event) {
            IBGSdkCoreEvent.V3Session.V3SessionFinished -> onSessionEnded(
                SettingsManager.getInstance().isCrashedSession
            )
            else -> {}
        }
    }

    private fun executeOnBackground(runnable: Runnable) = executor.execute(EXECUTOR_TAG, runnable)

    private companion object {
        private const val TAG = "IBG-Core"
        private const val EXECUTOR_TAG = "NetworkDiagnostics"

        private const val REQUEST_COUNT_THRESHOLD = 5
    }
}
