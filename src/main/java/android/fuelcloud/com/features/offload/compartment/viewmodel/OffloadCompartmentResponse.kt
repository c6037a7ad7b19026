package android.fuelcloud.com.features.offload.compartment.viewmodel

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.TankEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The compartment is the source of the offload (the register and tank steps check against it);
 * the register step comes next.
 */
suspend fun onRegisterBlock(tankEntity: TankEntity, vm: OffloadCompartmentViewModel) {
    UserRepository.mProductSelect = tankEntity
    withContext(Dispatchers.Main) {
        vm.appState?.navigateToScreen(ScreenSections.OffloadRegister.route)
    }
}

/** Fills the compartment list from the tank list reply. */
fun handleTanksResponse(vm: OffloadCompartmentViewModel, response: ResponseApi) {
    vm.viewModelState.value = vm.viewModelState.value.copy(
        listCompartment = (response.data as TankListResponse?)?.listTank ?: emptyList()
    )
}
