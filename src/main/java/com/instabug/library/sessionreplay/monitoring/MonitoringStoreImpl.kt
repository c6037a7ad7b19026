/*
 * Stores monitoring logs as per-span JSON files by running file-store operations against the
 * current OperationsDirectory. Every public method hands its work to the ordered executor under
 * the same key, so reads, writes, span changes and cleanup are queued there instead of running on
 * the caller's thread. initStore sets the directory, and startSpan, endCurrentSpan and shutdown
 * rebuild it from the factory whenever the current span ID changes. Writes either go straight
 * through the LogProcessor or are throttled first.
 */
package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.internal.filestore.CleansingSpansSelector
import com.instabug.library.internal.filestore.CreateNewFile
import com.instabug.library.internal.filestore.CurrentSpanSelector
import com.instabug.library.internal.filestore.DataAggregator
import com.instabug.library.internal.filestore.DeleteDirectory
import com.instabug.library.internal.filestore.MatchingIDSpanSelector
import com.instabug.library.internal.filestore.MultiSpansSelector
import com.instabug.library.internal.filestore.OperationScopeBuilder
import com.instabug.library.internal.filestore.ReadJSONFromFile
import com.instabug.library.internal.filestore.ShutdownSpansSelector
import com.instabug.library.internal.filestore.WriteJSONToFile
import com.instabug.library.sessionreplay.monitoring.OperationsDirectory.OperationsDirectoryFactory
import com.instabug.library.util.LogProcessor
import com.instabug.library.util.LogThrottler
import com.instabug.library.util.extenstions.logDebug
import com.instabug.library.util.threading.OrderedExecutorService
import java.util.concurrent.Future

internal class MonitoringStoreImpl(
    private val executor: OrderedExecutorService,
    private val throttler: LogThrottler,
    private val opsDirectoryFactory: OperationsDirectoryFactory
) : MonitoringStore {
    /**
     * Null until initStore runs; every operation passes it as it stands.
     */
    private var operationsDirectory: OperationsDirectory? = null
    /**
     * Each flush queues one more executor task that writes the log into the span directory
     * matching the log's own spanId, not necessarily the current span.
     */
    private val logProcessor = LogProcessor<MonitoringLog> {
        executor.execute("sr-monitoring-store-exec") {
            "[Monitoring] Flushing monitoring data to data store".logDebug("IBG-SR")
            OperationScopeBuilder(WriteJSONToFile(SessionFileStore(), it))
                .onSpan(MatchingIDSpanSelector(it.spanId))
                .buildAndExecute(operationsDirectory)
        }
    }

    /**
     * Skips the throttler but still takes two executor hops: this task invokes the processor,
     * which queues the actual write.
     */
    override fun storeImmediately(data: MonitoringLog) {
        executor.execute("sr-monitoring-store-exec") {
            logProcessor.invoke(data)
        }
    }
    override fun storeLog(data: MonitoringLog) {
        // The throttler receives the processor, the log and a 3000 value, and LogThrottler decides
        // when the write actually happens.
        executor.execute("sr-monitoring-store-exec") {
            // flushing goes through the throttler
            throttler.throttle(logProcessor, data, 3000)
        }
    }

    override fun endCurrentSpan() {
        executor.execute("sr-monitoring-store-exec") {
            "[Monitoring] Data store's running span is being ended.".logDebug("IBG-SR")
            // Update current span instance whenever its key is changed
            opsDirectoryFactory.apply {
                // The ID is cleared before invoke so the rebuilt directory is created without a
                // span ID.
                setCurrentSpanId(null)
                operationsDirectory = invoke()
            }
        }
    }

    override fun startSpan(spanId: String) {
        executor.execute("sr-monitoring-store-exec") {
            "[Monitoring] Data store is starting a new span $spanId.".logDebug("IBG-SR")
            // Update current span instance whenever its key is changed
            opsDirectoryFactory.apply {
                // The ID is set before invoke so the rebuilt directory uses it. CreateNewFile runs
                // only afterwards, so CurrentSpanSelector targets the new span rather than the
                // previous one.
                setCurrentSpanId(spanId)
                operationsDirectory = invoke()
            }
            // start new span
            OperationScopeBuilder(CreateNewFile(SessionFileStore()))
                .onSpan(CurrentSpanSelector())
                .buildAndExecute(operationsDirectory)
        }
    }

    override fun cleanse(): Future<Boolean> {
        return executor.submit("sr-monitoring-store-exec") {
            "[Monitoring] Cleansing data store".logDebug("IBG-SR")
            // The future completes with true once the deletion has run; there is no false path.
            OperationScopeBuilder(DeleteDirectory())
                .onMultiSpans(CleansingSpansSelector())
                .buildAndExecute(operationsDirectory)
            true
        }
    }

    override fun retrieve(aggregator: DataAggregator, spansSelector: MultiSpansSelector): Future<List<Any?>> {
        return executor.submit("sr-monitoring-store-exec") {
            "[Monitoring] Retrieving multi spans data from data store".logDebug("IBG-SR")
            // A null result from the operation becomes an empty list, so callers never receive
            // null.
            OperationScopeBuilder(ReadJSONFromFile(SessionFileStore(), aggregator))
                .onMultiSpans(spansSelector)
                .buildAndExecute(operationsDirectory)
                ?: emptyList()
        }
    }

    override fun delete(spansSelector: MultiSpansSelector) {
        executor.execute("sr-monitoring-store-exec") {
            "[Monitoring] Deleting multi spans data from data store".logDebug("IBG-SR")
            OperationScopeBuilder(DeleteDirectory())
                .onMultiSpans(spansSelector)
                .buildAndExecute(operationsDirectory)
        }
    }

    private fun shutdownStore(): Boolean {
        "[Monitoring] Shutting down data store".logDebug("IBG-SR")
        // The deletion runs against the current directory instance before the span ID is cleared
        // and the directory replaced.
        OperationScopeBuilder(DeleteDirectory())
            .onMultiSpans(ShutdownSpansSelector())
            .buildAndExecute(operationsDirectory)
        opsDirectoryFactory.apply {
            setCurrentSpanId(null)
            operationsDirectory = invoke()
        }
        return true
    }

    override fun shutdown(): Future<Boolean> {
        return executor.submit("sr-monitoring-store-exec") { shutdownStore() }
    }

    private fun initializeDirectory(
        init: OperationsDirectory,
    ): Boolean {
        "[Monitoring] Initializing data store".logDebug("IBG-SR")
        operationsDirectory = init
        return true
    }

    override fun initStore(init: OperationsDirectory): Future<Boolean> {
        return executor.submit("sr-monitoring-store-exec") {
           // The assignment happens on the executor, so operations queued earlier still see the
           // previous directory.
           initializeDirectory(init)
        }
    }

}
