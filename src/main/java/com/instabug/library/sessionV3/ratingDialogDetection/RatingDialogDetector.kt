/*
 * Measures how long the rating dialog activity stays on screen and reports it as a session event.
 * Start and end callbacks stamp a monotonic time in microseconds on the calling thread. They then
 * pass through the ordered IO queue, where the enabled check runs, to sessionExecutor, the only
 * place the three timestamp fields are written or read. A resume of the dialog activity instead
 * starts keyboard-duration tracking on the main thread. On end the timestamps are validated,
 * reported if valid, and cleared for the next dialog.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.v3Session.SessionEvent
import com.instabug.library.sessionV3.configurations.RatingDialogDetectionConfigs
import com.instabug.library.sessionV3.configurations.SessionConfigurations
import com.instabug.library.sessionV3.manager.SessionManager
import com.instabug.library.sessionV3.providers.SessionDataProvider
import com.instabug.library.util.DeviceStateProvider
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

class RatingDialogDetector(
    private val sessionExecutor: Executor,
    private val sessionDataProvider: SessionDataProvider,
    private val keyboardDurationDetector: KeyboardDurationDetector,
    private val ratingDialogDetectionConfigs: RatingDialogDetectionConfigs,
    private val sessionConfigurations: SessionConfigurations
) : RatingDialogDetectionListener {

    /**
     * Monotonic start in microseconds from System.nanoTime; null until a start for the dialog
     * activity is handled, and null again after each reset.
     */
    private var startTimestamp: Long? = null
    private var endTimestamp: Long? = null
    /**
     * Wall-clock end in microseconds (currentTimeMillis times 1000), sent as the event's wall
     * clock time; it plays no part in the duration.
     */
    private var endWallClockTime: Long? = null

    override fun onActivityResumed(activity: Activity) {
        // The name check and the queue post move off the caller onto sessionExecutor; the keyboard
        // task later returns to the main thread.
        sessionExecutor.execute {
            checkRatingDialogActivity(activity)
        }
    }

    override fun onDetectionEnded(activityName: String?) {
        // Both end times are taken before any queuing, so IO or executor delays do not stretch the
        // measured duration.
        val endTime = currentTimeMicros()
        val endWallClockTime = MILLISECOND_TO_MICROSECOND_FACTOR * System.currentTimeMillis()
        if (isRatingDialogActivity(activityName)) {
            runIfEnabledOnIo {
                sessionExecutor.execute {
                    try {
                        setEndTimestamp(endTime)
                        setEndWallClockTime(endWallClockTime)
                        // Report reads the fields just set; reset runs only if report returns
                        // normally, so a throw leaves the timestamps as they were.
                        reportRatingDialogSession()
                        resetTimestamps()
                    } catch (t: Throwable) {
                        val errorMessage =
                            constructErrorMessage(
                                "Error while ending RatingDialogDetection ",
                                t
                            )
                        InstabugCore.reportError(t, errorMessage)
                        InstabugSDKLogger.e("IBG-Core", errorMessage, t)
                    }
                }
            }
        }
    }

    override fun onDetectionStarted(activityName: String?) {
        val startTime = currentTimeMicros()
        if (isRatingDialogActivity(activityName)) {
            runIfEnabledOnIo {
                sessionExecutor.execute {
                    setStartTimestamp(startTime)
                }
            }
        }
    }

    private fun reportRatingDialogSession() {
        val endTimestamp = this.endTimestamp ?: 0L
        val startTimestamp = this.startTimestamp ?: 0L
        // Example: start 5_000_000 and end 7_500_000 give 2_500_000 µs, or 2.5 s. A null falls
        // back to 0 here but is then rejected by hasValidSessionData.
        val duration = endTimestamp - startTimestamp

        val wallClockTime = endWallClockTime ?: 0L

        if (hasValidSessionData()) {
            // Keyboard duration is measured only from API 30 up, matching the detect and reset
            // guards; below that, 0 is sent.
            val keyboardDuration = if (DeviceStateProvider.getOSVersion() >= 30) {
                keyboardDurationDetector.duration()
            } else {
                0L
            }
            val sessionData =
                RatingDialogSessionData(
                    wallClockTime = wallClockTime,
                    duration = duration,
                    keyboardDuration = keyboardDuration
                )
            // Sent only when every check passes; otherwise nothing is reported, and the caller
            // still clears the timestamps.
            SessionManager.report(SessionEvent.RatingDialog(sessionData), true)
        }
    }

    private inner class KeyboardDetectionTask constructor(private val activity: Activity) :
        () -> Unit {

        /**
         * Runs on the main thread, posted from runOnMainIfEnabled; failures are reported and
         * logged instead of propagating.
         */
        override fun invoke() {
            try {
                if (DeviceStateProvider.getOSVersion() >= 30) {
                    keyboardDurationDetector.detect(activity)
                } else {
                    InstabugSDKLogger.d("IBG-Core", "Skipping keyboard duration detection")
                }
            } catch (t: Throwable) {
                val errorMessage = constructErrorMessage(
                    "Error while initializing RatingDialogDetection ",
                    t
                )
                InstabugCore.reportError(t, errorMessage)
                InstabugSDKLogger.e("IBG-Core", errorMessage, t)
            }
        }
    }

    private fun isRatingDialogActivity(activityName: String?): Boolean {
        // Compared after trimming; a null name gives false, so unnamed activities never start or
        // end detection.
        return activityName?.trim() == RATING_DIALOG_ACTIVITY_NAME
    }

    private fun checkRatingDialogActivity(activity: Activity) {
        // Uses the runtime class's simple name, so only an exact match with the constant triggers
        // keyboard detection.
        if (isRatingDialogActivity(activity::class.simpleName)) {
            runOnMainThreadIfEnabled(KeyboardDetectionTask(activity))
        }
    }

    // Posts to the ordered IO queue; the enabled check runs once the task is picked up
    private fun runIfEnabledOnIo(statement: () -> Unit) {
        PoolProvider.postOrderedIOTask(RATING_DIALOG_EXECUTOR) {
            runIfEnabled(statement)
        }
    }

    private fun runIfEnabled(statement: () -> Unit) {
        if (isDetectionEnabled()) {
            statement()
        }
    }

    private fun currentTimeMicros(): Long {
        // nanoTime is monotonic, so durations are unaffected by wall clock changes; dividing by
        // 1000 turns 7_500_000_000 ns into 7_500_000 µs.
        return System.nanoTime() / MICROSECOND_TO_NANOSECOND_FACTOR
    }

    private fun setEndWallClockTime(time: Long?) {
        this.endWallClockTime = time
    }

    private fun setStartTimestamp(time: Long?) {
        this.startTimestamp = time
    }

    private fun setEndTimestamp(time: Long?) {
        this.endTimestamp = time
    }

    /**
     * Both the feature flag and sessions overall must be on; this is read when the queued task
     * runs, not when the callback arrives.
     */
    private fun isDetectionEnabled(): Boolean {
        return ratingDialogDetectionConfigs.isEnabled() && sessionConfigurations.isSessionsEnabled()
    }

    /**
     * End must be strictly after start, so equal stamps are dropped, and so is an end with no
     * prior start, because a null start fails the positivity check.
     */
    private fun hasValidSessionData(): Boolean {
        return sessionDataProvider.isSessionDataAvailable() &&
                startTimestamp.isPositiveTimestamp() &&
                endTimestamp.isPositiveTimestamp() &&
                endWallClockTime.isPositiveTimestamp() &&
                (endTimestamp ?: 0L) > (startTimestamp ?: 0L)
    }

    private fun runOnMainThreadIfEnabled(task: () -> Unit) {
        // Uses the same ordered queue as runIfEnabledOnIo, so resume handling stays in order with
        // the start and end callbacks.
        PoolProvider.postOrderedIOTask(RATING_DIALOG_EXECUTOR) {
            runOnMainIfEnabled(task)
        }
    }

    private fun runOnMainIfEnabled(task: () -> Unit) {
        runIfEnabled {
            PoolProvider.postMainThreadTask {
                task()
            }
        }
    }

    private fun resetTimestamps() {
        // Keyboard state is cleared only where it was gathered, on API 30 and up.
        if (DeviceStateProvider.getOSVersion() >= 30) {
            keyboardDurationDetector.reset()
        }
        // Nulling all three makes a later end without a fresh start fail validation instead of
        // reusing an old start.
        startTimestamp = null
        endTimestamp = null
        endWallClockTime = null
    }

    private fun Long?.isPositiveTimestamp(): Boolean {
        return this != null && this > 0L
    }

    companion object {
        const val RATING_DIALOG_ACTIVITY_NAME = "PlayCoreDialogWrapperActivity"

        /**
         * Name of the ordered IO queue shared by every post in this class.
         */
        private const val RATING_DIALOG_EXECUTOR = "RATING_DIALOG_EXECUTOR"

        /**
         * Conversion factor for converting microseconds to nanoseconds.
         * 1 microsecond = 1000 nanoseconds.
         */
        private const val MICROSECOND_TO_NANOSECOND_FACTOR = 1000

        /**
         * Conversion factor for converting milliseconds to microseconds.
         * 1 millisecond = 1000 microseconds.
         */
        private const val MILLISECOND_TO_MICROSECOND_FACTOR = 1000
    }
}
