package android.fuelcloud.enums

/**
 * The `group_type` of a history transaction (and of a locally built bulk-delivery transaction):
 * it picks which summary view and receipt a transaction gets.
 */
enum class GroupType(val type: String) {
    BULK_DELIVERY("bulk_delivery"),
    DELIVERY("delivery"),
    LOAD("load"),
    OFFLOAD("offload")
}
