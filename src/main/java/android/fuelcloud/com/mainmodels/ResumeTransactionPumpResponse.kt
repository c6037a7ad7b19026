/*
 * Handles a relay's resume response: if transactions await resume, drops the relay from the pump
 * service's resume tracking, sets pump state 11 and leaves the PumpInUse screen if it is shown.
 */
package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.DebugLog

internal class ResumeTransactionPumpResponse(
    private val model: MainViewModel,
    private val relay: RelayEntity
) {

    operator fun invoke() {
        val list = model.viewMainState.value.transactionsNeedResume
        // A null or empty list leaves the state and pump service untouched.
        if (list.isNullOrEmpty()) return

        FuelCloudApp.instance.pumpService?.removePumpResume(relay.relayId)

        DebugLog.e("resumeTransaction fail 1: ${model.viewMainState.value.transactionsNeedResume?.size}")
        model.viewMainState.value =
            model.viewMainState.value.copy(pumpState = 11)
        if (model.appState?.getCurrentDestination() == ScreenSections.PumpInUse.route)
            model.appState?.upPress()
    }
}
