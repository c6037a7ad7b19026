package android.fuelcloud.com.findsites.model

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterData
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterItem
import android.fuelcloud.com.anonymusflow.pumpslist.utils.TypeFilters
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.findsites.data.FindSitesData
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getLastLocation
import android.fuelcloud.com.utils.isPackageInstalled
import android.fuelcloud.com.utils.openGoogleMap
import android.fuelcloud.com.utils.openGoogleMapApp
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.utils.DebugLog
import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FindSiteViewModel : BaseViewModel() {
    val viewModelState = mutableStateOf(FindSitesData(isLoading = true, isShowList = AppSettings.isShowList()))
    var isShowSiteProfileView = mutableStateOf(false)
    init {
        DebugLog.e("refreshLocation - FindSiteViewModel:"+ System.currentTimeMillis())
        getAppState()?.mainViewModel?.updateButtonRight()
        refreshLocation()
    }

    override fun onClickBack() {
        // On the profile page, Back clears the selection instead of leaving the screen.
        if(viewModelState.value.isSiteProfilePage){
            onSelectSite(null)
            viewModelScope.launch {
                if(isShowSiteProfileView.value){
                    isShowSiteProfileView.value = false
                }
            }
        }else{
            upPress()
        }
    }

    fun upPress() {
        getAppState()?.upPress()
        getAppState()?.mainViewModel?.updateButtonRight()
    }

    fun refreshLocation(checkLocation:Boolean = true){
        // Loading is skipped once counterLoadSites exceeds 1; hideDialog resets it to 0, which
        // lets loading run again.
        if(viewModelState.value.counterLoadSites > 1){
            return
        }
        DebugLog.e("refreshLocation:"+ System.currentTimeMillis())
        viewModelScope.launch(Dispatchers.Main) {
            exec(loadingType = LoadingType.None,
                block = { refreshLocationBlock() },
                result = { handleResponseUserSiteList(it, checkLocation) },
                checkLocation = checkLocation)
        }
    }
    fun handleResponseUserSiteList(api: ResponseApi, checkLocation:Boolean = true) {
        // Handles the result on the main dispatcher, since it writes Compose state.
        viewModelScope.launch(Dispatchers.Main) {
            handleUserSiteResponse(api, checkLocation)
        }
    }
    fun loadUserSiteList(){
        if(viewModelState.value.counterLoadSites > 1){
            return
        }
        // The location is read before the IO switch, so the load uses the location current at call
        // time.
        val lastLocation = viewModelState.value.currentLocation
        viewModelState.value = viewModelState.value.copy(isLoading = true)
        viewModelScope.launch {
            withContext(Dispatchers.IO){
               loadUserSiteData(lastLocation)
            }
        }
    }

    override fun onClickButtonRight() {
        super.onClickButtonRight()
        viewModelScope.launch {
            if(isShowSiteProfileView.value){
                isShowSiteProfileView.value = false
            }
            // Waits 100 ms after hiding the profile view, so the map/list switch comes after that
            // change.
            delay(100L)
            onSwitchMap(viewModelState.value.isShowList)
            getAppState()?.mainViewModel?.updateButtonRight()
        }
    }
    fun onSelectSite(item: LocationModel?, isSiteProfile:Boolean = false) {
        // Keeps each product name once, in tank order; a null item gives an empty list and clears
        // the selection.
        val productNames = mutableStateListOf<String>()
        item?.tanks?.forEach{
            val productName = it.product?.name
            if(productName!=null && !productNames.contains(productName)){
                productNames.add(productName)
            }
        }
        viewModelState.value = viewModelState.value.copy(selectedSite = item, productNames = productNames, isSiteProfilePage = isSiteProfile)
        getAppState()?.mainViewModel?.updateButtonRight()
    }

    fun onSwitchMap(it: Boolean?) {
        // A true isShowList turns the map off, and false or null turns it on.
        val isVisible = !(it ?: false)
        viewModelScope.launch {
            switchMapSites(isVisible)
        }
    }

    fun onGetFuel() {
        if(viewModelState.value.selectedSite!=null){
            viewModelState.value.selectedSite?.let { item ->
            val filter = FilterData(0, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
                filter.arraySite.add(FilterItem(item.id?:"", item.name?:"", TypeFilters.SITE_FILTER, true))
                AppSettings.instance.updateFilterTank(filter)
                getAppState()?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.FindSites.route)
                getAppState()?.mainViewModel?.updateButtonRight()
        }
        }

    }

    fun onDirections() {
        val application = FuelCloudApp.instance
        val locationClient = getFusedLocationClient()
        val mApplication = application
        getLastLocation(locationClient,mApplication,object : IResponseStatus<Location> {
            override fun response(error: ResponseError, location: Location?) {
                // currentLocation is overwritten even when no location came back, so a failed
                // lookup clears it.
                viewModelState.value =  viewModelState.value.copy(currentLocation = location)
                location?.let {
                    if (viewModelState.value.selectedSite != null) {
                        // Without the Maps package, openGoogleMapApp runs instead of the route
                        // call.
                        if (!isPackageInstalled("com.google.android.apps.maps", application)) {
                            openGoogleMapApp(application)
                        } else {
                            // A site with no latitude or longitude is routed to 0.0 for that
                            // value.
                            openGoogleMap(
                                LatLng(location.latitude, location.longitude), LatLng(
                                    viewModelState.value.selectedSite!!.location_lat?:0.0,
                                    viewModelState.value.selectedSite!!.location_lon?:0.0
                                ), application
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * The title and content are ignored; dismissing only resets counterLoadSites so
     * refreshLocation and loadUserSiteList can run again.
     */
    fun hideDialog(title: String? = null, content: String? = null) {
        viewModelState.value = viewModelState.value.copy(counterLoadSites = 0)
    }


}
