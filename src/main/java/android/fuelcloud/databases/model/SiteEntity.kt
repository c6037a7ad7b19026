package android.fuelcloud.databases.model

/**
 * A site as a grouping key for transactions. A data class, so two entries for the same company,
 * name and id are the same key.
 */
data class SiteEntity(
    var companyName: String? = null,
    var name: String? = null,
    var id: String = ""
)
