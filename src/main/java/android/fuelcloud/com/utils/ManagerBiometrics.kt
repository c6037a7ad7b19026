/*
 * Keeps one shared biometric helper for the app, holding a Goldfinger fingerprint client and the
 * latest MainActivity. initGoldFinger must run first: until then every capability check returns
 * false and authenticateBiometric does nothing. A login prompt also needs setActivity to have been
 * given a non-null activity, because the prompt is built from that activity's strings.
 */
package android.fuelcloud.com.utils

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.MainActivity
import android.fuelcloud.com.R
import co.infinum.goldfinger.Goldfinger

class ManagerBiometrics {
    var goldfinger: Goldfinger? = null
        private set
    private var mActivity: MainActivity? = null
    companion object {
        private var instance: ManagerBiometrics? = null

        /**
         * Double-checked creation: the unlocked read skips locking once the instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun shared(): ManagerBiometrics =
            instance ?: synchronized(this) {
                instance ?: ManagerBiometrics().also { instance = it }
            }
    }

    @Synchronized
    fun setActivity(activity: MainActivity?) {
        // The latest non-null activity replaces any earlier one.
        if (activity != null) {
            mActivity = activity
        }
    }

    fun initGoldFinger() {
        goldfinger = Goldfinger.Builder(FuelCloudApp.instance).logEnabled(true).build()
    }

    fun isBiometricEnable(): Boolean {
        return goldfinger != null && goldfinger!!.canAuthenticate()
    }

    fun hasHardwareBiometricDetected(): Boolean {
        return goldfinger != null && goldfinger!!.hasFingerprintHardware()
    }

    fun hasEnrolledFingerprint(): Boolean {
        return goldfinger != null && goldfinger!!.hasEnrolledFingerprint()
    }

    fun canAuthenticate(): Boolean {
        return goldfinger != null && goldfinger!!.canAuthenticate()
    }

    /**
     * Throws if setActivity never received a non-null activity, since every builder step
     * dereferences mActivity with !!.
     */
    fun buildPromptParamsLogin(): Goldfinger.PromptParams {
        return Goldfinger.PromptParams.Builder(mActivity!!)
            .title(mActivity!!.getString(R.string.log_in))
            .subtitle(mActivity!!.getString(R.string.prompt_info_subtitle))
            .negativeButtonText(mActivity!!.getString(R.string.Cancel))
            .confirmationRequired(false)
            .build()
    }

    /**
     * If goldfinger is null, nothing happens and completed is never invoked.
     */
    fun authenticateBiometric(completed:(Boolean) -> Unit) {
        goldfinger?.authenticate(
            buildPromptParamsLogin(),
            AuthenticateBiometricCallback(completed)
        )
    }
}
