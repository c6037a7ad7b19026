package android.fuelcloud.com.utils

/**
 * The entries of the side menu; [type] is the id an ItemMenu carries and onClickItem compares.
 */
enum class MenuType(val type: Int) {
    REPORT_BUG(1),
    CONTACT_SUPPORT(2),
    MORE_SUPPORT(3),
    UPDATES(4),
    DEMO(5),
    WEIGHTS_MEASURES(6),
    CALL_US(7)
}
