package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.customs.navigation.ScreenSections

suspend fun MainViewModel.refreshAfterLeftButtonModal() {
    // Already on the pumps list, so its data is reloaded instead of navigating.
    if (getAppState()?.currentDestination == ScreenSections.PumpsList.route) {
        getAppState()?.currentViewModel?.refreshData()
    } else {
        getAppState()?.navigateToScreen(ScreenSections.PumpsList.route,ScreenSections.PumpsList.route)
    }
    // Loading is hidden before the logout message in both branches.
    hideLoading()
    showLogoutMessage()
}
