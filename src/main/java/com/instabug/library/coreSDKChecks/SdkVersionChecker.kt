package com.instabug.library.coreSDKChecks

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.settings.SettingsManager

/**
 * Sdk version checker class, used to check if the sdk version has been changed or not
 */
class SdkVersionChecker(val settingsManager: SettingsManager?) {

    /**
     * checking sdk version, on a new update of sdk is done we should trigger [SdkVersionChanged] event.
     * if there was no last sdk version, we just update the last sdk version value in settings manager
     * @param inputSdkVersion new sdk version.
     */
    fun checkSdkVersion(inputSdkVersion: String) {
        // Nothing is read or written when settingsManager is null.
        settingsManager?.apply {
            // A null last version means nothing was recorded before, so no change event is posted.
            lastSDKVersion?.let {
                if (it != inputSdkVersion) {
                    IBGCoreEventPublisher.post(IBGSdkCoreEvent.SdkVersionChanged)
                }
            }
            // update sdk version
            currentSDKVersion = inputSdkVersion
        }
    }
}
