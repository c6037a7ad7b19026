package android.fuelcloud.com.anonymusflow.pumpslist.utils

/**
 * The group a pump-list filter entry belongs to; its name is stored with the entry.
 */
enum class TypeFilters {
    COMPANY_FILTER,
    SITE_FILTER,
    PRODUCT_FILTER,
    DEVICE_FILTER
}
