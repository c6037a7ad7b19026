package com.instabug.bug.proactivereporting

import android.app.Activity
import com.instabug.bug.BugManager
import com.instabug.bug.proactivereporting.configs.ProactiveReportingConfigProvider
import com.instabug.bug.proactivereporting.ui.ProactiveReportingDialogActivity
import com.instabug.library.PresentationManager
import com.instabug.library.frustratingexperience.FrustratingExperienceEvent
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import com.instabug.library.util.TimeUtils
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.TimeUnit

/**
 * Responsible for handling frustrating experience events.
 * specifically, it will show the dialog for the user if the event is [FrustratingExperienceEvent.Detected]
 * and once the external id is synced, it will associate it with the bug report
 */
internal class FrustratingExperienceHandler(private val configsProvider: ProactiveReportingConfigProvider) : FrustratingExperienceListener {
    /**
     * Maps internal id to external id for synced ids that could not be stored yet. An entry is
     * removed once applied in handleBugReportSaved.
     */
    private val pendingExternalIds: MutableMap<Long, String> = mutableMapOf()

    override fun handleEvent(event: FrustratingExperienceEvent) {
        // All events are handled on the IO pool, not on the caller's thread.
        PoolProvider.postIOTask {
            when (event) {
                is FrustratingExperienceEvent.Detected -> handleDetected(event)
                is FrustratingExperienceEvent.Synced -> handleSynced(event)
                is FrustratingExperienceEvent.BugReportSaved -> handleBugReportSaved(event)
            }
        }
    }

    private fun handleDetected(detected: FrustratingExperienceEvent.Detected) {
        if (isReportingAllowed()) {
            // The delay is configured in seconds, so 5 becomes 5000 ms.
            PoolProvider.postDelayedTask({
                PresentationManager.getInstance().show {
                    // The activity is read when the presentation runs, not at detection time; if
                    // it is null, no dialog opens.
                    val currentActivity: Activity? = InstabugInternalTrackingDelegate.getInstance().currentActivity
                    currentActivity?.startActivity(
                        ProactiveReportingDialogActivity.createIntent(currentActivity, detected.type, detected.internalId),
                    )
                }
            }, TimeUnit.SECONDS.toMillis(configsProvider.getDialogDelay()))
        }
    }

    private fun handleBugReportSaved(saved: FrustratingExperienceEvent.BugReportSaved) {
        // This applies only when the external id was synced before the report was saved.
        if (pendingExternalIds.containsKey(saved.internalId)) {
            pendingExternalIds[saved.internalId]?.let { externalId ->
                com.instabug.bug.di.ServiceLocator.getBugRepository().updateExternalId(saved.internalId, externalId)
                pendingExternalIds.remove(saved.internalId)
                // The upload is restarted so the saved report is sent with its external id.
                com.instabug.bug.network.BugsUploaderJob.getInstance().start()
            }
        }
    }

    /**
     * Sets the synced external id on the current bug report when its id matches the internal id,
     * otherwise tries to associate it with the stored report and keeps it pending
     * until the report is saved if that fails.
     */
    private fun handleSynced(synced: FrustratingExperienceEvent.Synced) {
        val externalId = synced.externalId ?: return
        // A report still in progress gets the id in memory. No upload is started because it is not
        // saved yet.
        if (BugManager.getInstance().getCurrentBug() != null && BugManager.getInstance().getCurrentBug()?.getId() == synced.internalId) {
            BugManager.getInstance().getCurrentBug()?.setExternalId(externalId)
        } else if (
            !com.instabug.bug.di.ServiceLocator.getBugRepository().updateExternalId(
                synced.internalId,
                externalId,
            )
        ) {
            // The stored update failed, so the id is kept until the report is saved.
            pendingExternalIds[synced.internalId] = externalId
        } else {
            com.instabug.bug.network.BugsUploaderJob.getInstance().start()
        }
    }

    /**
     * will return true if the feature is enabled and the configured time since the last dialog has passed
     *
     * @return boolean
     */
    private fun isReportingAllowed(): Boolean {
        // The gap between dialogs is configured in seconds and passed in milliseconds, so 3600
        // becomes 3600000.
        return configsProvider.isEnabled && TimeUtils.hasXHoursPassed(
            configsProvider.getLastDialogTime(),
            TimeUnit.SECONDS.toMillis(configsProvider.getTimeBetweenDialogs()),
        )
    }
}
