/*
 * Holds the manual load volume entry state and submits a manual load. doManualLoad checks
 * connectivity first and sets responseCode 600 when offline. When online, it sets responseCode 1
 * and fetches the last known location. It then builds request parameters from the current state
 * plus that location and submits them on the IO dispatcher. hideDialog resets responseCode to 0.
 */
package android.fuelcloud.com.manualloadflow.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.manualloadflow.data.LoadVolumeData
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getLastLocation
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.utils.NetworkHelper
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoadVolumeCompartmentViewModel : BaseViewModel() {
    val mModelState = mutableStateOf<LoadVolumeData>(
        LoadVolumeData(shift = AppSettings.settingData?.shift)
    )

    fun inputVolume(volumeInput: String) {
        // The result of formatVolumeInput is not assigned, so this call publishes no new state
        // object.
        mModelState.value.formatVolumeInput(volumeInput)
    }

    fun doManualLoad() {
        if (NetworkHelper.netAvailable) {
            mModelState.value = mModelState.value.copy(
                responseCode = 1,
                action = ""
            )
            getLastLocation(fusedLocationClient, FuelCloudApp.instance,
                object : IResponseStatus<Location> {
                    override fun response(code: ResponseError, data: Location?) {
                        // The response code is not checked and data may be null, so parameters are
                        // built with or without a location.
                        val params: JSONObject = mModelState.value.doCreateManualLoad(data)
                        viewModelScope.launch(Dispatchers.IO) {
                            submitManualLoad(params)
                        }
                    }
                }
            )
        } else {
            mModelState.value = mModelState.value.copy(
                responseCode = 600,
                action = ""
            )
        }
    }

    fun hideDialog(message: String? = null, code: String? = null) {
        mModelState.value = mModelState.value.copy(
            responseCode = 0,
            action = ""
        )
    }
}
