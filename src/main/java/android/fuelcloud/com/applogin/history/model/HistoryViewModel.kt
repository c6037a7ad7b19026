package android.fuelcloud.com.applogin.history.model

import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.applogin.history.data.HistoryState
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.enums.GroupType
import android.fuelcloud.enums.LoadingType

/**
 * The user's truck-system transactions, a page at a time as the list is scrolled to its end. A
 * row opens its receipt.
 */
class HistoryViewModel : UserScreenViewModel<HistoryState>(HistoryState(driver = AppSettings.userLogin?.user)) {
    override fun HistoryState.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    init {
        loadPage(1)
    }

    fun isDataEmpty(): Boolean = viewModelState.value.listTransactions.isNullOrEmpty()

    override fun handleLeftButtonModal(code: String) {
        hideLoading()
        super.handleLeftButtonModal(code)
    }

    override fun handleRightButtonModal(code: String) {
        hideLoading()
    }

    private fun loadPage(page: Int) {
        exec(LoadingType.ProgressBar, { apiService.getTransactionHistory(page) }, { response ->
            @Suppress("UNCHECKED_CAST")
            val items = response.data as List<HistoryTransactionModel>? ?: emptyList()
            val state = viewModelState.value
            viewModelState.value = state.copy(
                listTransactions = (state.listTransactions ?: emptyList()) + items,
                page = page,
                hasMore = items.isNotEmpty()
            )
        })
    }

    /** The next page is asked for only when no request is running and the last one was not empty. */
    fun actionLoadMore() {
        val state = viewModelState.value
        if (state.errorCode == 0 && state.hasMore && state.listTransactions != null) loadPage(state.page + 1)
    }

    /** The receipt screens read the row from UserRepository; bulk deliveries have their own. */
    fun transactionClick(item: HistoryTransactionModel) {
        UserRepository.historyTransactionModel = item
        appState?.navigateToScreen(
            if (item.groupType == GroupType.BULK_DELIVERY.type) ScreenSections.TransactionsBulkDeliverySummary.route
            else ScreenSections.TransactionsSummary.route
        )
    }
}
