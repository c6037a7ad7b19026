package android.fuelcloud.com.anonymusflow.admin.util

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.admin.model.AdminDashboardViewModel

/**
 * A tap on the site row counts as activity, so the pump session does not time out.
 */
internal fun adminSiteClick() {
    FuelCloudApp.instance.pumpService?.updateInActivateTime()
}

/** One-pump-mode toggle: asks for confirmation first (ShowDialogOnePumpMode). */
internal fun switchOnePumpMode(vm: AdminDashboardViewModel) {
    vm.tappedShowOnePump(true)
}

/** Screen-sleep toggle: asks for confirmation first (ShowDialogPutScreenToSleepMode). */
internal fun switchScreenSleep(vm: AdminDashboardViewModel) {
    vm.tappedShowPutScreenToSleep(true)
}

/** Auto-return toggle: asks for confirmation first (dialog 41 / 42). */
internal fun switchAutoToPumpList(vm: AdminDashboardViewModel) {
    vm.toggleAutoReturnToPumpList()
}
