package android.fuelcloud.com.features.offload.register.viewmodel

import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.features.offload.register.model.OffloadRegisterModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.RelayEntity
import androidx.compose.runtime.mutableStateOf

/**
 * Offload register step: the registers (meters) the chosen compartment pumps through, listed with
 * the shift's truck name.
 */
class OffloadRegisterViewModel : BaseViewModel() {
    val viewModelState = mutableStateOf(
        OffloadRegisterModel(
            truckName = AppSettings.settingData?.shift?.truckName
                ?: AppSettings.settingData?.shift?.mSelectTruck?.name ?: "",
            listRegister = UserRepository.mProductSelect?.let { tank -> tank.listRelay?.onEach { it.tankEntity = tank } }
                ?: emptyList()
        )
    )

    val listRegister: List<RelayEntity>
        get() = viewModelState.value.listRegister

    fun showEmptyData(): Boolean = listRegister.isEmpty()

    /** The register pumps the offload; the destination tank is picked next. */
    fun itemRegisterSelected(register: RelayEntity) {
        UserRepository.mRelaySelect = register
        UserRepository.mCurrentRelayLogin = register
        appState?.navigateToScreen(ScreenSections.OffloadSelectTank.route)
    }
}
