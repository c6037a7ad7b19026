package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.utils.AppSettings

suspend fun MainViewModel.checkBetaOs() {
    if (!checkLocalPackagesBetaOS()) {
        // A null, empty or single-entry list needs no navigation, so the beta OS flag is raised at
        // once.
        if (getAppState()?.listViewModel.isNullOrEmpty() || getAppState()?.listViewModel?.size!! <= 1) {
            isShowBetaOS().value = true
        } else {
            when {
                AppSettings.isUserAppLoggedIn() && getAppState()?.currentDestination != ScreenSections.Dashboard.route -> backToHome()
                // The download check starts only when logged out and already on the pumps list.
                getAppState()?.currentDestination != ScreenSections.PumpsList.route -> backToHome()
                else -> getAppState()?.currentViewModel?.startCheckDownloadOS()
            }
            isShowBetaOS().value = true
        }
    }
}
