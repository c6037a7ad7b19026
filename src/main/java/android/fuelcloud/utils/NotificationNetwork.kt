package android.fuelcloud.utils

/**
 * Listener of NetworkHelper: told whether any verified internet is available and whether the
 * active network is a VPN.
 */
interface NotificationNetwork {
    fun onNetworkChange(hasNetwork: Boolean)

    fun onNetworkVPN(isVPN: Boolean)
}
