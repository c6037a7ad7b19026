package android.fuelcloud.enums

/**
 * The step an OS install is in, kept so that a failure shows the error of the step that failed.
 */
enum class StepInstall(val type: Int) {
    SEND_FILES(0),
    START_UPGRADE(1),
    GET_UPGRADE_STATUS(2)
}
