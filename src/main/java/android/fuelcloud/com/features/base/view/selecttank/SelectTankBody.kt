package android.fuelcloud.com.features.base.view.selecttank

import android.fuelcloud.com.anonymusflow.selecttarget.ShowListTank
import android.fuelcloud.com.anonymusflow.selecttarget.utils.ItemSearch
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.TankEntity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * isCheckDiff does not change what is shown; it is only passed to onSelectTank when a row is chosen.
 */
@Composable
fun SelectTankBody(selectTankViewModel: BaseSelectTankViewModel, isCheckDiff: Boolean) {
    // The search-text row appears only while getTextForSearch is non-null; a tap searches for it
    // through pressSearchKeyBoard.
    selectTankViewModel.getTextForSearch()?.let {
        ItemSearch(name = it, onSelectSearch = {
            selectTankViewModel.pressSearchKeyBoard(it)
        })
    }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(
            items = selectTankViewModel.getLocalTankList(),
            itemContent = { item ->
                item.let {
                    // Every element of getLocalTankList() must be a TankEntity, or this cast throws
                    // ClassCastException.
                    it as TankEntity
                    // Tanks of the logged-in user's own company are flagged for the list item
                    ShowListTank(
                        it.companyID == AppSettings.userLogin?.user?.companyID,
                        it,
                        { tank -> tank?.let { selectTankViewModel.onSelectTank(it, isCheckDiff) } },
                        // "No results" clears the search back to the full list; an empty list
                        // offers a reload.
                        { selectTankViewModel.onSearchLocal("") },
                        { selectTankViewModel.refreshTanks(false) }
                    )
                }
            }
        )
    }
}
