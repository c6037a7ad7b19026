/*
 * Ends and logs a UI trace for the current screen name when an activity pauses, and tells the
 * repository when a new session starts. Both callbacks hand their work to the executor, so
 * repository calls run off the caller's thread. Each task catches its own failure and logs it
 * instead of throwing. registerSessionObserver adds this object to SessionObserverRegistry as a
 * SessionObserver, and both kinds of work go ahead only while
 * configurationProvider.isUiTraceEnabled() is true.
 */
package com.instabug.apm.uitrace.handler

import android.app.Activity
import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.handler.session.SessionObserver
import com.instabug.apm.handler.session.SessionObserverRegistry
import com.instabug.apm.logger.internal.APMLogger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.ActivityCallbacks
import com.instabug.apm.uitrace.repo.UiTraceRepository
import com.instabug.apm.uitrace.util.UiTraceUtils
import com.instabug.apm.util.LoggerUtils
import com.instabug.apm.util.device.DeviceStateProvider
import com.instabug.apm.util.view.ViewUtils
import com.instabug.library.model.common.Session
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import java.util.concurrent.Executor

internal class CpUiTraceHandler(
    private val internalTrackingDelegate: InstabugInternalTrackingDelegate,
    private val executor: Executor,
    private val configurationProvider: ApmConfigurationProvider,
    private val repo: UiTraceRepository,
    private val logger: APMLogger,
    private val deviceStateProvider: DeviceStateProvider
) : ActivityCallbacks, SessionObserver {

    /**
     * Screen name read by onActivityPaused on the executor; a blank value means nothing is saved.
     */
    private var currentViewName: String = ""

    /**
     * The repository returns the ended trace or null, and only a non-null trace is logged. The end
     * params come from the activity, the device state and the given microsecond time.
     */
    fun saveUiTrace(
        screenName: String,
        currentActivity: Activity,
        activityStartTimeInMicroseconds: Long
    ) {
        repo.endUiTrace(
            screenName,
            UiTraceUtils.createUiTraceEndParams(
                currentActivity, deviceStateProvider, activityStartTimeInMicroseconds
            )
        )
            ?.let { uiTrace -> UiTraceUtils.logUiTrace(logger, screenName, uiTrace) }
    }

    override fun registerSessionObserver() {
        // Registry errors are logged rather than thrown, so the caller carries on either way.
        runCatching {
            SessionObserverRegistry.register(this)
        }.exceptionOrNull()?.let {
            LoggerUtils.logError(logger, "error while registering cp ui trace handler as SessionObserver", it)
        }
    }

    override fun unregisterSessionObserver() {
        runCatching {
            SessionObserverRegistry.unregister(this)
        }.exceptionOrNull()?.let {
            LoggerUtils.logError(logger, "error while unregistering cp ui trace handler as SessionObserver", it)
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            // Built inside the task, so the message names the screen as it was when the task ran.
            val message = "error while handling cp ui trace $currentViewName at onActivityPaused"
            runCatching {
                // return@execute ends the task without saving, first on a blank name or disabled
                // UI traces, then on an excluded activity.
                val screenToTrace = currentViewName.takeIf { isValidScreen(it) } ?: return@execute
                val validScreen = screenToTrace.takeIf { !ViewUtils.isExcludedActivity(activity) } ?: return@execute

                // The event's microsecond timestamp is what saveUiTrace receives as
                // activityStartTimeInMicroseconds.
                saveUiTrace(validScreen, activity, timeMetric.timeStampMicro)
            }.exceptionOrNull()?.let {
                LoggerUtils.logError(logger, message, it)
            }
        }
    }

    /**
     * Example: " " is blank and returns false without reading the configuration, while "Home"
     * returns the isUiTraceEnabled flag.
     */
    fun isValidScreen(screenName: String): Boolean {
        return screenName.isNotBlank() && configurationProvider.isUiTraceEnabled()
    }

    override fun onNewSessionStarted(runningSession: Session, session: Session) {
        executor.execute {
            runCatching {
                if (configurationProvider.isUiTraceEnabled()) {
                    // Only the running session's id is passed on; the second session argument is
                    // not read here.
                    repo.onNewSession(runningSession.id)
                }
            }.exceptionOrNull()?.let {
                LoggerUtils.logError(logger, "error while handling cp ui traces on new session start", it)
            }
        }
    }

}
