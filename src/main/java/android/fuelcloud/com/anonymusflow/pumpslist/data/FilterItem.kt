/*
 * One filter entry: ID and name tagged with a filter type, plus a mutable selection flag that the
 * filter state toggles.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.fuelcloud.com.anonymusflow.pumpslist.utils.TypeFilters

data class FilterItem(
    val fieldID: String,
    val name: String,
    val typeFilter: TypeFilters,
    var isSelected: Boolean = false
) {
    val isNotEmpty: Boolean get() = fieldID.isNotEmpty() && name.isNotEmpty()
    val toString: String
        get() = "ID:$fieldID||name:$name||typeFilter:${typeFilter.name}||isSelected:$isSelected"
}
