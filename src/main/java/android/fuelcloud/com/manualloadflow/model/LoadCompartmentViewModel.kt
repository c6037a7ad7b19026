/*
 * Drives compartment choice in the manual load flow: it fetches the truck's tanks when created and
 * moves on to the product screen once a compartment is accepted. All UI state sits in modelState.
 * Error code 1 with a message shows progress, 600 marks no network, and 17 asks about a
 * compartment whose inventory is not zero. The dialog's answer returns through hideDialog, which
 * either continues straight to updateShift or first runs clearInventory through the location
 * callback.
 */
package android.fuelcloud.com.manualloadflow.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.manualloadflow.data.LoadCompartmentData
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getLastLocation
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadCompartmentViewModel : BaseViewModel() {

    /**
     * Starts from the user and settings held in AppSettings when the view model is built. Each
     * later change replaces the whole LoadCompartmentData through copy so Compose observes it.
     */
    val modelState = mutableStateOf(LoadCompartmentData(
        userLogin = AppSettings.userLogin,
        settingData = AppSettings.settingData
    ))

    init {
        getLoadCompartment()
    }

    fun getLoadCompartment() {
        if (NetworkHelper.netAvailable) {
            modelState.value = modelState.value.copy(
                errorCode = 1,
                message = FuelCloudApp.instance.currentContext.getString(R.string.load_compartment)
            )
            // The request runs on the IO dispatcher. Its result is handed back on Main, so
            // updateTankSite works with this view model on the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                val listTanks = apiService.getTankSite(AppSettings.settingData?.shift?.truckID)
                viewModelScope.launch(Dispatchers.Main) {
                    listTanks.updateTankSite(this@LoadCompartmentViewModel)
                }
            }
        } else {
            modelState.value = modelState.value.copy(errorCode = 600)
        }
    }

    fun compartmentSelect(compartment: TankEntity) {
        // This is an exact comparison with 0.0. Only a compartment with exactly 0.0 proceeds at
        // once; any other value, including a small leftover such as 0.001, stores the choice and
        // raises code 17.
        if (compartment.inventory == 0.0) {
            modelState.value = modelState.value.copy(compartmentSelect = compartment)
            updateShift()
        } else {
            modelState.value = modelState.value.copy(errorCode = 17, compartmentSelect = compartment)
        }
    }

    fun hideDialog(leftError: String? = null, rightError: String? = null) {
        modelState.value = modelState.value.copy(errorCode = 0, message = "")
        // The dialog buttons report the code as the string "17". The left button proceeds with the
        // inventory as is, and the right one clears it first.
        if (leftError == "17") updateShift()
        else if (rightError == "17") {
            DebugLog.e("rightError:$rightError")
            clearInventory()
        }
    }

    fun clearInventory() {
        if (NetworkHelper.netAvailable) {
            modelState.value = modelState.value.copy(
                errorCode = 1,
                message = FuelCloudApp.instance.currentContext.getString(R.string.clear) + "..."
            )
            // The location lookup runs off the main thread. onLastLocation is given this view
            // model, so the clearing is completed in that callback.
            viewModelScope.launch(Dispatchers.IO) {
                // xu ly sau GPS
                getLastLocation(fusedLocationClient, FuelCloudApp.instance, onLastLocation(this@LoadCompartmentViewModel))
            }
        }
        else {
            modelState.value = modelState.value.copy(errorCode = 600)
        }
    }

    fun updateShift() {
        // The product and volume steps read the compartment from here.
        UserRepository.mProductSelect = modelState.value.compartmentSelect
        // If appState is null, both the shift update and the navigation below are skipped without
        // any error.
        appState?.mainViewModel?.updateShiftLogin(modelState.value.shiftUpdate)
        viewModelScope.launch(Dispatchers.Main) {
            appState?.navigateToScreen(ScreenSections.LoadProduct.route)
        }
    }

}
