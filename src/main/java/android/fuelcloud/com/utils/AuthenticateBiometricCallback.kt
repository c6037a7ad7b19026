package android.fuelcloud.com.utils

import co.infinum.goldfinger.Goldfinger

/**
 * Turns Goldfinger's prompt results into one yes/no answer: success is true, an error or an
 * exception is false. Info results (a finger not recognised while the prompt stays open) wait for
 * the final result.
 */
class AuthenticateBiometricCallback(private val completed: (Boolean) -> Unit) : Goldfinger.Callback {
    override fun onResult(result: Goldfinger.Result) {
        when (result.type()) {
            Goldfinger.Type.SUCCESS -> completed(true)
            Goldfinger.Type.ERROR -> completed(false)
            else -> {}
        }
    }

    override fun onError(e: Exception) {
        completed(false)
    }
}
