/*
 * Decides when the onboarding screen is presented and launches it. scheduleAutoShowOnboarding
 * waits 10 seconds and then calls showOnboardingMessage. That method drops the request when the
 * SDK is disabled, the state is 2 or there are no usable invocation events. Otherwise it shows the
 * screen through PresentationManager at once, or subscribes to core events until a session starts
 * or the foreground frees up. The subscription field is the shared waiting state, cleared by
 * disposeSubscription. OnboardingShowTask does the launch: it resolves the onboarding intent
 * against the tracked target activity before starting it, and reports a non-fatal if nothing
 * resolves.
 */
package com.instabug.bug.onboardingbugreporting.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.instabug.bug.invocation.InvocationManager
import com.instabug.bug.onboardingbugreporting.OnboardingActivity
import com.instabug.bug.settings.BugSettings
import com.instabug.library.Instabug
import com.instabug.library.PresentationManager
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventSubscriber
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.settings.SettingsManager
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.threading.PoolProvider
import com.instabug.library.util.threading.defensiveLog
import com.instabug.library.util.threading.reportOOM

internal class WelcomeMessageHandler : OnboardingMessageContract {
    /**
     * Non-null while a core-event wait is pending; showOnboardingMessage checks it so a second
     * subscription is not stacked on top of the first.
     */
    private var subscription: IBGDisposable? = null

    /**
     * On API 33 and later this uses the ResolveInfoFlags overload, below that the deprecated int
     * overload. A null package manager yields null, so the result is false.
     */
    @Suppress("DEPRECATION")
    private fun canResolveActivity(
        targetActivity: Activity,
        intent: Intent,
    ): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        targetActivity.packageManager?.resolveActivity(
            intent,
            PackageManager.ResolveInfoFlags.of(0L),
        ) != null
    } else {
        targetActivity.packageManager?.resolveActivity(intent, 0) != null
    }

    override fun scheduleAutoShowOnboarding() {
        val shouldAutoShowOnboarding = SettingsManager.getInstance().shouldAutoShowOnboarding()
        InstabugSDKLogger.v(
            "IBG-BR",
            "Checking if should show welcome message, \n" +
                "Should show $shouldAutoShowOnboarding" +
                ", \nWelcome message state ${BugSettings.getInstance().getWelcomeMessageState()}",
        )
        if (shouldAutoShowOnboarding) {
            // Uses the calling thread's looper and falls back to the main looper when the thread
            // has none, so Handler construction does not fail on a bare background thread.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            handler.postDelayed({
                val invocationEvents = InvocationManager.getInstance().getCurrentInvocationEvents()
                // State and invocation events are read again after the delay rather than captured
                // before it, so changes made during those 10 seconds are respected.
                if (BugSettings.getInstance().getWelcomeMessageState() == 2 || invocationEvents.isNullOrEmpty() || !hasInvocationEvents()) return@postDelayed

                InstabugSDKLogger.v("IBG-BR", "get welcome message ${BugSettings.getInstance().getWelcomeMessageState()}")
                showOnboardingMessage(BugSettings.getInstance().getWelcomeMessageState())
            }, 10000)
        }
    }

    override fun showOnboardingMessage(welcomeMessageState: Int) {
        when {
            !Instabug.isEnabled() -> {
                InstabugSDKLogger.e(
                    "IBG-BR",
                    "Cannot show intro message while SDK is Disabled",
                )
            }

            welcomeMessageState == 2 -> {
                InstabugSDKLogger.e(
                    "IBG-BR",
                    "Cannot show onboarding message while WelcomeMessageState is DISABLED",
                )
            }

            // isNullOrEmpty rejects null or empty lists, and hasInvocationEvents also rejects a
            // list holding only NONE.
            InvocationManager.getInstance().getCurrentInvocationEvents().isNullOrEmpty() || !hasInvocationEvents() -> {
                InstabugSDKLogger.e(
                    "IBG-BR",
                    "Cannot show onboarding message while invocation event is NONE",
                )
            }

            // Applies only when nothing is subscribed yet. If a background wait already exists,
            // control falls through to the later branches instead.
            !InstabugCore.isAppOnForeground() && subscription == null -> {
                // app is not on foreground yet, wait for the session events
                subscription = IBGCoreEventSubscriber.subscribe { coreEvent ->
                    if (coreEvent.type == "session") {
                        // Any session event ends the wait. A SessionStarted that arrives while the
                        // foreground is busy shows nothing, and no retry is set up.
                        if (coreEvent is IBGSdkCoreEvent.Session.SessionStarted && !InstabugCore.isForegroundBusy()) {
                            showWelcomeMessage(welcomeMessageState)
                        }
                        disposeSubscription()
                    }
                }
            }

            InstabugCore.isForegroundNotBusy() -> {
                // foreground state is not busy and welcome message is ready
                showWelcomeMessage(welcomeMessageState)
            }

            // A wait is already registered, so nothing is added.
            subscription != null -> {
                // already waiting for the foreground to become available
            }

            else -> {
                // foreground state is busy, and session started already, we should make sure
                // that we get notified when the foreground is not busy
                subscription = IBGCoreEventSubscriber.subscribe {
                    // This subscription stays active until scheduleWelcomeMessage disposes it.
                    onCoreEvent(welcomeMessageState, it)
                }
            }
        }
    }

    /**
     * This function handle foreground state core events, in case of foreground state got changed
     * back to foreground not busy state, waits for 1 second and then schedule show operation
     */
    private fun onCoreEvent(welcomeMessageState: Int, coreEvent: IBGSdkCoreEvent) {
        // All other event types are ignored. Each ForegroundAvailable posts its own task to run
        // 1000 ms later.
        if (coreEvent is IBGSdkCoreEvent.ForegroundAvailable) {
            PoolProvider.postDelayedTask({
                scheduleWelcomeMessage(welcomeMessageState)
            }, 1000)
        }
    }

    /**
     * Checks whether the user selected any invocation events or not.
     *
     * @return `false` if the invocation events are null or only NONE, otherwise `true`
     */
    private fun hasInvocationEvents(): Boolean {
        val events = InvocationManager.getInstance().getCurrentInvocationEvents()

        // For example, [NONE] gives false, while [SHAKE, NONE] gives true. An empty list also
        // gives true here, which is why callers check isNullOrEmpty as well.
        return events != null && !(events.size == 1 && events[0] == InstabugInvocationEvent.NONE)
    }

    /**
     * Simply schedule the new show task in the main thread. In case the foreground became busy, just ignore
     * this operation.
     */
    @VisibleForTesting
    fun scheduleWelcomeMessage(welcomeMessageState: Int) {
        // When the foreground is busy, the subscription is kept so that a later
        // ForegroundAvailable can try again.
        if (InstabugCore.isForegroundBusy()) return

        PoolProvider.postMainThreadTask {
            showWelcomeMessage(welcomeMessageState)
        }
        // Disposal happens right after posting, on the calling thread, without waiting for the
        // main-thread show to run.
        disposeSubscription()
    }

    /**
     * Reset the subscription
     */
    @VisibleForTesting
    fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    /**
     * call show the welcome message
     */
    private fun showWelcomeMessage(welcomeMessageState: Int) {
        // If PresentationManager.getInstance() returns null, the safe call skips the show and
        // nothing is presented.
        PresentationManager.getInstance()?.show(createShowRunnable(welcomeMessageState))
    }

    @VisibleForTesting
    fun createShowRunnable(welcomeMessageState: Int): Runnable {
        return OnboardingShowTask(welcomeMessageState, this)
    }

    @VisibleForTesting
    fun reportShowError(welcomeMessageState: Int) {
        // The exception is created only to carry context into the diagnostics report; it is never
        // thrown.
        val error = ActivityNotFoundException("OnboardingActivity")
        IBGDiagnostics.reportNonFatal(
            error,
            "Failed to show welcome message with state: " + welcomeMessageState +
                "\ndue to error at: " + "\n" + error.message.orEmpty(),
        )
    }

    private class OnboardingShowTask : Runnable {
        private val welcomeMessageState: Int
        private val handler: WelcomeMessageHandler

        constructor(welcomeMessageState: Int, handler: WelcomeMessageHandler) {
            this.welcomeMessageState = welcomeMessageState
            this.handler = handler
        }

        override fun run() {
            try {
                val targetActivity = InstabugInternalTrackingDelegate.getInstance()?.targetActivity
                // A missing or finishing activity ends the task quietly, with no error report.
                if (targetActivity == null || targetActivity.isFinishing) return

                val onboardingIntent = OnboardingActivity.createIntent(targetActivity, welcomeMessageState)
                // Resolving first means startActivity is reached only when some activity matches;
                // otherwise the state is reported as a non-fatal.
                if (handler.canResolveActivity(targetActivity, onboardingIntent)) {
                    targetActivity.startActivity(onboardingIntent)
                } else {
                    handler.reportShowError(welcomeMessageState)
                }
            } catch (t: Throwable) {
                // Every Throwable is logged here, and an OutOfMemoryError is additionally passed
                // to reportOOM.
                defensiveLog(t)
                if (t is OutOfMemoryError) {
                    reportOOM(t)
                }
            }
        }
    }
}
