package android.fuelcloud.com.menu.demo

/**
 * Destinations of the demo's own NavHost (menuDemoGraph). As with ScreenSections, a constant's
 * name is its route.
 */
enum class MenuSections {
    Intro,
    WebPortal,
    SelectPump,
    InputPhone,
    InputPin,
    InputSMS,
    SelectVehicle,
    ActivatePump,
    PumpNetwork,
    Pumping,
    PumpInUse,
    QuoteSites,
    QuoteTanks,
    QuoteFullName,
    QuoteSCompany,
    QuoteEmail,
    QuotePhone,
    GetQuote;

    val route: String
        get() = name
}
