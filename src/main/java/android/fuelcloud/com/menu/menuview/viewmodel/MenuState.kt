package android.fuelcloud.com.menu.menuview.viewmodel

/**
 * Which body the menu screen draws; the top bar also picks its icon and back action from it.
 */
enum class MenuState {
    NONE,
    MoreSupport,
    ContactSupport,
    NotifyAdmin,
    WeightsMeasures,
    DemoFlow
}
