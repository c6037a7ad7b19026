package android.fuelcloud.interfaces

/**
 * Told once the pump service has started and is bound.
 */
interface IServicePumpCallback {
    fun onSuccess()
}
