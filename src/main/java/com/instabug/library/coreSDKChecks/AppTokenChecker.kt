package com.instabug.library.coreSDKChecks

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.settings.SettingsManager

/**
 * App Token Checker class, used to check if the app token has been changed or not
 */
internal class AppTokenChecker(val settingsManager: SettingsManager?) {

    fun updateSavedAppToken() {
        settingsManager?.apply {
            savedAppToken = appToken
        }
        // Posted even when settingsManager is null.
        IBGCoreEventPublisher.post(IBGSdkCoreEvent.AppTokenChanged)
    }

    /**
     * Used to check if the app token has been changed, if app token is null or the same no action is needed
     */
    fun checkAppToken() {
        settingsManager?.apply {
            val savedAppToken = savedAppToken
            // A blank saved token means nothing was stored yet, so the current token is stored
            // without an event.
            if (savedAppToken.isNullOrBlank()) {
                this.savedAppToken = appToken
            } else {
                // Reads the settings property, which holds the same value as the local above.
                if (this.savedAppToken != appToken) {
                    updateSavedAppToken()
                }
            }
        }
    }
}
