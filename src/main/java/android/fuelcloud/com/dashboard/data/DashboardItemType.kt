package android.fuelcloud.com.dashboard.data

/**
 * The jobs offered on the dashboard, as tiles (grid) or rows; the UI maps each to its label and
 * icon.
 */
enum class DashboardItemType {
    getFuel,
    findSites,
    deliver,
    load,
    offload,
    bulkDelivery,
    shiftSummary,
    startShift
}
