/*
 * Lists the outcomes a Wi-Fi connection attempt can fail with, from enabling Wi-Fi through
 * scanning, authentication, timeout and user cancellation.
 */
package android.fuelcloud.connectwifi.wifiConnect;

public enum ConnectionErrorCode {
    COULD_NOT_ENABLE_WIFI,
    COULD_NOT_SCAN,
    DID_NOT_FIND_NETWORK_BY_SCANNING,
    AUTHENTICATION_ERROR_OCCURRED,
    TIMEOUT_OCCURRED,
    ANDROID_10_IMMEDIATELY_DROPPED_CONNECTION,
    USER_CANCELLED,
    COULD_NOT_CONNECT;
}
