package android.fuelcloud.com.customs.navigation

/**
 * The app's screens. A constant's name is its navigation route, because the code maps a route back
 * with [valueOf] (FCAppState.currentTopBar, MainViewModel) and passes literals such as "Menu",
 * "Login" or "PumpsList" to navigate.
 *
 * [showTop] is false where MainActivity must not draw the app's top bar: Welcome (the splash),
 * the screens that draw a bar of their own (Login's HeaderLoginBar, the LoginBarView screens,
 * Activate's own ViewMenuBar, the demo's MenuDemoTopBarView) and [None].
 * [backPress] lets the top bar show its left button (back, or the account/logged-in icon).
 */
enum class ScreenSections(val showTop: Boolean = true, val backPress: Boolean = true) {
    Welcome(showTop = false, backPress = false),
    PumpsList,
    ProductList,
    Authorize,
    SelectTarget,
    Additional,
    Activate(showTop = false),
    Pumping,
    PumpingNetwork,
    Summary,
    PumpInUse,
    Login(showTop = false),
    AdminDashboard,
    Menu,
    Setting(showTop = false),
    Restrictions(showTop = false),
    TransactionHistory(showTop = false),
    TransactionsSummary(showTop = false),
    TransactionsBulkDeliverySummary(showTop = false),
    TransactionsShiftSummary(showTop = false),
    Dashboard,
    SelectTruck,
    BulkDeliverySelectTank,
    BulkDeliveryDetail,
    BulkDeliverySummary,
    OffloadCompartment,
    OffloadRegister,
    OffloadSelectTank,
    OffloadPumping,
    OffloadSummary,
    LoadCompartment,
    LoadProduct,
    LoadVolume,
    LoadSummary,
    DeliverySite,
    DeliveryRegister,
    DeliveryProduct,
    FindSites,
    MenuDemo(showTop = false),
    DownloadOS,
    Account(showTop = false),

    /**
     * FCAppState.currentRoute before the NavHost has a back stack entry. Its route is empty, so
     * MainViewModel.checkScreenSelection skips it.
     */
    None(showTop = false, backPress = false);

    val route: String
        get() = if (this == None) "" else name
}
