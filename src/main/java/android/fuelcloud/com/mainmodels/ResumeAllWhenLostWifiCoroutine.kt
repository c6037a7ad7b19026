package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.customs.navigation.ScreenSections

internal class ResumeAllWhenLostWifiCoroutine(private val model: MainViewModel) {

    /**
     * Resets the pump state, message and resume fields of the main view state,
     * then notifies the current view model when the Activate screen is shown.
     */
    operator fun invoke() {
        model.viewMainState.value = model.viewMainState.value.copy(
            pumpState = 0,
            responseMessage = "",
            resumeCount = 0,
            isResume = false
        )
        // A null appState makes this check false, so only the state reset runs. Other destinations
        // get no resumeSuccess callback.
        if (model.appState?.getCurrentDestination() == ScreenSections.Activate.route)
            model.appState?.currentViewModel?.resumeSuccess()
    }
}
