package android.fuelcloud.enums

/**
 * The `device_type` the server sends for a tank and for its device. The same number identifies a
 * controller model whichever of the two carries it, so the pump checks in Utils.kt compare both.
 * CLOUD_BOX_2 is 6 as in RelayEntity.getDeviceType(); the tank list sends 1 for a cloud box.
 */
enum class DeviceType(val deviceType: Int) {
    CLOUD_BOX(1),
    CLOUD_LINK(3),
    LCR(4),
    LCR_2(5),
    CLOUD_BOX_2(6)
}
