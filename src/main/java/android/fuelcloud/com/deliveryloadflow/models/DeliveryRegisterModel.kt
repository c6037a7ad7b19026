/*
 * Loads the registers of the current shift's truck from the server when the screen opens and on
 * pull-to-refresh, and keeps them in modelData for the screen. Tapping a register stores it for
 * the product step and navigates there. errorCode 1 stands for the first load's loading view, and
 * showEmptyData stays false while it is set. errorCode 600 marks being offline, and hideDialog
 * clears either one.
 */
package android.fuelcloud.com.deliveryloadflow.models

import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.deliveryloadflow.data.DeliveryRegisterData
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.NetworkHelper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Register step of a delivery: the registers (meters) of the shift's truck. */
class DeliveryRegisterModel : BaseViewModel() {
    /**
     * The shift's truckName is used first, then the selected truck's name, then empty. It is read
     * once, when the view model is created.
     */
    val modelData = mutableStateOf(
        DeliveryRegisterData(
            truckName = AppSettings.settingData?.shift?.truckName
                ?: AppSettings.settingData?.shift?.mSelectTruck?.name ?: ""
        )
    )

    init {
        getRegisters(false)
    }

    private fun getRegisters(isRefresh: Boolean) {
        // Offline, no request is sent and the list already shown is kept.
        if (!NetworkHelper.netAvailable) {
            modelData.value = modelData.value.copy(refreshing = false, errorCode = 600)
            return
        }
        // A refresh shows the pull indicator and keeps errorCode 0. The first load uses errorCode
        // 1 instead, so the loading view shows.
        modelData.value = modelData.value.copy(refreshing = isRefresh, errorCode = if (isRefresh) 0 else 1)
        viewModelScope.launch(Dispatchers.IO) {
            // The request runs on IO, and its result is written back to modelData on Main.
            val response = apiService.getDeliveryPump(AppSettings.settingData?.shift?.truckID)
            launch(Dispatchers.Main) {
                modelData.value = if (response.status == StatusApi.SUCCESS) {
                    modelData.value.copy(
                        refreshing = false,
                        errorCode = 0,
                        message = "",
                        listRegister = (response.data as List<RelayEntity>?) ?: emptyList()
                    )
                } else {
                    // On failure only the error changes, so the registers loaded before stay
                    // listed.
                    modelData.value.copy(
                        refreshing = false,
                        errorCode = response.error?.code ?: 0,
                        message = response.error?.msg ?: ""
                    )
                }
            }
        }
    }

    fun refreshRegister() {
        getRegisters(true)
    }

    /** The product step lists the product lines of this register. */
    fun selectRelay(relay: RelayEntity) {
        // This must be set before navigating, because DeliveryProductModel reads mRelaySelect in
        // its init.
        UserRepository.mRelaySelect = relay
        appState?.navigateToScreen(ScreenSections.DeliveryProduct.route)
    }

    /**
     * Both parameters are ignored; any dialog closes by clearing the error code and message.
     */
    fun hideDialog(code: String? = null, rightAction: String? = null) {
        modelData.value = modelData.value.copy(errorCode = 0, message = "")
    }
}
