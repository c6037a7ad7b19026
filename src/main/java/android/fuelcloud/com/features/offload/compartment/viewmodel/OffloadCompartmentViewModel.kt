/*
 * Loads the site's tanks for offload as soon as the view model is built, and holds the screen's
 * state in a Compose state object. The load goes through the base exec helper with a progress bar
 * and needs a location key. That key goes to the repository along with the printer repository's
 * Bluetooth BLE device list. The response is passed to handleTanksResponse on the main thread.
 */
package android.fuelcloud.com.features.offload.compartment.viewmodel

import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.repository.OffloadRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.features.offload.compartment.model.OffloadCompartmentModel
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.LoadingType
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffloadCompartmentViewModel(private val offloadRepository: OffloadRepository) :
    BaseViewModel() {
    val viewModelState = mutableStateOf(OffloadCompartmentModel())

    /**
     * Runs during construction, so the tank fetch is already under way before any screen reads
     * viewModelState.
     */
    init {
        getListCompartmentSelect()
    }

    fun onRegister(tankEntity: TankEntity) {
        viewModelScope.launch {
            // The view model itself is passed so onRegisterBlock can work on its state and scope.
            onRegisterBlock(tankEntity, this@OffloadCompartmentViewModel)
        }
    }

    fun getListCompartmentSelect() {
        exec(
            loadingType = LoadingType.ProgressBar,
            request = { location ->
                offloadRepository.getTanksSite(
                    locationKey = location,
                    deviceBLE = PrinterRepository.listBluetoothBLE,
                )
            },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.Main) {
                    handleTanksResponse(this@OffloadCompartmentViewModel, response)
                }
            },
            requireLocation = true,
        )
    }
}
