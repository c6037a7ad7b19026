package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.databases.RelayEntity

/**
 * State of the product list: the LCR relays of one site, one per product, and the pending error.
 */
data class ProductPumDataPumps(
    val listRelayProduct: List<RelayEntity>? = null,
    val errorCode: Int = 0
) : BaseDataPumps
