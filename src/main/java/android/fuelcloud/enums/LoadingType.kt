package android.fuelcloud.enums

/**
 * How a screen shows a call in progress: not at all, with the blocking progress bar, or in the
 * background without blocking input.
 */
enum class LoadingType {
    None,
    ProgressBar,
    Background
}
