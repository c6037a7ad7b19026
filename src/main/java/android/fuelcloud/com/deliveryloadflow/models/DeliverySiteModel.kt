package android.fuelcloud.com.deliveryloadflow.models

import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.trucksystemmodel.DeliverySite
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.deliveryloadflow.data.DeliverySiteData
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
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

/**
 * Site step of a delivery: the customer sites the shift's truck can deliver to, nearest first
 * from the server, filtered locally while typing and searched on the server on submit.
 */
class DeliverySiteModel : BaseViewModel() {
    val modelData = mutableStateOf(DeliverySiteData())

    init {
        getSites(null, false)
    }

    /**
     * Loads the sites around the current position; a [query] searches the server for it. The
     * position may be missing, the request is sent anyway. Offline, code 600 is shown.
     */
    private fun getSites(query: String?, isRefresh: Boolean) {
        if (!NetworkHelper.netAvailable) {
            modelData.value = modelData.value.copy(refreshing = false, errorCode = 600)
            return
        }
        modelData.value = modelData.value.copy(refreshing = isRefresh, errorCode = if (isRefresh) 0 else 1)
        getLastLocation(fusedLocationClient, FuelCloudApp.instance,
            object : IResponseStatus<Location> {
                override fun response(error: ResponseError, data: Location?) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val response = apiService.getDeliverySite(
                            AppSettings.settingData?.shift?.truckID, query, data
                        )
                        launch(Dispatchers.Main) {
                            val current = modelData.value.copy(refreshing = false)
                            if (response.status == StatusApi.SUCCESS) {
                                val sites = (response.data as List<DeliverySite>?) ?: emptyList()
                                modelData.value = if (query == null) {
                                    current.copy(
                                        errorCode = 0,
                                        message = "",
                                        searchValueShow = "",
                                        isShowClearSearch = false,
                                        isShowSearch = false,
                                        isShowButtonSearch = false,
                                        sourceSite = sites,
                                        listSite = sites
                                    )
                                } else {
                                    current.copy(
                                        errorCode = 0,
                                        message = "",
                                        searchValueShow = query,
                                        isShowClearSearch = sites.isEmpty(),
                                        isShowSearch = false,
                                        isShowButtonSearch = false,
                                        listSite = sites
                                    )
                                }
                            } else {
                                modelData.value = current.copy(
                                    errorCode = response.error?.code ?: 0,
                                    message = response.error?.msg ?: ""
                                )
                            }
                        }
                    }
                }
            })
    }

    fun refreshSitelist() {
        getSites(null, true)
    }

    /**
     * Filters the loaded sites by name, customer or address. A text that matches nothing offers a
     * server search for it in a row; one that matches offers it as a button above the matches.
     */
    fun filterData(text: String) {
        val source = modelData.value.sourceSite
        val filtered = if (text.isEmpty()) source else source.filter {
            it.name?.contains(text, true) == true ||
                it.companyName?.contains(text, true) == true ||
                it.address?.contains(text, true) == true
        }
        modelData.value = modelData.value.copy(
            searchValueShow = text,
            isShowClearSearch = false,
            isShowSearch = text.isNotEmpty() && filtered.isEmpty(),
            isShowButtonSearch = text.isNotEmpty() && filtered.isNotEmpty(),
            listSite = filtered
        )
    }

    /** Searches the server for [text]; an empty text goes back to the loaded sites. */
    fun searchData(text: String) {
        if (text.isEmpty()) filterData("") else getSites(text, false)
    }

    /** The site is the target of the delivery; the register step comes next. */
    fun selectSite(site: DeliverySite) {
        UserRepository.mCurrentTargetPump = site
        appState?.navigateToScreen(ScreenSections.DeliveryRegister.route)
    }

    fun hideDialog(code: String? = null, rightAction: String? = null) {
        modelData.value = modelData.value.copy(errorCode = 0, message = "")
    }
}
