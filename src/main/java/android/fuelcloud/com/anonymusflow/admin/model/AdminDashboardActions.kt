package android.fuelcloud.com.anonymusflow.admin.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings

/**
 * Disconnect, IO part: the relay's stored activation goes, so no fill resumes on it.
 */
internal fun disconnectPump(relayId: String?, vm: AdminDashboardViewModel) {
    if (!relayId.isNullOrEmpty()) vm.appDatabase.pumpActivateDao().deleteByRelayID(relayId)
}

/**
 * Disconnect, main part: the pump is released and the admin returns to the pump list (a
 * logged-out device passes through the PIN screen on the way back).
 */
internal fun finishDisconnect(relayId: String?, vm: AdminDashboardViewModel) {
    vm.hideLoading()
    UserRepository.clearActivatePump(FuelCloudApp.instance, relayId = relayId)
    vm.appState?.navigateToScreen(
        ScreenSections.PumpsList.route,
        if (AppSettings.isCheckLogeed()) ScreenSections.PumpsList.route else ScreenSections.Authorize.route
    )
}

/**
 * "Turn on pump" succeeded: the loading dialog goes and the pumping screen opens (the network one
 * for VeriFone pumps), with the dashboard below it.
 */
internal fun onPumpStartedSuccess(vm: AdminDashboardViewModel) {
    vm.hideLoading()
    val screen = if (UserRepository.mCurrentRelayLogin?.isVeriFone() == true) {
        ScreenSections.PumpingNetwork.route
    } else {
        ScreenSections.Pumping.route
    }
    vm.appState?.navigateToScreen(screen, ScreenSections.AdminDashboard.route)
}
