package android.fuelcloud.com.menu.demo.utils

import android.content.Context
import android.fuelcloud.com.anonymusflow.selecttarget.ShowListVehicle
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.databases.VehicleEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Binds the vehicle list, search text and view model so each list row can be drawn from an index
 * alone.
 */
class MenuSelectVehicleItemContent(
    private val items: List<VehicleEntity>,
    private val textState: MutableState<String>,
    private val menuDemoViewModel: MenuDemoViewModel,
    private val context: Context,
) {
    // Content of one row in the vehicle list
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items; each row gets its own select and edit handlers sharing
        // textState.
        ShowListVehicle(
            items[index],
            MenuSelectVehicleOnSelect(textState, menuDemoViewModel, context),
            MenuSelectVehicleOnEdit(textState, menuDemoViewModel)
        )
    }
}
