package android.fuelcloud.com.features.bulkdelivery.bulksummary.model

import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.TransactionEntity

/**
 * Hand-off between the bulk delivery screens, which each have their own view model: the tank
 * picked, the delivery sent for the summary, and the tanks kept for choosing offline.
 */
object BulkDeliveryRequest {
    var tankEntity: TankEntity = TankEntity()
    var bulkDeliveryEntity: TransactionEntity = TransactionEntity()
    var tanksOffline: List<TankEntity> = emptyList()
}
