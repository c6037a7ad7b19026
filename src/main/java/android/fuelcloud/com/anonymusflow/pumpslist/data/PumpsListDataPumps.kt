package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ErrorPumpsList
import android.fuelcloud.com.anonymusflow.pumpslist.utils.TypeFilters
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.databases.LocationEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity

/**
 * This data class represents the data for the pumps list screen.
 *
 * @property listTankOnline The list of online tanks.
 * @property listRelayOffline The list of offline relays.
 * @property showFilter Whether or not to show the filter section.
 * @property filterData The filter data.
 * @property listRelayLock The list of locked relays.
 * @property countPumpActivate The number of activated pumps.
 * @property networkStatus The network status.
 * @property errorCode The error code.
 * @property progressUpdate The progress of the update.
 * @property countSSIDs The count of SSIDs.
 * @property timeStartScan The time when the scan started.
 * @property screenStopOrDestroy Whether or not the screen is stopped or destroyed.
 * @property mCountFilter An counter of all filters.
 * @property sortType The sort type.
 * @property relayData The list of relays.
 * @property relaySource The list of relays from the source.
 * @property sitesFilter The list of site filters.
 * @property productsFilter The list of product filters.
 * @property devicesFilter The list of device filters.
 * @property companyFilter The list of company filters.
 * @property sourceFilter The list of filters.
 */
data class PumpsListDataPumps(
    override val listTankOnline: List<TankEntity>? = null,
    override val listRelayOffline: List<RelayEntity>? = null,
    override val showFilter: Boolean = false,
    override val filterData: FilterData? = null,
    val listRelayLock: List<RelayEntity>? = null,
    val countPumpActivate: Int = 0,
    val networkStatus: Boolean = true,
    val errorCode: Int = 0,
    val progressUpdate: Float = 0f,
    val countSSIDs: Int = 0,
    val timeStartScan: Long = System.currentTimeMillis(),
    override val screenStopOrDestroy: Boolean = false,
) : BaseDataPumps {

    /**
     * Declared in the class body, so these are outside equals, hashCode and copy(): a copy starts
     * with zero counts, sort type 0 and empty lists until errorPumpsList is read again.
     */
    private var mCountFilter = 0
    private var sortType = 0

    private val relayData = arrayListOf<RelayEntity>()
    private val relaySource = arrayListOf<RelayEntity>()

    private val sitesFilter = arrayListOf<FilterItem>()
    private val productsFilter = arrayListOf<FilterItem>()
    private val devicesFilter = arrayListOf<FilterItem>()
    private val companyFilter = arrayListOf<FilterItem>()
    val sourceFilter = arrayListOf<FiltersPump>()

    /**
     * Shows the number of pumps that are currently pumping or have transactions.
     *
     * This function returns a `String?` representing the number of such pumps, or `null` if there are none.
     *
     * @return The number of activated pumps as a `String?`.
     */
    fun showCountPumpActivate(): String? {
        // A pump counts when it is pumping or holds at least one transaction; a null pump service
        // gives null here.
        val pumps =
            (FuelCloudApp.instance.pumpService?.allPumps?.filter { it.pumpActivateEntity.isPumping || it.pumpActivateEntity.listTransaction.size > 0 })

        // Zero matching pumps yields null, never "0".
        return if (pumps.isNullOrEmpty()) {
            null
        } else {
            pumps.size.toString()
        }
    }

    /**
     * Rebuilds the list of relays to show.
     *
     * This function applies the filter data and rebuilds the list of `RelayEntity` objects from the online tanks,
     * or from the offline relays when there is no online tank list.
     *
     * @return The list of relays to show.
     */
    private fun getRelayList(): ArrayList<RelayEntity> {
        // relayData is one reused instance, so a list handed out earlier by relayShow changes with
        // it.
        relayData.clear()
        // Must run before the list is built so that filterRelays reads the current selections and
        // sortType.
        setFilterData(filterData)
        if (listTankOnline != null) {
            relayData.addAll(getRelayFromTank(listTankOnline))
        } else {
            relayData.addAll(checkRelayOffline(listRelayOffline))
        }
        return relayData
    }

    /**
     * Returns the list of relays to show.
     *
     * This function returns the last built list of `RelayEntity` objects representing the relays to show on the pumps list screen.
     *
     * @return The list of relays to show.
     */
    val relayShow: ArrayList<RelayEntity>
        get() {
            // getRelayList is only called from errorPumpsList, so this reflects the state after
            // the last read of errorPumpsList and is empty before the first one.
            return relayData
        }

    /**
     * The UI state for the bar.
     *
     * This property returns a `BarUIState` object representing the UI state for the bar. The UI state is based on the current filter count.
     *
     * @return The UI state for the bar.
     */
    val barUIState: BarUIState
        get() {
            // Uses countFilter, which reads filterData directly and so does not depend on a
            // rebuild having run.
            return BarUIState.PumpList(countFilter)
        }

    /**
     * Check if the tank list is online.
     *
     * This function checks if the tank list is online based on the network status.
     *
     * @return true if the tank list is online, false otherwise.
     */
    private fun isTankListOnline(): Boolean = networkStatus

    /**
     * Returns an `ErrorPumpsList` object representing the current error state of the pumps list screen.
     *
     * Returns an `ErrorPumpsList` object representing the current error state of the pumps list screen.
     * The error state is determined by the following factors:
     *
     * * Whether the relay list is empty.
     * * Whether the online tank list is empty.
     * * Whether the offline relay list is empty.
     * * The network status.
     * * The error code.
     *
     * @return The error state for the pumps list screen.
     */
    val errorPumpsList: ErrorPumpsList
        get() {
            // Reading this property rebuilds relayData, relaySource, sourceFilter, mCountFilter
            // and the UserRepository relay list, and it mutates the tank and relay entities.
            val isRelayListEmpty = getRelayList().isEmpty()
            // With both sources empty while online, errorCode 0 reports NO_PUMP_FOUND and any
            // other code reports NONE.
            return if (isRelayListEmpty && (listTankOnline.isNullOrEmpty() && listRelayOffline.isNullOrEmpty() && networkStatus)) {
                if (errorCode == 0) ErrorPumpsList.NO_PUMP_FOUND else ErrorPumpsList.NONE
            } else if (isRelayListEmpty) {
                if (isTankListOnline()) {
                    // A non-zero mCountFilter means the selected filters hid every relay.
                    if (mCountFilter == 0) ErrorPumpsList.NO_PUMP_FOUND else ErrorPumpsList.NO_PUMP_FILTER
                } else {
                    // Rebuilds sourceFilter from relaySource, which holds the relays before
                    // filtering.
                    getFilterArray(relaySource)
                    if (mCountFilter == 0) ErrorPumpsList.OFFLINE_MODE_NO_PUMP else ErrorPumpsList.NO_PUMP_FILTER
                }
            } else {
                ErrorPumpsList.NONE
            }
        }

    // region Data Filters for Offline or Realtime
    /**
     * Returns a list of `RelayEntity` objects representing the relays from the specified list of `TankEntity` objects.
     *
     * This function sets the `location` of each `TankEntity` to a new `LocationEntity` built from its `locationID`,
     * `locationFull` and `locationAddress`, copies the lock timer from `listRelayLock` and links each relay to its tank.
     *
     * @param relaysTankList The list of `TankEntity` objects to get relays from.
     *
     * @return The list of `RelayEntity` objects.
     */
    private fun getRelayFromTank(relaysTankList: List<TankEntity>?): ArrayList<RelayEntity> {
        // relaySource is shared with checkRelayOffline, so it is cleared before each rebuild.
        relaySource.clear()
        // An empty or null input returns early and skips filterLCRPump and filterRelays, so
        // sourceFilter, mCountFilter and the UserRepository list keep their previous values.
        if (relaysTankList.isNullOrEmpty()) return relaySource
        relaysTankList.forEach { relay ->
            val location = LocationEntity().apply {
                id = relay.locationID
                name = relay.locationFull
                address = relay.locationAddress
            }
            // Mutates the passed TankEntity in place.
            relay.location = location
            relay.listRelay?.forEach {
                // The lock timer is copied by matching relayId; a relay with no entry in
                // listRelayLock keeps its own timerLock.
                val relayLock = listRelayLock?.find { r -> r.relayId == it.relayId }
                relayLock?.let { l ->
                    it.timerLock = l.timerLock
                }
                // This back link is needed because the filters and the sort read every field
                // through tankEntity.
                it.tankEntity = relay
                relaySource.add(it)
            }
        }
        filterLCRPump(relaySource)
        val listRelayFilter = filterRelays(relaySource)
        return listRelayFilter
    }

    /**
     * Groups LCR relays by name and location ID and rebuilds the filter options.
     *
     * This function first replaces the content of the relay list in `UserRepository` with the relays from the `data` list.
     * Next, it takes all of the relays that are LCRs and groups them by name and location ID.
     * Every group with more than one relay is removed from the `data` list, and the first relay of the group,
     * holding the whole group as its LCR products, is inserted at the start of the `data` list.
     * Finally, the filter options are rebuilt from the `data` list.
     *
     * @param data The list of relays to filter.
     *
     * @return Nothing.
     **/
    private fun filterLCRPump(data: ArrayList<RelayEntity>) {
        // The repository list gets every relay before LCR grouping, and only when its current
        // value is non-null.
        UserRepository.listRelay.value?.let { relays ->
            relays.clear()
            relays.addAll(data)
        }
        if (data.size > 0) {
            val filterLCRRelays = data.filter { it.isLCR() }
            if (filterLCRRelays.isNotEmpty()) {
                // A group of one relay is left where it is.
                val groupRelaysByLocation = filterLCRRelays.groupBy {
                    it.getNameLocationID()
                }
                if (groupRelaysByLocation.isNotEmpty()) {
                    for (ele in groupRelaysByLocation) {
                        if (ele.value.size > 1) {
                            // All members are removed, the first one included, and then only that
                            // first relay is reinserted. Example: three LCR relays sharing a
                            // nameLocationID become one entry whose listProductLCR holds all
                            // three, itself included.
                            data.removeAll(ele.value.toSet())
                            val relayLCR = ele.value[0]
                            relayLCR.listProductLCR = arrayListOf<RelayEntity>().apply {
                                addAll(ele.value)
                            }
                            // Each merged relay goes to index 0, so later groups end up ahead of
                            // earlier ones until filterRelays sorts the list.
                            data.add(0, relayLCR)
                        }
                    }
                }
            }
        }
        // Options are built after grouping, so among grouped relays only the first one's tank adds
        // options.
        getFilterArray(data)
    }

    /**
     * Checks the offline relays list and updates the relay status in the source list.
     *
     * This function takes a nullable list of `RelayEntity` objects as input, clears the previous relay source list,
     * checks if the input list is not null and not empty. If the input list is valid, it iterates through the list
     * and checks if each relay ID exists in the `listRelayLock` list. If a match is found, it sets the timer lock
     * value of the relay to the corresponding value in the `listRelayLock`. After updating the relay, it
     * sets the status and the subscription of its tank to 1. The updated relay is then added to the source list.
     *
     * @param list A nullable list of `RelayEntity` objects representing the offline relays.
     *
     * @return The filtered and sorted list of `RelayEntity` objects.
     **/
    private fun checkRelayOffline(
        list: List<RelayEntity>?,
    ): ArrayList<RelayEntity> {
        relaySource.clear()
        if (list.isNullOrEmpty()) return relaySource
        list.forEach {
            listRelayLock?.find { r -> r.relayId == it.relayId }?.let { l ->
                it.timerLock = l.timerLock
            }
            // Forcing status and subscription to 1 keeps offline relays out of the offline bucket
            // in filterRelays.
            it.tankEntity?.run {
                status = 1
                subscription = 1
            }
            relaySource.add(it)
        }
        filterLCRPump(relaySource)
        val listRelayFilter = filterRelays(relaySource)
        return listRelayFilter
    }

    /**
     * Generates the filter options based on the provided list of relay entities.
     *
     * This function iterates through the provided list of `RelayEntity` objects and extracts relevant information
     * to create filter items for company, location, product, and device. It then checks if these filter items
     * already exist in the respective lists and adds them if they are unique, followed by the items already selected
     * in the filter data. Finally, it constructs a `FiltersPump` object for each non-empty filter category and adds it
     * to the `sourceFilter` list.
     *
     * @param data The list of relay entities from which to generate filter items.
     */
    private fun getFilterArray(data: ArrayList<RelayEntity>) {
        sourceFilter.clear()
        val optionsCompany = arrayListOf<FilterItem>()
        val optionsSite = arrayListOf<FilterItem>()
        val optionsProduct = arrayListOf<FilterItem>()
        val optionsDevice = arrayListOf<FilterItem>()

        if (data.size > 0) {
            for (ele in data) {
                // Missing tank fields become empty strings before createFilterData.
                val companyName = ele.tankEntity?.companyName ?: ""
                val companyID = ele.tankEntity?.companyID ?: ""
                val isManageCompany = createFilterData(
                    companyID,
                    companyName,
                    TypeFilters.COMPANY_FILTER,
                    filterData?.arrayCompany
                )
                val locationName = ele.tankEntity?.locationFull ?: ""
                val locationID = ele.tankEntity?.locationID ?: ""
                val isManageLocation = createFilterData(
                    locationID,
                    locationName,
                    TypeFilters.SITE_FILTER,
                    filterData?.arraySite
                )
                val productName = ele.tankEntity?.product?.name ?: ele.tankEntity?.productName ?: ""
                val productId = ele.tankEntity?.product?.id ?: ele.tankEntity?.productID ?: ""
                val isManageProduct = createFilterData(
                    productId,
                    productName,
                    TypeFilters.PRODUCT_FILTER,
                    filterData?.arrayProduct
                )
                val deviceName = ele.tankEntity?.deviceName ?: ele.tankEntity?.device?.name ?: ""
                val deviceID = ele.tankEntity?.deviceID ?: ele.tankEntity?.device?.id ?: ""
                val isManageDevice = createFilterData(
                    deviceID,
                    deviceName,
                    TypeFilters.DEVICE_FILTER,
                    filterData?.arrayDevice
                )

                if (isManageCompany.isNotEmpty) {
                    // Duplicates are detected by the name and fieldID pair together.
                    if (!optionsCompany.any { it.name == isManageCompany.name && it.fieldID == isManageCompany.fieldID }) {
                        optionsCompany.add(isManageCompany)
                    }
                }

                if (isManageLocation.isNotEmpty) {
                    if (!optionsSite.any { it.name == isManageLocation.name && it.fieldID == isManageLocation.fieldID }) {
                        optionsSite.add(isManageLocation)
                    }
                }

                if (isManageProduct.isNotEmpty) {
                    if (!optionsProduct.any { it.name == isManageProduct.name && it.fieldID == isManageProduct.fieldID }) {
                        optionsProduct.add(isManageProduct)
                    }
                }

                if (isManageDevice.isNotEmpty) {
                    if (!optionsDevice.any { it.name == isManageDevice.name && it.fieldID == isManageDevice.fieldID }) {
                        optionsDevice.add(isManageDevice)
                    }
                }
            }
        }

        // Selected items are appended after the options taken from relays, so a selected item
        // stays listed even when no current relay carries it.
        filterData?.let { filterData ->
            filterData.arrayCompany.forEach {
                if (!optionsCompany.any { c -> c.name == it.name && c.fieldID == it.fieldID }) {
                    optionsCompany.add(it)
                }
            }

            filterData.arraySite.forEach {
                if (!optionsSite.any { s -> s.name == it.name && s.fieldID == it.fieldID }) {
                    optionsSite.add(it)
                }
            }

            filterData.arrayDevice.forEach {
                if (!optionsDevice.any { d -> d.name == it.name && d.fieldID == it.fieldID }) {
                    optionsDevice.add(it)
                }
            }

            filterData.arrayProduct.forEach {
                if (!optionsProduct.any { p -> p.name == it.name && p.fieldID == it.fieldID }) {
                    optionsProduct.add(it)
                }
            }
        }

        // Categories appear in the order Site, Product, Company, Device, and a category with no
        // options is left out. Each FiltersPump receives the same list instance as the matching
        // private selection list.
        if (optionsSite.isNotEmpty())
            sourceFilter.add(
                FiltersPump(
                    R.string.site,
                    TypeFilters.SITE_FILTER,
                    optionsSite,
                    sitesFilter
                )
            )
        if (optionsProduct.isNotEmpty())
            sourceFilter.add(
                FiltersPump(
                    R.string.product_type,
                    TypeFilters.PRODUCT_FILTER,
                    optionsProduct,
                    productsFilter
                )
            )
        if (optionsCompany.isNotEmpty())
            sourceFilter.add(
                FiltersPump(
                    R.string.Company,
                    TypeFilters.COMPANY_FILTER,
                    optionsCompany,
                    companyFilter
                )
            )
        if (optionsDevice.isNotEmpty())
            sourceFilter.add(
                FiltersPump(
                    R.string.Device,
                    TypeFilters.DEVICE_FILTER,
                    optionsDevice,
                    devicesFilter
                )
            )
    }

    // endregion
    /**
     * Filters the given list of relays by the selected company, site, product and device filters.
     * @param data: The list of relays to filter.
     * @return An ArrayList of RelayEntity objects containing the filtered relays, online relays first.
     *
     * The function first initializes two empty ArrayLists to hold the online and offline relays.
     * It then iterates through each relay in the input list and creates filter items for company, site, product, and device.
     * A relay is kept if, for every non-empty selected filter list, a matching entry (same name and field ID) exists.
     * Kept relays whose tank has subscription 0 or status 0 go to the offline list, the others to the online list.
     *
     * After filtering, the function sorts the online and offline lists using the sortRelay function.
     * Finally, it returns the online relays followed by the offline relays.
     *
     * @see RelayEntity
     * @see FilterItem
     * @see TypeFilters
     * @see sortRelay
     */
    private fun filterRelays(
        data: ArrayList<RelayEntity>,
    ): ArrayList<RelayEntity> {

        val dataRelay = ArrayList<RelayEntity>()
        val onlineList = ArrayList<RelayEntity>()
        val offlineList = ArrayList<RelayEntity>()

        // Recomputed on every filter pass from the private selection lists.
        mCountFilter =
            companyFilter.size + sitesFilter.size + productsFilter.size + devicesFilter.size

        for (ele in data) {
            val companyName = ele.tankEntity?.companyName ?: ""
            val companyID = ele.tankEntity?.companyID ?: ""
            val isManageCompany = FilterItem(
                companyID,
                companyName,
                TypeFilters.COMPANY_FILTER,
            )

            val locationName = ele.tankEntity?.locationFull ?: ""
            val locationID = ele.tankEntity?.locationID ?: ""
            val isManageLocation = FilterItem(
                locationID,
                locationName,
                TypeFilters.SITE_FILTER,
            )

            val productName = ele.tankEntity?.product?.name ?: ele.tankEntity?.productName ?: ""
            val productId = ele.tankEntity?.product?.id ?: ele.tankEntity?.productID ?: ""
            val isManageProduct = FilterItem(
                productId,
                productName,
                TypeFilters.PRODUCT_FILTER,
            )

            val deviceName = ele.tankEntity?.deviceName ?: ele.tankEntity?.device?.name ?: ""
            val deviceID = ele.tankEntity?.deviceID ?: ele.tankEntity?.device?.id ?: ""
            val isManageDevice = FilterItem(
                deviceID,
                deviceName,
                TypeFilters.PRODUCT_FILTER,
            )

            // An empty selection puts no limit on its category. Matching is any-of within a
            // category and all-of across categories. Example: company {A} with no site selected
            // keeps every relay of company A, whatever its site.
            val isCompanyFilter = if (companyFilter.isNotEmpty())
                companyFilter.any { c -> c.name == isManageCompany.name && c.fieldID == isManageCompany.fieldID } else true

            val isSiteFilter = if (sitesFilter.isNotEmpty())
                sitesFilter.any { c -> c.name == isManageLocation.name && c.fieldID == isManageLocation.fieldID } else true

            val isProductFilter = if (productsFilter.isNotEmpty())
                productsFilter.any { c -> c.name == isManageProduct.name && c.fieldID == isManageProduct.fieldID } else true

            val isDeviceFilter = if (devicesFilter.isNotEmpty())
                devicesFilter.any { c -> c.name == isManageDevice.name && c.fieldID == isManageDevice.fieldID } else true

            val checkList = isCompanyFilter && isSiteFilter && isProductFilter && isDeviceFilter

            if (checkList) {
                // A relay with a null tankEntity fails both checks and lands in the online list.
                if (ele.tankEntity?.subscription == 0 || ele.tankEntity?.status == 0) {
                    offlineList.add(ele)
                } else {
                    onlineList.add(ele)
                }
            }
        }
        // Each part is sorted on its own, so sorting never mixes online and offline relays.
        sortRelay(onlineList, sortType)
        sortRelay(offlineList, sortType)

        dataRelay.addAll(offlineList)
        // Result is online relays first, then offline. Example: online [c, a] and offline [b] with
        // sort type 1 give [a, c, b].
        dataRelay.addAll(0, onlineList)
        return dataRelay
    }

    /**
     * Sets the filter data for the pumps list screen.
     *
     * This function sets the filter data for the `PumpsListDataPumps` object.
     *
     * @param filterData: The filter data to set.
     */
    private fun setFilterData(filterData: FilterData?) {
        // A null filterData leaves the earlier selections and sortType untouched.
        if (filterData != null) {
            this.sortType = filterData.sortType
            companyFilter.clear()
            companyFilter.addAll(filterData.arrayCompany)
            devicesFilter.clear()
            devicesFilter.addAll(filterData.arrayDevice)
            productsFilter.clear()
            productsFilter.addAll(filterData.arrayProduct)
            sitesFilter.clear()
            sitesFilter.addAll(filterData.arraySite)
        }
    }

    /**
     * The sort type for the pumps list screen.
     *
     * This property returns the sort type for the pumps list screen.
     *
     * @return The sort type for the pumps list screen.
     */
    val sort: Int
        get() = sortType

    /**
     * Gets the count of filters for the pumps list screen.
     *
     * This property returns the count of filters for the pumps list screen.
     *
     * @return The count of filters for the pumps list screen.
     */
    private val countFilter: Int
        get() {
            // Counted from filterData itself rather than from mCountFilter, so it is valid before
            // any rebuild.
            return filterData?.let {
                it.arrayDevice.size + it.arrayProduct.size + it.arraySite.size + it.arrayCompany.size
            } ?: 0
        }

    /**
     * Sorts the given list of relays based on the specified sort type.
     *
     * This function takes an ArrayList of RelayEntity objects and sorts them based on the specified sort type.
     * Sort type 0 sorts by the distance of the tank; any other value uses the alternative order.
     *
     * @param data The ArrayList of RelayEntity objects to sort.
     * @param sortBy The sort type to use for sorting the relays.
     *
     * @return Nothing.
     */
    private fun sortRelay(data: ArrayList<RelayEntity>, sortBy: Int) {
        when (sortBy) {
            0 -> {
                if (data.size > 1) {
                    // sortBy is stable and puts null distances first.
                    data.sortBy { it.tankEntity?.distance }
                }
            }
            else -> {
                if (data.size > 1) {
                    // Any sort type other than 0 orders by nameLocationID.
                    data.sortBy { it.getNameLocationID() }
                }
            }
        }
    }
}

/**
 * One filter entry for a relay's company, site, product or device, marked selected when the saved
 * filter already holds the same ID and name.
 */
private fun createFilterData(
    id: String,
    name: String,
    type: TypeFilters,
    selected: List<FilterItem>?
): FilterItem = FilterItem(
    id,
    name,
    type,
    selected?.any { it.fieldID == id && it.name == name } == true
)
