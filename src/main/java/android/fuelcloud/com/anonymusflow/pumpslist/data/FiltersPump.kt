/*
 * Keeps a pump-list filter's options and current selection; updateSelect adds or drops a pick
 * matched by fieldID and name, and getFilterItems lists the options by name.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.com.anonymusflow.pumpslist.utils.TypeFilters

data class FiltersPump(
    val nameFilter: Int,
    val typeFilter: TypeFilters,
    val arraySource: ArrayList<FilterItem>,
    val arraySelect: ArrayList<FilterItem>
){
    fun updateSelect(filterItem: FilterItem, select: Boolean){
        if(select) {
            // Matching on both fieldID and name keeps repeated selects from adding duplicates.
            if (arraySelect.find { it.fieldID == filterItem.fieldID && it.name == filterItem.name } == null)
                arraySelect.add(filterItem)
        } else {
            // Unselecting an item that is not selected does nothing.
            arraySelect.find { it.fieldID == filterItem.fieldID && it.name == filterItem.name }?.let { item-> arraySelect.remove(item) }
        }
    }

    fun getFilterItems(): List<FilterItem> {
            // Returns a sorted copy, so arraySource keeps its own order.
            return arraySource.sortedBy { it.name }
    }

}
