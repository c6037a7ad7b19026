/*
 * Runs once the pump service has started: it routes the user and then handles a deferred beta
 * download and Bluetooth. A logged-in user goes on to the settings refresh or the relogin check on
 * WelcomeViewModel. Anyone else goes straight to the pumps list.
 */
package android.fuelcloud.com.welcome.viewmodel

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.openScanBlueTouch
import android.fuelcloud.utils.NetworkHelper

class StartAppOnSuccess(private val model: WelcomeViewModel) {

    fun run() {
        // Online, refreshUserInfo still ends in checkRecheckLogin whether the fetch succeeds or
        // fails; offline skips the fetch.
        if (AppSettings.isCheckLogeed()) {
            if (NetworkHelper.netAvailable) {
                model.refreshUserInfo()
            } else {
                model.checkRecheckLogin()
            }
        } else {
            model.hideLoading()
            val appStateMain: FCAppState? = model.appState
            appStateMain?.navigateToScreen(
                ScreenSections.PumpsList.route,
                ScreenSections.Welcome.route
            )
        }
        // A beta OS link that started the app waited for Welcome to be passed: fetched and offered now.
        model.appState?.mainViewModel?.takeIf { it.waitingDownloadBeta }?.let {
            it.waitingDownloadBeta = false
            it.getGetBetaOS()
        }
        // checkBLEEnable returns false when there is no adapter, when it is off, or when the check
        // throws, so each of these cases opens the Bluetooth screen.
        if (!model.checkBLEEnable(FuelCloudApp.instance)) {
            openScanBlueTouch(FuelCloudApp.instance)
        }

    }
}
