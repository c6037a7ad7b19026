package android.fuelcloud.sockets.enums

/**
 * Why a device connection is opened. RESUME may answer from the cached device info of an open
 * connection; the others always run the handshake (DeviceConnection.startConnectDevice).
 */
enum class TypeConnect {
    DRIVER,
    RESUME,
    RECONNECT,
    ADMIN
}
