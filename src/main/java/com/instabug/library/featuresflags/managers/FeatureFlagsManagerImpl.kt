/*
 * Gives feature-flag storage operations a guard on the configured mode: each operation runs on the
 * "ff_executor" queue of the ordered executor and reaches the database manager only when the
 * provider's mode is not 0. Otherwise it logs and does nothing. Trimming and clearing are
 * fire-and-forget. Reading blocks the caller until the queued task finishes, so it also waits
 * behind any trim or clear queued before it.
 */
package com.instabug.library.featuresflags.managers

import com.instabug.library.featuresflags.caching.FeatureFlagsDBManager
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsProvider
import com.instabug.library.featuresflags.model.IBGFeatureFlag
import com.instabug.library.util.extenstions.logMessage
import com.instabug.library.util.threading.OrderedExecutorService

internal class FeatureFlagsManagerImpl(
    private val configsProvider: FeatureFlagsConfigsProvider,
    private val flagsDbManager: FeatureFlagsDBManager,
    private val executor: OrderedExecutorService
) : FeatureFlagsManager {

    /**
     * Reads mode and storeLimit inside the task, not at call time, so the values in effect when
     * the task runs are the ones used.
     */
    override fun trimCache() {
        executor.execute("ff_executor") {
            // Mode 0 means feature flags are disabled
            if (configsProvider.mode != 0) {
                flagsDbManager.trimToLimit(limit = configsProvider.storeLimit)
            } else {
                logMessage("Feature flags mode is disabled from BE")
            }
        }
    }

    override fun clearAllFlags() {
        executor.execute("ff_executor") {
            if (configsProvider.mode != 0) {
                flagsDbManager.deleteAll()
            } else {
                logMessage("Feature flags mode is disabled from BE")
            }
        }
    }

    override fun getFlagsByThreshold(threshold: Float): MutableList<IBGFeatureFlag>? {
        // submit(...).get() blocks the calling thread until the lookup has run. In disabled mode
        // the caller gets null rather than an empty list.
        return executor.submit<MutableList<IBGFeatureFlag>?> {
            if (configsProvider.mode != 0) {
                flagsDbManager.getFeaturesFlags(threshold)
            } else {
                logMessage("Feature flags mode is disabled from BE")
                null
            }
        }.get()
    }
}
