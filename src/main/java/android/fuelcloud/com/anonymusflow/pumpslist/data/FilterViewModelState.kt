/*
 * Holds filter state: source filter groups, a sort type and one optional pending item change.
 * Construction copies each group's selection into a working list per type (device, company,
 * product, site). getListFilter applies the pending change to those lists and to the source
 * groups, resetDataFilter clears every selection, and getFilter packs the sort and the working
 * lists into FilterData. Source groups are mutated in place and returned as the same instance.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.com.anonymusflow.pumpslist.utils.TypeFilters
import android.fuelcloud.utils.DebugLog

data class FilterViewModelState(
    val sourceFilter: ArrayList<FiltersPump> = arrayListOf(),
    var sortType: Int = 0,
    val filterUpdate: FilterItem? = null,
    val timeUpdate: Long? = null,
    ) {
    /**
     * Working selections per filter type; they are filled from sourceFilter at construction and
     * edited by onFilterChange and resetDataFilter.
     */
    val arrayComTemp = ArrayList<FilterItem>()
    val arraySiteTemp = ArrayList<FilterItem>()
    val arrayProductTemp = ArrayList<FilterItem>()
    val arrayDeviceTemp = ArrayList<FilterItem>()
    /**
     * Sort value handed out by getFilter; it starts from sortType, and onSortChange keeps both
     * equal.
     */
    var sortTemp: Int = sortType


    init {
        arrayDeviceTemp.clear()
        arraySiteTemp.clear()
        arrayComTemp.clear()
        arrayProductTemp.clear()
        // Items are appended, so two groups of the same type merge into one list; groups of any
        // other type add nothing.
        sourceFilter.forEach { filter ->
            val type = filter.typeFilter
            if (type == TypeFilters.DEVICE_FILTER) {
                arrayDeviceTemp.addAll(filter.arraySelect)
            } else if (type == TypeFilters.COMPANY_FILTER) {
                arrayComTemp.addAll(filter.arraySelect)
            } else if (type == TypeFilters.PRODUCT_FILTER) {
                arrayProductTemp.addAll(filter.arraySelect)
            } else if (type == TypeFilters.SITE_FILTER) {
                arraySiteTemp.addAll(filter.arraySelect)
            }
        }

    }

    /**
     * Clears the four working lists and, for every group, its selection list and each item's flag,
     * then returns the same sourceFilter instance; the sort is left unchanged.
     */
    fun resetDataFilter(): ArrayList<FiltersPump> {
        DebugLog.e("restDataFilter")
        arrayDeviceTemp.clear()
        arraySiteTemp.clear()
        arrayComTemp.clear()
        arrayProductTemp.clear()

        sourceFilter.forEach { filter ->
            filter.arraySelect.clear()
            filter.getFilterItems().forEach {
                it.isSelected = false
            }
        }
        return sourceFilter
    }

    fun getListFilter(): ArrayList<FiltersPump> {

        filterUpdate?.let {
            return onFilterChange(it)
        }

        return sourceFilter
    }

    //Item filter change
    private fun onFilterChange(item: FilterItem): ArrayList<FiltersPump> {
        DebugLog.e("onFilterChange:${item.toString}")
        val type = item.typeFilter
        // isSelected decides the direction: true adds the item to its type's list if missing,
        // false removes the matching entry if present.
        val isSelected = item.isSelected
        if (type == TypeFilters.DEVICE_FILTER) {
            if (isSelected) {
                // Matches by fieldID and name, not equals, because data-class equality also
                // compares isSelected, so a stored selected entry would never equal its deselected
                // copy.
                val find = arrayDeviceTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                if (find == null)
                    arrayDeviceTemp.add(item)
            } else {
                val find = arrayDeviceTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                find?.let {
                    arrayDeviceTemp.remove(it)
                }
            }
        } else if (type == TypeFilters.COMPANY_FILTER) {
            if (isSelected) {
                val find = arrayComTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                if (find == null)
                    arrayComTemp.add(item)
            } else {
                val find = arrayComTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                find?.let {
                    arrayComTemp.remove(it)
                }
            }
        } else if (type == TypeFilters.PRODUCT_FILTER) {
            if (isSelected) {
                val find = arrayProductTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                if (find == null)
                    arrayProductTemp.add(item)
            } else {
                val find = arrayProductTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                find?.let {
                    arrayProductTemp.remove(it)
                }
            }
        } else if (type == TypeFilters.SITE_FILTER) {
            if (isSelected) {
                val find =
                    arraySiteTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                if (find == null)
                    arraySiteTemp.add(item)
            } else {
                val find =
                    arraySiteTemp.find { it.fieldID == item.fieldID && it.name == item.name }
                find?.let {
                    arraySiteTemp.remove(it)
                }
            }
        }

        // Mirrors the change into every source group of the same type, both through updateSelect
        // and by setting the flag on the group's matching item.
        sourceFilter.forEach { filter ->
            if (item.typeFilter == filter.typeFilter) {
                filter.updateSelect(item, item.isSelected)
                val findItem =
                    filter.getFilterItems().find { it.name == item.name && it.fieldID == item.fieldID }
                findItem?.let {
                    it.isSelected = isSelected
                    DebugLog.e("Update:${it.toString}")
                }
            }
        }

        return sourceFilter
    }

    /**
     * Updates both sortTemp and the constructor's sortType so that later reads of either agree.
     */
    fun onSortChange(sort: Int) {
        sortTemp = sort
        this.sortType = sortTemp
    }

    fun getFilter(): FilterData {
        DebugLog.e(
            "onFilterChange:Com:${arrayComTemp.size} ||Device:${arrayDeviceTemp.size}" +
                    "||Product:${arrayProductTemp.size}" +
                    "||Site:${arraySiteTemp.size}"
        )
        arraySiteTemp.forEach { DebugLog.e("SiteSelect:$it") }
        arrayComTemp.forEach { DebugLog.e("ComSelect:$it") }
        arrayDeviceTemp.forEach { DebugLog.e("DeviceSelect:$it") }
        arrayProductTemp.forEach { DebugLog.e("ProductSelect:$it") }

        // The working lists are passed by reference, not copied, so later edits to this state show
        // up in the returned FilterData.
        return FilterData(
            sortTemp,
            arrayComTemp,
            arrayDeviceTemp,
            arrayProductTemp,
            arraySiteTemp,
        )
    }
}
