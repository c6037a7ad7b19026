package android.fuelcloud.utils

/**
 * The transport whose state changed when NetworkHelper recomputes availability.
 */
enum class PingNetWorkType {
    NETWORK_WIFI,
    NETWORK_3G,
    NETWORK_ETHERNET
}
