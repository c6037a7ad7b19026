package com.instabug.library.coreSDKChecks

import com.instabug.library.settings.SettingsManager

/**
 * Class responsible for performing checks inside sdk
 * a check of app token and sdk build number to trigger sdk version event
 */
class SdkCheckManager(private val settingsManager: SettingsManager? = SettingsManager.getInstance()) {

    /**
     * Checkers are built lazily, on the first runChecks.
     */
    private val appTokenChecker: AppTokenChecker by lazy { AppTokenChecker(settingsManager) }
    private val buildNumberChecker: BuildNumberChecker by lazy { BuildNumberChecker(settingsManager) }
    private val sdkVersionChecker: SdkVersionChecker by lazy { SdkVersionChecker(settingsManager) }

    /**
     * started all checkers.
     */
    fun runChecks(buildNumber: Int, sdkVersion: String) {
        // Checks run in order: app token, then build number, then SDK version.
        appTokenChecker.checkAppToken()
        buildNumberChecker.checkBuildNumber(buildNumber)
        sdkVersionChecker.checkSdkVersion(sdkVersion)
    }
}
