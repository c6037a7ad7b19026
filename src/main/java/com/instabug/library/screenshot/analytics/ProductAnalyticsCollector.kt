/*
 * Wraps another analytics holder and adds its own error counts for repro-steps and screenshot
 * settings being switched off. On each OnConfigurationChanged event it reads the current settings
 * and compares them with the states saved last time. It counts a code each time a setting goes
 * from on to off, and getAnalytics merges these counts into the snapshot. A ResetEvent clears the
 * counts and sets every saved state back to on.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import com.instabug.library.visualusersteps.ReproConfigurationsProvider
import java.util.concurrent.atomic.AtomicInteger

internal class ProductAnalyticsCollector(private val analyticsHolder: ScreenshotsAnalyticsHolder,
                                         private val reproConfigurations: ReproConfigurationsProvider) : ScreenshotsAnalyticsHolder, Subscriber<AnalyticsEvent> {

    /**
     * Maps each error code to the number of on-to-off transitions seen since the last reset.
     */
    private val productErrors = mutableMapOf<String, AtomicInteger>()
    private var previousReproStepsEnabled = true
    private var previousReproScreenshotsEnabled = true
    private var previousReproScreenshotsAvailable = true
    private var previousIsFeatureAvailable = true

    override fun getAnalytics(): ScreenshotAnalytics {
        // With repro screenshots disabled, the wrapped counts are dropped and only the product
        // error codes are reported.
        val analytics = if (reproConfigurations.isReproScreenshotsEnabled) {
            analyticsHolder.getAnalytics()
        } else {
            ScreenshotAnalytics()
        }
        // Product codes overwrite any code of the same name from the wrapped holder, and the
        // returned map then holds these same counter objects.
        analytics.adjustErrorCodes(productErrors)
        return analytics
    }

    override fun onNewEvent(event: AnalyticsEvent) {

        if (event is AnalyticsEvent.ScreenshotEvent.OnConfigurationChanged) {
            handleConfigurations()
        }
        if (event is AnalyticsEvent.ResetEvent) {
            productErrors.clear()
            previousIsFeatureAvailable = true
            previousReproStepsEnabled = true
            previousReproScreenshotsEnabled = true
            previousReproScreenshotsAvailable = true
        }
    }

    fun handleConfigurations() {
        previousIsFeatureAvailable = updateFeatureState(isAvailable = InstabugCore.isFeatureAvailable("REPRO_STEPS"), previousStatus = previousIsFeatureAvailable, errorCode = "587")
        previousReproStepsEnabled = updateFeatureState(isAvailable = reproConfigurations.isReproStepsEnabledSDK, previousStatus = previousReproStepsEnabled, errorCode = adjustReproStepsDisabledSDKErrorCodes(reproConfigurations.reproProxyAuthId))
        // The screenshots setting is checked only while repro steps are enabled, but its saved
        // state is updated on the next line either way.
        if (previousReproStepsEnabled) updateFeatureState(isAvailable = reproConfigurations.isReproScreenShotsEnabledSDK, previousStatus = previousReproScreenshotsEnabled, errorCode = adjustScreenShotDisabledSDKErrorCodes(reproConfigurations.reproProxyAuthId))
        previousReproScreenshotsEnabled = reproConfigurations.isReproScreenShotsEnabledSDK
        previousReproScreenshotsAvailable = updateFeatureState(isAvailable = reproConfigurations.isReproScreenshotsAvailable, previousStatus = previousReproScreenshotsAvailable, errorCode = adjustRSADisabledBEErrorCodes(reproConfigurations.reproProxyAuthId))
    }

    /**
     * Counts only a change from true to false. With "587", a first call with (false, true) makes
     * the count 1, and the returned false means the next unavailable call adds nothing.
     */
    fun updateFeatureState(isAvailable: Boolean, previousStatus: Boolean, errorCode: String): Boolean {
        if (!isAvailable && previousStatus) {
            val atomicInteger = productErrors.getOrPut(errorCode) {
                AtomicInteger()
            }
            atomicInteger.incrementAndGet()
        }
        return isAvailable
    }

    /**
     * An id of 1 gives the code ending in 1, and any other id, including 0, gives the code ending
     * in 2.
     */
    fun adjustRSADisabledBEErrorCodes(reproProxyAuthId: Int): String {
        return if (reproProxyAuthId == 1) {
            "5851"
        } else {
            "5852"
        }
    }

    fun adjustReproStepsDisabledSDKErrorCodes(reproProxyAuthId: Int): String {
        return if (reproProxyAuthId == 1) {
            "5881"
        } else {
            "5882"
        }
    }

    fun adjustScreenShotDisabledSDKErrorCodes(reproProxyAuthId: Int): String {
        return if (reproProxyAuthId == 1) {
            "5861"
        } else {
            "5862"
        }
    }
}
