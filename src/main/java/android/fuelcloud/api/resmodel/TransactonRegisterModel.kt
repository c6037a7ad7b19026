package android.fuelcloud.api.resmodel

/** A pump register in the shift summary: the lowest start and highest end totalizer seen. */
class TransactonRegisterModel {
    var id: String? = null
    var name: String? = null
    var startTotalizer: Double? = null
    var endTotalizer: Double? = null
}
