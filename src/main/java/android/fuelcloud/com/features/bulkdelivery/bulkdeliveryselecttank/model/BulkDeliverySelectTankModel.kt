package android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.model

import android.fuelcloud.databases.TankEntity

/**
 * State of a select-tank screen (bulk delivery, offload). [listTank] is the shown list, which the
 * local search filters in place; [sourceSearchTank] holds server search results and wins over it
 * while not empty. [tankSelect] is set in place when a row is tapped.
 */
data class BulkDeliverySelectTankModel(
    val showScan: Boolean = false,
    val mSearchValue: String = "",
    val listTank: MutableList<TankEntity>? = null,
    val isEmpty: Boolean = false,
    val sourceSearchTank: ArrayList<TankEntity>? = null,
    var tankSelect: TankEntity? = null
)
