package android.fuelcloud.com.deliveryloadflow.data

import android.content.Context
import android.fuelcloud.api.trucksystemmodel.DeliverySite
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel

/**
 * State of the delivery site list. [searchValueShow] is the text typed in the search field;
 * while it filters nothing locally, a row offers to search the server for it
 * ([isShowSearch]), otherwise a button does ([isShowButtonSearch]). [isShowClearSearch] is set
 * when a server search found nothing.
 */
data class DeliverySiteData(
    val refreshing: Boolean = false,
    val errorCode: Int = 0,
    val message: String = "",
    val searchValueShow: String? = "",
    val isShowClearSearch: Boolean = false,
    val isShowSearch: Boolean = false,
    val isShowButtonSearch: Boolean = false,
    val sourceSite: List<DeliverySite> = emptyList(),
    val listSite: List<DeliverySite> = emptyList()
) {
    fun isRefresh(): Boolean = refreshing

    fun getErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, errorCode, fixedMessage = message)
    }
}
