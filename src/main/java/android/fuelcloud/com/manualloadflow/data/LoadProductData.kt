/*
 * Immutable UI state for picking a product for a chosen compartment. It holds an error code and
 * message that become a dialog, the selected compartment, the full product list, a filter string
 * and an optional search result. getListProduct decides which of the two lists to show, and
 * isSearchEmpty is true under the same condition as its first branch.
 */
package android.fuelcloud.com.manualloadflow.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.ProductEntity
import android.fuelcloud.databases.TankEntity

data class LoadProductData(
    val errorCode: Int = 0,
    val message: String = "",
    val compartmentSelect: TankEntity? = null,
    val listData: List<ProductEntity> = arrayListOf(),
    val filterData: String = "",
    val listDataSearch: List<ProductEntity>? = null
) {
    fun showErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, errorCode, fixedMessage = message)
    }

    fun getCompartmentName(): String {
        return compartmentSelect?.name ?: ""
    }

    fun getListProduct(): List<ProductEntity> {
        // With a non-empty filter, a non-null search result wins even when it is empty. Otherwise
        // the full list is narrowed by a case-sensitive substring match on name. For example,
        // filter "Die" with a null search result keeps only names containing "Die".
        return if (listDataSearch != null && filterData.isNotEmpty()) {
            listDataSearch
        } else if (filterData.isNotEmpty() && listData.isNotEmpty()) {
            listData.filter { it.name.contains(filterData) }
        } else {
            listData
        }
    }

    fun isSearchEmpty(): Boolean {
        return listDataSearch != null && filterData.isNotEmpty()
    }
}
