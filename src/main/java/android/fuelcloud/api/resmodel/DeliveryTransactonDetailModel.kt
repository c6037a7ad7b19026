package android.fuelcloud.api.resmodel

/** Header of the shift summary: who delivered, for whom, where and when. */
class DeliveryTransactonDetailModel {
    var deliveryCompany: String? = null
    var deliveryTruck: String? = null
    var deliveryDriver: String? = null
    var customer: String? = null
    var site: String? = null
    var startTime: String? = null
    var endTime: String? = null
}
