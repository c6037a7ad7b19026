package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity

/**
 * The UI state of a pump-list screen, as ScreenPumpsData.toUiState hands it out: the pump list
 * reads PumpsListDataPumps, the product list ProductPumDataPumps. The list members have defaults
 * because the product list carries none of them.
 */
interface BaseDataPumps {
    val listTankOnline: List<TankEntity>? get() = null
    val listRelayOffline: List<RelayEntity>? get() = null
    val showFilter: Boolean get() = false
    val filterData: FilterData? get() = null
    val screenStopOrDestroy: Boolean get() = false
}
