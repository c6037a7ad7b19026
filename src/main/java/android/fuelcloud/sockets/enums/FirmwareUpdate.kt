package android.fuelcloud.sockets.enums

/**
 * Whether a controller's firmware must be updated before use, and which file: the driver's
 * forced update (CB or CB2), or the default firmware shipped with the app (CB or CB Lite).
 */
enum class FirmwareUpdate {
    NONE,
    DRIVER_FORCE,
    DRIVER_FORCE_CB2,
    CB_DEFAULT,
    CB_LITE_DEFAULT
}
