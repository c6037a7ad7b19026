/*
 * Clears the stored active pump, then navigates to the pumps list when the error code calls for a
 * disconnect/reconnect or no redirect is found, and otherwise to the screen the main state chooses
 * for the current destination and error code.
 */
package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.alert.disconnectReconnect
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository

fun MainViewModel.checkHasTransaction(errorCode: String) {
    UserRepository.clearActivatePump(context = FuelCloudApp.instance)
    // The cast throws ClassCastException if the view state is not a MainViewData.
    val mState = viewMainState.value as MainViewData
    val screenSection = mState.getScreenRedirect(appState?.getCurrentDestination(), errorCode)
    // Stays false when no redirect screen is found or appState is null, which sends control to the
    // fallback below.
    var isNavigate = false
    screenSection?.let {
        if (errorCode.disconnectReconnect()) {
            appState?.let { nav ->
                nav.navigateToScreen(
                    ScreenSections.PumpsList.route,
                    ScreenSections.PumpsList.route
                )
                isNavigate = true
            }
        } else {
            appState?.let { nav ->
                nav.navigateToScreen(it, nav.getCurrentDestination())
                isNavigate = true
            }
        }
    }
    // A null redirect lands here and opens the pumps list; with a null appState no navigation
    // happens at all.
    if (!isNavigate) {
        appState?.let { nav ->
            nav.navigateToScreen(
                ScreenSections.PumpsList.route,
                ScreenSections.PumpsList.route
            )
        }
    }
}
