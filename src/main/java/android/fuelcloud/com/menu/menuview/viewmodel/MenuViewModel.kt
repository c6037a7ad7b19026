/*
 * Drives the menu screen: it builds the list of menu items, routes taps on them, and moves between
 * the sub-screens MoreSupport, NotifyAdmin, ContactSupport and WeightsMeasures. All screen data
 * lives in the single Compose state `viewModelState`, which every method replaces with a `copy`
 * rather than mutating. On creation it refreshes the top bar, decides from cached settings or an
 * API call whether the Updates item appears, and builds the list. `loadLocations` fetches tanks,
 * and `updateTankList` turns them into either the notify-admin site list or the weights and
 * measures relay list, depending on the flag the load stored. Selecting a relay fetches its port
 * audit log, which `createData` flattens into old/new value rows.
 */
package android.fuelcloud.com.menu.menuview.viewmodel

import android.content.Context
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.LogLogsEntity
import android.fuelcloud.api.resmodel.LogValueEntity
import android.fuelcloud.api.resmodel.LogsResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.menu.menuview.data.MenuViewModelState
import android.fuelcloud.com.menu.menuview.models.ItemMenu
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.RedFR
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.MenuType
import android.fuelcloud.com.utils.callPhone
import android.fuelcloud.com.utils.openReportBug
import android.fuelcloud.com.utils.openAppSettings
import android.fuelcloud.com.utils.textPhone
import android.fuelcloud.databases.LocationEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class MenuViewModel:BasePrintViewModel() {
    /**
     * Written by `loadLocations` and read later by `updateTankList` to pick which list to fill;
     * only the most recent load's value counts when the result arrives.
     */
    private var isNotify = false
    /**
     * Set only when the settings already hold a latest or beta package; it lets `tappedUpdates`
     * open the download screen while offline.
     */
    private var isOSDowloaded = false
    val isShowFilters = mutableStateOf(false)
    /**
     * Read only while `initMenuList` builds the list, so a change shows only after the list is
     * rebuilt.
     */
    val isShowUpdateOS = mutableStateOf(false)
    var menuDemoViewModel: MenuDemoViewModel? = null
        private set
    /**
     * The demo entry starts enabled only when `isCheckLogeed` is false and the previous back stack
     * route is the pumps list; if `appState` or the back stack entry is null, the comparison is
     * false and the demo stays hidden.
     */
    val viewModelState = mutableStateOf(
        MenuViewModelState(
            menuState = MenuState.NONE,
            isShowDemo = if(AppSettings.isCheckLogeed()) false
                         else appState?.navController?.previousBackStackEntry?.destination?.route == ScreenSections.PumpsList.route
        )
    )

    /**
     * `getAppSetting` runs before `initMenuList`, so when a package is cached, `isShowUpdateOS` is
     * already true for the first list; the network path rebuilds the list itself when its response
     * arrives.
     */
    init {
        appState?.mainViewModel?.updateButtonRight()
        getAppSetting()
        initMenuList()
    }
    /**
     * Builds the items in a fixed order: report bug, contact support, more support, optional
     * updates, optional demo, and weights and measures last. The two optional items depend on
     * current flags, so call this again after either flag changes.
     */
    fun initMenuList() {
        val menuList = mutableListOf<ItemMenu>()
        menuList.add(
            ItemMenu(
                type = MenuType.REPORT_BUG.type,
                icon = R.drawable.ic_report_bug,
                text = R.string.report_abug
            )
        )

        menuList.add(
            ItemMenu(
                type = MenuType.CONTACT_SUPPORT.type,
                icon = R.drawable.ic_menu_contact,
                text = R.string.contact_support
            )
        )

        menuList.add(
            ItemMenu(
                type = MenuType.MORE_SUPPORT.type,
                icon = R.drawable.ic_more_support,
                text = R.string.more_support
            )
        )

        if(isShowUpdateOS.value){
            menuList.add(
                ItemMenu(
                    type = MenuType.UPDATES.type,
                    icon = R.drawable.ic_update_firmware,
                    text = R.string.updates
                )
            )
        }


        if(viewModelState.value.isShowDemo){
            menuList.add(
                ItemMenu(
                    type = MenuType.DEMO.type,
                    icon = R.drawable.ic_flow_demo,
                    text = R.string.FuelCloud_Walkthrough,
                    textColor = Color.White,
                    background = RedFR,
                    imgArrow = R.drawable.ic_arrow_white_right
                )
            )
        }
        menuList.add(
            ItemMenu(
                type = MenuType.WEIGHTS_MEASURES.type,
                icon = R.drawable.ic_w_m,
                text = R.string.weights_and_measures,
                textColor = Color.White,
                background = FCDarkColor,
                imgArrow = R.drawable.ic_arrow_red
            )
        )

        // Replaces only `listItem`; `copy` keeps the menu state, selections and errors as they
        // were.
        viewModelState.value = viewModelState.value.copy(listItem = menuList)
    }

    /**
     * Compares the id with each `MenuType` type in turn; an unmatched id does nothing. CALL_US is
     * handled here even though `initMenuList` never adds it.
     */
    fun handleClickItemMenu (id: Int, mContext:Context){
        if(id == MenuType.REPORT_BUG.type){
            // This coroutine runs in a standalone scope on the main dispatcher, not in
            // `viewModelScope`, so clearing the ViewModel does not cancel it.
            CoroutineScope(Dispatchers.Main).launch {
                openReportBug()
            }
        }
        else if(id == MenuType.CALL_US.type){
            callPhone(FuelCloudApp.instance, mContext.getString(R.string.cs_phonenumber))
        }
        else if(id == MenuType.MORE_SUPPORT.type){
            tappedMoreSupport()
        }
        else if(id == MenuType.CONTACT_SUPPORT.type){
            tappedContactSupport()
        }
        else if(id == MenuType.UPDATES.type){
            tappedUpdates()
        }
        else if(id == MenuType.DEMO.type){
            tappedDemoFlow()
        }
        else if(id == MenuType.WEIGHTS_MEASURES.type){
            tappedWeightsMeasures()
        }
    }

    /**
     * Loads with `isNotify` set to true, so the tank response fills the site list and switches to
     * NotifyAdmin.
     */
    fun loadNotifyData(){
        loadLocations(true)
        updateUiTopBar()
    }

    /**
     * The API is asked only when neither the latest nor the beta package is cached and the network
     * is up; offline with nothing cached, the flags stay unchanged.
     */
    fun getAppSetting(){
        val versionJson = AppSettings.getInstance().latestPackage
        val versionBetaJson = AppSettings.getInstance().osBetaLatestPackage
        if(versionJson == null && versionBetaJson == null){
            if(NetworkHelper.netAvailable) {
                resetApiServer()
                exec(
                    loadingType = LoadingType.None,
                    request = { apiService.getAppSetting(true) },
                    onSuccess = { apiResponse: ResponseApi ->
                        hideLoading()
                        if (apiResponse.status == StatusApi.SUCCESS) {
                            val response: AppSettingResponse? =
                                apiResponse.data as AppSettingResponse?
                            isShowUpdateOS.value = response?.isShowUpdateOsMenu == 1
                            initMenuList()
                        }
                    },
                    requireLocation = false
                )
            }
        }
        else{
            // A cached package alone is enough to show Updates, with no API call.
            isOSDowloaded = true
            isShowUpdateOS.value = true
        }
    }
    fun updateUiTopBar(){
        appState?.mainViewModel?.showButtonLeft(true)
        appState?.mainViewModel?.updateButtonRight()
    }

    fun tappedMoreSupport(){
        viewModelState.value = viewModelState.value.copy(menuState = MenuState.MoreSupport)
        updateUiTopBar()
    }
    /**
     * Online, this always navigates. Offline, it navigates only if a package was cached; otherwise
     * `showError(413)` stores code 413 in the state.
     */
    fun tappedUpdates(){
        if(NetworkHelper.netAvailable){
            appState?.navigateToScreen(ScreenSections.DownloadOS.route)
        }
        else {
            if(isOSDowloaded){
                appState?.navigateToScreen(ScreenSections.DownloadOS.route)
            }
            else showError(413)
        }
    }
     fun tappedNotifyAdmin(){
        loadNotifyData()
    }
    /**
     * Each reconnect re-runs `getAppSetting`. Inside weights and measures, going offline sets
     * error 413, and coming back online clears only a 413, leaving any other code in place.
     */
    override fun networkChange(isOnline: Boolean) {
        super.networkChange(isOnline)
        if (isOnline)
            getAppSetting()

        if (viewModelState.value.menuState == MenuState.WeightsMeasures) {
            if (isOnline) {
                if (viewModelState.value.errorCode == 413)
                    viewModelState.value =
                        viewModelState.value.copy(errorCode = 0)
            } else
                viewModelState.value =
                    viewModelState.value.copy(errorCode = 413)
        }
    }
    /**
     * Back walks the sub-screens one level at a time. NotifyAdmin returns to MoreSupport, and a
     * selected relay returns to the relay list. Every other sub-screen returns to the menu root,
     * while the root itself pops navigation.
     */
    override fun onClickBack(){
        when (viewModelState.value.menuState){
            MenuState.MoreSupport -> {
                tappedBackMenuView()
            }
            MenuState.NotifyAdmin -> {
                tappedMoreSupport()
            }
            MenuState.ContactSupport -> {
                tappedBackMenuView()
            }
            MenuState.WeightsMeasures -> {
               if(viewModelState.value.selectedWM != null){
                   backWeightsMeasures()
               }
                else tappedBackMenuView()
            }
            else -> {
                appState?.upPress()
                updateUiTopBar()
            }
        }
    }

    fun tappedWeightsMeasures(){
       loadLocations(isNotify = false)
    }
    /**
     * Keeps `listWM`, so the relay list shows again without reloading.
     */
    fun backWeightsMeasures(){
        viewModelState.value = viewModelState.value.copy(selectedWM = null,
            listLog = null, isLoading = false)
    }
    fun tappedDemoFlow(){
        appState?.navigateToScreen(ScreenSections.MenuDemo.route)
    }
    /**
     * Clears the weights and measures data and the error, but leaves the site list, selected site
     * and photo in the state.
     */
    fun tappedBackMenuView(){
        viewModelState.value = viewModelState.value.copy(menuState = MenuState.NONE,
            listWM = null, selectedWM = null, errorCode = 0)
        updateUiTopBar()
    }
    /**
     * Reads `selectedWM` inside the IO coroutine, so it must already be set, as `onSelectWM` does;
     * missing fields fall back to 0, 0 and an empty string. The response is handed to
     * `handlePortAuditLog` on the main thread. Offline, loading stops and error 412 is stored.
     */
    fun loadPortAuditLog(){
        if(NetworkHelper.netAvailable) {
            viewModelScope.launch(Dispatchers.IO) {
                val unit = viewModelState.value.selectedWM?.unit ?: 0
                val port = viewModelState.value.selectedWM?.port ?: 0
                val serialString = viewModelState.value.selectedWM?.deviceID ?: ""
                DebugLog.e("selectedWM:${viewModelState.value.selectedWM}")
                val response = apiService.getPortAuditLog(unit, port, serialString)
                viewModelScope.launch(Dispatchers.Main) {
                    handlePortAuditLog(this@MenuViewModel, response)
                }
            }
        }
        else{
            viewModelState.value = viewModelState.value.copy(isLoading = false, errorCode = 412)
        }
    }
     /**
      * Each call flips the flag, so two calls restore the original value.
      */
     fun showFilter(){
         isShowFilters.value = !isShowFilters.value
     }

    /**
     * Uses the progress bar loading type and requires a location; the lambda receives the
     * location, which may be null, and passes it to `getTankList`.
     */
    fun loadLocations(isNotify: Boolean){
        this.isNotify = isNotify
        exec(
            loadingType = LoadingType.ProgressBar,
            request = {
                val location: Location? = it
                val version = when {
                    // `version` holds the logged-in user's token, or an empty string when not
                    // logged in or when the token is absent.
                    AppSettings.isCheckLogeed() -> AppSettings.userLogin?.token?.token?:""
                    else -> ""
                }
                val role = if(!TextUtils.isEmpty(version)) "user/" else ""
                val listVersion: JSONArray = PrinterRepository.listBluetoothBLE
                apiService.getTankList(role, location, listVersion)
            },
            onSuccess = { response: ResponseApi ->
                viewModelScope.launch(Dispatchers.Main) {
                    // The result is handled on the main thread because handling writes Compose
                    // state.
                    handleLocationsResponse(response, this@MenuViewModel)
                }
             },
            requireLocation = true
        )
    }

    /**
     * Sorts tanks by ascending distance, so each location id keeps its nearest tank's location.
     * Example: tanks A at 5, B at 2 and A at 8 sort to B, A, A, giving the site list [B, A]. Every
     * tank still gets its own `LocationEntity`. When the data is null, nothing changes, loading is
     * not cleared and the top bar is not updated.
     */
    fun updateTankList(response: ResponseApi){
       val data = (response.data as TankListResponse?)
            ?.listTank?.sortedBy { it.distance }

        if (data != null) {
            val listRelay = mutableListOf<RelayEntity>()
            val locationList = mutableListOf<LocationEntity>()
            for (tankEntity in data) {
                val locationID = tankEntity.locationID
                val location = LocationEntity().apply {
                    locationID.also { id = it }
                    tankEntity.locationFull.also { name = it }
                    tankEntity.locationAddress.also { address = it }
                }
                tankEntity.location = location
                // sites already collected with this location id
                val listSite = mutableListOf<LocationEntity>()
                for (loc in locationList){
                    if(loc.id == locationID)
                        listSite.add(loc)
                }
                // Only the first, nearest, occurrence of a location id enters `locationList`;
                // later duplicates are dropped.
                if(listSite.isEmpty()) {
                    DebugLog.e("${tankEntity.distance} -- ${tankEntity.locationFull}")
                    locationList.add(location)
                }

                // Each relay gets a back-reference to its tank before being gathered into one flat
                // list across all tanks.
                tankEntity.listRelay?.run {
                    for(relayEntity in this) {
                        relayEntity.tankEntity = tankEntity
                        listRelay.add(relayEntity)
                    }
                }
            }
             // The first, nearest, site is preselected, or null when there are no sites. Any
             // earlier photo is cleared.
             if(isNotify)
                viewModelState.value = viewModelState.value.copy(
                    menuState = MenuState.NotifyAdmin,
                    listSite = locationList,
                    selectedSite = if(locationList.isNotEmpty()) locationList.first() else null,
                    selectedPhoto =  null,
                    isLoading = false)
            else {
                // Only relays whose `isWMEnable()` is true are offered on the weights and measures
                // screen.
                val listWM = mutableListOf<RelayEntity>()
                for(relay in listRelay) {
                    if(relay.isWMEnable())
                        listWM.add(relay)
                }
                viewModelState.value = viewModelState.value.copy(
                    menuState = MenuState.WeightsMeasures,
                    listWM = listWM,
                    isLoading = false)
            }
            updateUiTopBar()
        }
    }

    /**
     * Only codes 412 and 413 are written to the state together with the message; any other code
     * changes no state but still refreshes the top bar.
     */
    override fun showError(errCode: Int, message: String?) {
        if (errCode == 412 ||  errCode == 413) {
            viewModelState.value =
                viewModelState.value.copy(isLoading = false, errorCode = errCode, errorMessage = message)
        }
        updateUiTopBar()
    }

    /**
     * Ignores `loadingText`, and sets `errorCode` to 1 alongside `isLoading`, replacing any stored
     * error.
     */
    override fun showLoading(loadingText : String?) {
        viewModelState.value = viewModelState.value.copy(isLoading = true, errorCode = 1)
    }

    /**
     * Each log entry with an `old_value` yields one row per field present there: the old value
     * comes from `old_value`, the new value from the entry itself, and all rows share the entry's
     * `updated_at` and `row_num`. Example: old pulse_rate 10 and new pulse_rate 12 give a row "10"
     * to "12". A null response or no logs still sets an empty list and stops loading.
     */
    fun createData(response: LogsResponse?){
        val listLog: ArrayList<LogLogsEntity>? = response?.logs
        val data = mutableListOf<LogValueEntity>()
        val name = response?.keysname
        if((listLog?.size?:0) > 0) {
            listLog?.forEach {
                it.old_value?.run {
                    if (this.pulse_rate != null) {
                        val log = createLog(name?.pulse_rate,
                            "${this.pulse_rate}", it.pulse_rate?.toString(),
                            it.updated_at,it.row_num)
                        data.add(log)
                    }
                    // String fields are skipped when null or empty, whereas `pulse_rate` is
                    // skipped only when null.
                    if (!TextUtils.isEmpty(this.pulser_model)) {
                        val log = createLog(name?.pulser_model,
                            "${this.pulser_model}", it.pulser_model,
                            it.updated_at,it.row_num)
                        data.add(log)
                    }
                    if (!TextUtils.isEmpty(this.temperature_compensation)) {
                        val log = createLog(name?.temperature_compensation,
                            this.temperature_compensation, it.temperature_compensation,
                            it.updated_at,it.row_num)
                        data.add(log)
                    }
                    if (!TextUtils.isEmpty(this.pump_name)) {
                        val log = createLog(name?.pump_name,
                            "${this.pump_name}", it.pump_name,
                            it.updated_at,it.row_num)
                        data.add(log)
                    }

                    if (!TextUtils.isEmpty(this.unit_price_enabled)) {
                        val log = createLog(name?.unit_price_enabled,
                            this.unit_price_enabled, it.unit_price_enabled,
                            it.updated_at,it.row_num)
                        data.add(log)
                    }

                    // An old value of 0 shows Disable and any other value shows Enable; for the
                    // new value, 0 shows Disable and anything else, including null, shows Enable.
                    if (this.w_n_m_enabled != null) {
                        var value = FuelCloudApp.instance.currentContext.getString(R.string.Enable)
                        if(this.w_n_m_enabled  == 0)
                            value = FuelCloudApp.instance.currentContext.getString(R.string.Disable)
                        var newValue = FuelCloudApp.instance.currentContext.getString(R.string.Enable)
                        if(it.w_n_m_enabled  == 0)
                            newValue = FuelCloudApp.instance.currentContext.getString(R.string.Disable)
                        val log = createLog(name?.w_n_m_enabled,
                            value, newValue,
                            it.updated_at,it.row_num)
                        data.add(log)
                    }
                }
            }
        }
        viewModelState.value = viewModelState.value.copy(listLog = data, isLoading = false)
    }
    /**
     * Copies its arguments into a new `LogValueEntity` with no conversion; any argument may be
     * null.
     */
    fun createLog(name: String?, value: String?, newValue: String?, updated_at: Long?, row:Int?):LogValueEntity{
        val log = LogValueEntity()
        log.sName = name
        log.sOldValue = value
        log.sNewValue = newValue
        log.sDate = updated_at
        log.sRow = row
        return log
    }

    fun onSelectSite(site: LocationEntity){
        viewModelState.value = viewModelState.value.copy(selectedSite = site)
    }
    /**
     * Sets `isLoading` and the relay before the fetch, because `loadPortAuditLog` reads the relay
     * back from the state.
     */
    fun onSelectWM(wm: RelayEntity){
        viewModelState.value = viewModelState.value.copy(selectedWM = wm,  isLoading = true)
        loadPortAuditLog()
    }
    fun onSelectedPhoto(bm: Bitmap?){
        viewModelState.value = viewModelState.value.copy(selectedPhoto = bm)
    }

    fun getTmpFileUri(): Uri? {
        // Passes a fixed authority string along with the application instance.
        return FileUtils.getTmpFileUri(FuelCloudApp.instance,"com.fuelcloud.fillrite")
    }

    /**
     * The site id falls back to an empty string and a null note is sent as an empty string. A
     * selected photo is saved to an image file on the calling thread before the upload starts;
     * with no photo, no file is sent. The result goes to `reportProblemCallback`. Offline, error
     * 413 is stored.
     */
    fun onSendToAdmin(note: String?){
        if (NetworkHelper.netAvailable) {
            viewModelState.value = viewModelState.value.copy(isLoading = true)
            val locationID = viewModelState.value.selectedSite?.id?:""
            val photo = viewModelState.value.selectedPhoto
            val file = if(photo != null){
                val url = FileUtils.saveBitmapToImage(FuelCloudApp.instance, photo)
                File(url)
            }
            else null
            DebugLog.d("url: ${file?.path}  || locationID: $locationID || note: $note")
            viewModelScope.launch(Dispatchers.IO) {
                apiService.doReportProblem(FuelCloudApp.instance, locationID, note ?: "", file,
                    reportProblemCallback(this@MenuViewModel)
                )
            }
        }
        else{
            viewModelState.value = viewModelState.value.copy(isLoading = false, errorCode = 413)
        }
    }

    /**
     * Resets the tap counter first. The main-thread update is started one second after the IO job
     * is launched, not after the IO job ends, and `insertErrorCode` runs right after that update
     * is launched.
     */
    fun changeSever(text: String?, isChange: Boolean, mContext: Context) {
        DebugLog.e("ChangeSever:$text")
        viewModelState.value = viewModelState.value.copy(countTap = 0, timeTap = 0L)
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                changeServerInBackground(isChange, text, mContext)
            }
            delay(1000)
            launch(Dispatchers.Main) {
                updateServerOnMain(this@MenuViewModel)
            }
            appState?.mainViewModel?.insertErrorCode()
        }
    }
    /**
     * Also clears `errorCode`, so hiding loading dismisses any stored error.
     */
    public override fun hideLoading() {
        viewModelState.value =
            viewModelState.value.copy(isLoading = false, errorCode = 0)
    }

    /**
     * Counts taps that each fall within 5 seconds of the previous one, because `timeTap` moves on
     * every tap. Example: taps at 0 s, 3 s and 7 s count 1, 2, 3, and a tap at 13 s restarts at 1.
     * A `timeTap` of 0, as `changeSever` sets it, always restarts the count at 1.
     */
    fun updateClick(){
        val count = viewModelState.value.countTap
        if(viewModelState.value.timeTap > (System.currentTimeMillis() - 5000)){
            viewModelState.value =
                viewModelState.value.copy(
                    countTap = count+1,
                    timeTap = System.currentTimeMillis()
                )
        }
        else{
            viewModelState.value = viewModelState.value.copy(
                countTap = 1,
                timeTap = System.currentTimeMillis()
            )
        }
    }

    override fun handleLeftButtonModal(title: String) {
        hideLoading()
    }

    override fun handleRightButtonModal(title: String) {
        hideLoading()
        // Only a modal titled "411" opens the app settings, and only from its right button; both
        // buttons clear loading and error first.
        if(title == "411")
            openAppSettings(FuelCloudApp.instance)
    }

    fun tappedContactSupport(){
        viewModelState.value = viewModelState.value.copy(menuState = MenuState.ContactSupport)
        updateUiTopBar()
    }

    /**
     * Uses the caller's context and a different phone string from the CALL_US branch of
     * `handleClickItemMenu`.
     */
    fun tappedCallUs(mContext: Context) {
        val phoneNumber = mContext.getString(R.string.cs_phonenumber_fr)
        callPhone(mContext, phoneNumber)
    }

    fun tappedTextUs(mContext: Context) {
        val phoneNumber = mContext.getString(R.string.text_phonenumber)
        textPhone(mContext, phoneNumber)
    }

}
