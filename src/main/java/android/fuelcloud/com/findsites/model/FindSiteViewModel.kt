/*
 * Loads the user's sites around a location and holds everything the find-sites view shows in one
 * FindSitesData, which is always replaced through copy and never changed in place. A load runs
 * refreshLocation, then exec, then refreshLocationBlock, then handleUserSiteResponse. If the first
 * answer has no sites, one more load runs through loadUserSiteList and loadUserSiteData.
 * counterLoadSites counts loads and blocks new ones once it passes 1, until hideDialog resets it.
 * The selected site and whether its profile sheet is open are kept apart, and shownSite links the
 * two.
 */
package android.fuelcloud.com.findsites.model

import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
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
    /**
     * The list/map choice starts from the value saved in AppSettings, so the view opens the way
     * the user last left it.
     */
    val viewModelState = mutableStateOf(FindSitesData(isLoading = true, isShowList = AppSettings.isShowList))
    /**
     * Whether the site profile sheet is open. It is kept outside viewModelState, so selecting or
     * clearing a site does not open or close the sheet by itself.
     */
    var isShowSiteProfileView = mutableStateOf(false)
    /**
     * The site whose sheet was last open; saveUserSelectedSite compares against it.
     */
    private var shownSite: LocationModel? = null
    init {
        DebugLog.e("refreshLocation - FindSiteViewModel:"+ System.currentTimeMillis())
        appState?.mainViewModel?.updateButtonRight()
        // Sites load as soon as the view model is created, with the location check on.
        refreshLocation()
    }

    override fun onClickBack() {
        // On the profile page, back clears the selection and closes the sheet; anywhere else it
        // leaves the screen.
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
        appState?.upPress()
        appState?.mainViewModel?.updateButtonRight()
    }

    fun refreshLocation(checkLocation:Boolean = true){
        // Example starting from a counter of 0: the first load makes it 1, and the retry after an
        // empty answer makes it 2. After that, every call returns here until hideDialog sets the
        // counter back to 0.
        if(viewModelState.value.counterLoadSites > 1){
            return
        }
        DebugLog.e("refreshLocation:"+ System.currentTimeMillis())
        // checkLocation is passed both as exec's requireLocation and to the success handler. A
        // load that skipped the location check therefore never triggers the empty-result retry.
        viewModelScope.launch(Dispatchers.Main) {
            exec(loadingType = LoadingType.None,
                request = { refreshLocationBlock(it) },
                onSuccess = { handleResponseUserSiteList(it, checkLocation) },
                requireLocation = checkLocation)
        }
    }
    fun handleResponseUserSiteList(api: ResponseApi, checkLocation:Boolean = true) {
        viewModelScope.launch(Dispatchers.Main) {
            handleUserSiteResponse(api, checkLocation)
        }
    }
    fun loadUserSiteList(){
        if(viewModelState.value.counterLoadSites > 1){
            return
        }
        // The location is read before the coroutine starts, so the IO work uses the location from
        // the moment of the call.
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
        // The sheet is closed first, and the list/map switch runs 100 ms later. The right button
        // is then refreshed for the new mode.
        viewModelScope.launch {
            if(isShowSiteProfileView.value){
                isShowSiteProfileView.value = false
            }
            delay(100L)
            onSwitchMap(viewModelState.value.isShowList)
            appState?.mainViewModel?.updateButtonRight()
        }
    }
    fun onSelectSite(item: LocationModel?, isSiteProfile:Boolean = false) {
        // Collects each product name once, in tank order, skipping null names. For example,
        // products A, B, A and null give [A, B]; a null item gives an empty list.
        val productNames = mutableStateListOf<String>()
        item?.tanks?.forEach{
            val productName = it.product?.name
            if(productName!=null && !productNames.contains(productName)){
                productNames.add(productName)
            }
        }
        // Passing null here is how onClickBack leaves the profile page.
        viewModelState.value = viewModelState.value.copy(selectedSite = item, productNames = productNames, isSiteProfilePage = isSiteProfile)
        appState?.mainViewModel?.updateButtonRight()
    }

    fun onSwitchMap(it: Boolean?) {
        // Toggles the list: a true isShowList hides it (map on), false or null shows it.
        val isVisible = !(it ?: false)
        viewModelScope.launch {
            switchMapSites(isVisible)
        }
    }

    fun onGetFuel() {
        // Without a selected site this does nothing.
        if(viewModelState.value.selectedSite!=null){
            viewModelState.value.selectedSite?.let { item ->
            val filter = FilterData(0, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
                filter.arraySite.add(FilterItem(item.id?:"", item.name?:"", TypeFilters.SITE_FILTER, true))
                AppSettings.getInstance().updateFilterTank(filter)
                appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.FindSites.route)
                appState?.mainViewModel?.updateButtonRight()
        }
        }

    }

    fun onDirections() {
        val application = FuelCloudApp.instance
        val locationClient = fusedLocationClient
        val mApplication = application
        // The location found is stored even when it is null. Directions open only when both a
        // location and a selected site exist.
        getLastLocation(locationClient,mApplication,object : IResponseStatus<Location> {
            override fun response(error: ResponseError, location: Location?) {
                viewModelState.value =  viewModelState.value.copy(currentLocation = location)
                location?.let {
                    if (viewModelState.value.selectedSite != null) {
                        // If the Maps package is missing, openGoogleMapApp is called. Otherwise a
                        // route from the current position to the site is opened, with any missing
                        // site coordinate taken as 0.0.
                        if (!isPackageInstalled("com.google.android.apps.maps", application)) {
                            openGoogleMapApp(application)
                        } else {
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


    fun hideDialog(title: String? = null, content: String? = null) {
        // Resetting counterLoadSites here is the only way, within this class, to allow new loads
        // once the counter has passed 1.
        viewModelState.value = viewModelState.value.copy(counterLoadSites = 0, errorCode = 0, messageError = null)
    }

    override fun showError(code: Int, message: String?) {
        // Stops the loader and keeps the code and message for the error view; hideDialog clears
        // them.
        viewModelState.value =
            viewModelState.value.copy(isLoading = false, errorCode = code, messageError = message)
    }

    /**
     * Keeps the location the sites are searched around (a reload without a new location lookup
     * reuses the last one) and asks for the user's sites; a radius of 0 leaves it to the server.
     */
    private suspend fun refreshLocationBlock(location: Location?): ResponseApi {
        val current = location ?: viewModelState.value.currentLocation
        // The state is written on Main because loadUserSiteData calls this from Dispatchers.IO.
        withContext(Dispatchers.Main) {
            viewModelState.value = viewModelState.value.copy(
                isLoading = true,
                currentLocation = current,
                counterLoadSites = viewModelState.value.counterLoadSites + 1
            )
        }
        // With no location at all, both coordinates are sent as 0.0.
        return apiService.getUserSiteList(0.0, current?.latitude ?: 0.0, current?.longitude ?: 0.0)
    }

    /** Loads the sites around [location] without going through exec (no loader, no location check). */
    suspend fun loadUserSiteData(location: Location?) {
        val response = refreshLocationBlock(location)
        withContext(Dispatchers.Main) {
            // Passing false stops the retry from repeating. If the failure has no error object,
            // showError gets code 0.
            if (response.status == StatusApi.SUCCESS) handleUserSiteResponse(response, false)
            else showError(response.error?.code ?: 0, response.error?.msg)
        }
    }

    /**
     * A first answer without sites, right after a location lookup, is asked once more with the
     * same location (the first fix can be coarse); counterLoadSites stops further tries.
     */
    fun handleUserSiteResponse(api: ResponseApi, checkLocation: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val sites = api.data as List<LocationModel>? ?: emptyList()
        viewModelState.value = viewModelState.value.copy(isLoading = false, siteList = sites)
        appState?.mainViewModel?.updateButtonRight()
        // The retry goes through loadUserSiteList, whose counter check allows it only while
        // counterLoadSites is at most 1.
        if (sites.isEmpty() && checkLocation) loadUserSiteList()
    }

    /** [isVisible] is whether the list shows next; the choice is kept for the next visit. */
    fun switchMapSites(isVisible: Boolean) {
        AppSettings.getInstance().updateIsShowListView(isVisible)
        viewModelState.value = viewModelState.value.copy(isShowList = isVisible)
    }

    /**
     * Runs after a site was tapped and after the profile sheet's close button (with
     * saveDirectTruck): tapping another site, or a site while the sheet is closed, opens the
     * sheet; the same site again, or the close button, closes it.
     */
    fun saveUserSelectedSite() {
        val site = viewModelState.value.selectedSite
        // The sites are compared by reference, so an equal but separate instance of the open site
        // counts as a different site and keeps the sheet open.
        isShowSiteProfileView.value =
            site != null && !(isShowSiteProfileView.value && site === shownSite)
    }

    /** Remembers the site whose profile is open, for saveUserSelectedSite. */
    fun saveDirectTruck(site: LocationModel?) {
        // When the sheet is closed this clears shownSite, so the next tap on any site opens the
        // sheet again.
        shownSite = if (isShowSiteProfileView.value) site else null
    }


}
