/*
 * Subscribes to analytics events and tallies captures, drops and error codes in one
 * ScreenshotAnalytics, which getAnalytics hands out as a detached copy.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import com.instabug.library.util.InstabugSDKLogger

internal class CommonAnalyticsCollector : ScreenshotsAnalyticsHolder, Subscriber<AnalyticsEvent> {

    private var screenshotAnalytics = ScreenshotAnalytics()


    override fun getAnalytics() = screenshotAnalytics.copy()

    override fun onNewEvent(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.ErrorEvent -> screenshotAnalytics.onScreenshotCaptureError(event)
            is AnalyticsEvent.ScreenshotEvent.CapturedEvent -> screenshotAnalytics.onScreenShotSuccessfullyCaptured()
            is AnalyticsEvent.ScreenshotEvent.DroppedEvent -> screenshotAnalytics.onScreenShotDropped()
            is AnalyticsEvent.ResetEvent -> screenshotAnalytics = ScreenshotAnalytics()
            else -> InstabugSDKLogger.v("IBG-Core", "CommonAnalyticsCollector tracks all relevant events")
        }
    }
}
