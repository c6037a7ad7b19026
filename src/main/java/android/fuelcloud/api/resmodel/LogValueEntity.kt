package android.fuelcloud.api.resmodel

/** One changed setting of a port, as the audit log list shows it. */
class LogValueEntity {
    var sName: String? = null
    var sOldValue: String? = null
    var sNewValue: String? = null
    var sDate: Long? = null
    var sRow: Int? = null
}
