package android.fuelcloud.api.resmodel

/** What a summary row filled: a tank or a vehicle. */
enum class TargetType {
    Tank,
    Vehicle
}
