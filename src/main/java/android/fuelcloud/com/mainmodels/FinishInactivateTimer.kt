package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.data.UserRepository

suspend fun MainViewModel.finishInactivateTimer(activate: PumpItem) {
    UserRepository.clearActivatePump(FuelCloudApp.getInstance())
    // Leaving Summary keeps it as the previous destination; any other screen records the pumps
    // list.
    val preDestination = if (getAppState()?.currentDestination == ScreenSections.Summary.route) {
        ScreenSections.Summary.route
    } else {
        ScreenSections.PumpsList.route
    }
    getAppState()?.navigateToScreen(ScreenSections.PumpsList.route, preDestination)
    // The timeout is read from the passed pump because the stored activation was just cleared.
    getViewMainState().value = getViewMainState().value.copy(
        screenType = 0,
        timerType = 6,
        timeCount = activate.getTimeOut(false, FuelCloudApp.getInstance())
    )
}
