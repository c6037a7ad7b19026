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
 * isCheckDiff does not change what is shown; it is only passed to selectTank when a row is chosen.
 */
@Composable
fun SelectTankBody(selectTankViewModel: BaseSelectTankViewModel, isCheckDiff: Boolean) {
    // The search field appears only while textForSearch is non-null, and every edit goes to
    // pressSearchKeyBoard.
    selectTankViewModel.textForSearch?.let {
        ItemSearch(textSource = it, isFocus = true, doOnChanged = {
            selectTankViewModel.pressSearchKeyBoard(it)
        })
    }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(
            items = selectTankViewModel.localTankList,
            itemContent = { item ->
                item.let {
                    // Every element of localTankList must be a TankEntity, or this cast throws
                    // ClassCastException.
                    it as TankEntity
                    // Tanks of the logged-in user's own company are flagged for the list item
                    ShowListTank(
                        it.companyID == AppSettings.userLogin?.user?.companyID,
                        it,
                        { tank -> selectTankViewModel.selectTank(tank, isCheckDiff) },
                        { tank -> selectTankViewModel.showTankDetail(tank) },
                        { tank -> selectTankViewModel.showTankLevel(tank) }
                    )
                }
            }
        )
    }
}
