/*
 * Extension that resets the pumping view model's error code to zero.
 */
package android.fuelcloud.com.anonymusflow.pumping.model

internal fun PumpingViewModel.endPumpDeviceResponse() {
    viewModelState.value = viewModelState.value.copy(errorCode = 0)
}
