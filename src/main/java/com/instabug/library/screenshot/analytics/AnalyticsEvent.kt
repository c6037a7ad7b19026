/*
 * Events the screenshot analytics collectors consume: capture, drop and configuration-change
 * signals, error reports carrying a code, and a reset of collected counts.
 */
package com.instabug.library.screenshot.analytics

internal sealed class AnalyticsEvent {

    sealed class ScreenshotEvent : AnalyticsEvent() {
        object CapturedEvent : ScreenshotEvent()
        object OnConfigurationChanged : ScreenshotEvent()
        object DroppedEvent : ScreenshotEvent()
    }

    class ErrorEvent(val errorCode: String, val throwable: Throwable?) : AnalyticsEvent()

    object ResetEvent : AnalyticsEvent()
}
