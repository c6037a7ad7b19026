/*
 * Keeps the pump filter dialog's state in a Compose MutableState seeded with the source filters
 * and a sort index, logging the screen to Firebase on creation. Toggles and clears replace the
 * whole state with a copy stamped with the current time; sort changes go to the state object
 * without reassigning it.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.model

import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterData
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterItem
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterViewModelState
import android.fuelcloud.com.anonymusflow.pumpslist.data.FiltersPump
import android.fuelcloud.com.utils.FirebaseUtil
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class FiltersPumpModel(
    sourceFilters: ArrayList<FiltersPump>,
    sortIndex: Int
) : ViewModel() {
    init {
        FirebaseUtil.logScreen("FilterPump")
    }

    /**
     * Always a FilterViewModelState; the filter dialog reads and writes it directly.
     */
    val filterData: MutableState<FilterViewModelState> = mutableStateOf(
        FilterViewModelState(
            sourceFilters, sortIndex
        )
    )

    val onSortChange: (Int) -> Unit = { sortIndex: Int ->
        (filterData.value as FilterViewModelState).onSortChange(sortIndex)
    }

    /**
     * Resets the list via resetDataFilter, the sort to 0 and the toggled item to null.
     */
    fun filterClear() {
        val list = (filterData.value as FilterViewModelState).resetDataFilter()
        filterData.value = (filterData.value as FilterViewModelState)
            .copy(
                list,
                0,
                null,
                System.currentTimeMillis()
            )
    }

    /**
     * Recomputed from the current state on every read.
     */
    val filter: FilterData get() {
        return (filterData.value as FilterViewModelState).getFilter()
    }

    /**
     * Mutates the item's flag in place, then assigns a copy that keeps the list and sort and adds
     * the toggled item.
     */
    val onFilterChange: (FilterItem) -> Unit = { checkData: FilterItem ->
        checkData.isSelected = !checkData.isSelected
        val state = filterData.value as FilterViewModelState
        filterData.value = state
            .copy(
                state.sourceFilter,
                state.sortType,
                checkData,
                System.currentTimeMillis()
            )
    }
}
