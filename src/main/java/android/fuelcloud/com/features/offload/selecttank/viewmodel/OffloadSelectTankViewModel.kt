package android.fuelcloud.com.features.offload.selecttank.viewmodel

import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.data.repository.BulkDeliveryRepository
import android.fuelcloud.com.data.repository.OffloadRepository
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.viewmodel.handleSearchTankResponse
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.LoadingType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Destination step of an offload: the site tank the chosen register pumps into. Picking a tank
 * checks its product against the compartment's (codes 22/38 ask first) and then starts pumping.
 */
class OffloadSelectTankViewModel : BaseSelectTankViewModel() {
    private val offloadRepository: OffloadRepository by inject()
    private val bulkDeliveryRepository: BulkDeliveryRepository by inject()
    private val startPumpRepository: StartPumpRepository by inject()

    init {
        getTankList()
    }

    fun getTankList() {
        exec(LoadingType.ProgressBar, {
            offloadRepository.getTanksSite(it, PrinterRepository.listBluetoothBLE)
        }, {
            updateList((it.data as TankListResponse?)?.listTank ?: emptyList(), true)
        }, requireLocation = true)
    }

    override fun onSearchTank(valueSearch: String, isScan: Boolean) {
        exec(LoadingType.ProgressBar, {
            bulkDeliveryRepository.searchTank(valueSearch, isScan, it)
        }, {
            viewModelScope.launch(Dispatchers.Main) {
                handleSearchTankResponse(it, isScan, valueSearch)
            }
        }, requireLocation = true)
    }

    override fun refreshTanks(isFreshAdd: Boolean) {
        getTankList()
    }

    /** A found or scanned tank goes through the same product check as a tapped one. */
    override fun onTankAutoSelect(isScan: Boolean, tankEntity: TankEntity) {
        onSelectTank(tankEntity, true)
    }

    /** Reached once the tank passed the product check: the offload starts into it. */
    override fun goBulkDeliveryDetail(tankEntity: TankEntity) {
        viewModelState.value.tankSelect = tankEntity
        openOffloadPumping()
    }

    fun openOffloadPumping() {
        hideLoading()
        UserRepository.mCurrentTargetPump = viewModelState.value.tankSelect
        startRegisterPump(
            startPumpRepository,
            ScreenSections.OffloadPumping.route,
            ScreenSections.OffloadSelectTank.route
        )
    }
}
