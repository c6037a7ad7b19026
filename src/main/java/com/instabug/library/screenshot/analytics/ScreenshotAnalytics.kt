/*
 * Holds screenshot counters in atomic integers: successful captures, dropped screenshots, and a
 * tally per error code. Event handlers increment them, and copy builds an independent snapshot.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.screenshot.analytics.ibgthrowables.UnknownScreenshotException
import java.util.concurrent.atomic.AtomicInteger

internal class ScreenshotAnalytics(
        private val _screenShotCaptureCount: AtomicInteger = AtomicInteger(),
        private val _screenShotDroppedCount: AtomicInteger = AtomicInteger(),
        private val _capturedErrorCodes: MutableMap<String, AtomicInteger> = mutableMapOf()) {


    fun getScreenShotCaptureCount(): Int = _screenShotCaptureCount.get()
    fun getScreenShotDroppedCount(): Int = _screenShotDroppedCount.get()
    /**
     * Returns the live map, not a copy.
     */
    fun getCapturedErrorCodes(): Map<String, AtomicInteger> = _capturedErrorCodes

    /**
     * Codes of the same name are replaced by the given counter objects, not added together.
     */
    fun adjustErrorCodes(productsErrorCodes:Map<String, AtomicInteger>){
        _capturedErrorCodes.putAll(productsErrorCodes)
    }

    fun onScreenShotDropped() {
        _screenShotDroppedCount.incrementAndGet()
    }

    fun onScreenShotSuccessfullyCaptured() {
        _screenShotCaptureCount.incrementAndGet()
    }

    fun onScreenshotCaptureError(error: AnalyticsEvent.ErrorEvent) {
        // Code "583" is also sent as a non-fatal diagnostic, using an UnknownScreenshotException
        // when the event carries no throwable.
        if (error.errorCode == "583") {
            val e = error.throwable ?: UnknownScreenshotException("An error happened due to unknown exception", null)
            IBGDiagnostics.reportNonFatal(e, "Unknown exception happened", 0)
        }
        // A new code starts at zero, so the increment below makes its first count 1.
        if (_capturedErrorCodes.containsKey(error.errorCode).not()) {
            _capturedErrorCodes[error.errorCode] = AtomicInteger()
        }
        _capturedErrorCodes[error.errorCode]?.incrementAndGet()
    }

    /**
     * Fresh atomics for every value mean later events on this instance don't change the copy.
     */
    fun copy() = ScreenshotAnalytics(AtomicInteger(_screenShotCaptureCount.get()), AtomicInteger(_screenShotDroppedCount.get()),
            _capturedErrorCodes.mapValues { AtomicInteger(it.value.get()) }.toMutableMap())

}
