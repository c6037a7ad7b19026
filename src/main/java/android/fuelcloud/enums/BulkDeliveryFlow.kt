package android.fuelcloud.enums

/**
 * Steps of the bulk-delivery input wizard, in the order they are shown. The values must stay
 * consecutive: the view model goes back with `step - 1` and forward with `step + 1`.
 */
enum class BulkDeliveryFlow(val value: Int) {
    PRICE_PER(0),
    GALLONS_FILLED(1),
    STARTING(2),
    ENDING(3),
    BOL(4)
}
