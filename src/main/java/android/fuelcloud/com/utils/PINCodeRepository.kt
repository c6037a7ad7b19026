package android.fuelcloud.com.utils

/**
 * The PIN last entered for each relay, kept in memory only; setting "" forgets it (admin reset).
 */
object PINCodeRepository {
    private val pinCodes = HashMap<String, String>()

    fun setCurrentPinCode(pin: String, relayId: String?) {
        if (relayId == null) return
        synchronized(pinCodes) {
            if (pin.isEmpty()) pinCodes.remove(relayId) else pinCodes[relayId] = pin
        }
    }
}
