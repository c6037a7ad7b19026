package android.fuelcloud.com.menu.demo.utils

import android.content.Context
import android.fuelcloud.com.anonymusflow.selecttarget.ShowListVehicle
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.databases.VehicleEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Binds the vehicle list, search text and view model so each list row can be drawn from an index
 * alone.
 */
class MenuSelectVehicleItemContent(
    private val items: List<VehicleEntity>,
    private val textState: MutableState<TextFieldValue>,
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

/**
 * Row tap in the demo's vehicle list: the search field is emptied and the vehicle (or a search
 * placeholder row) goes to the view model; a null row selects nothing.
 */
class MenuSelectVehicleOnSelect(
    private val textState: MutableState<TextFieldValue>,
    private val menuDemoViewModel: MenuDemoViewModel,
    private val context: Context,
) : (VehicleEntity?) -> Unit {
    override fun invoke(vehicle: VehicleEntity?) {
        textState.value = textState.value.copy(text = "")
        vehicle?.let { menuDemoViewModel.onSelectVehicle(it, context) }
    }
}

/**
 * "Clear search" on the no-result row: empties the field and shows the whole list again.
 */
class MenuSelectVehicleOnEdit(
    private val textState: MutableState<TextFieldValue>,
    private val menuDemoViewModel: MenuDemoViewModel,
) : () -> Unit {
    override fun invoke() {
        textState.value = TextFieldValue("")
        menuDemoViewModel.onSearchValue("")
    }
}
