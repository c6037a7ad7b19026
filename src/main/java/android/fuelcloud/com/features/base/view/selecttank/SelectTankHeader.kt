package android.fuelcloud.com.features.base.view.selecttank

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The tank search field above the list. Typing filters the loaded tanks (onSearchLocal in filter
 * mode); the keyboard's search key asks the view model to search (pressSearchKeyBoard).
 */
@Composable
fun SelectTankHeader(selectTankViewModel: BaseSelectTankViewModel) {
    val searchValue = selectTankViewModel.viewModelState.value.mSearchValue
    val state = remember { mutableStateOf(TextFieldValue(searchValue)) }
    // The field follows the view model when it resets the search (scan, selection, clear).
    if (state.value.text != searchValue) {
        state.value = TextFieldValue(searchValue)
    }
    SearchTarget(
        textHint = R.string.search_tanks,
        state = state,
        onSearchValue = { selectTankViewModel.onSearchLocal(it, isFilter = true) },
        pressSearch = { selectTankViewModel.pressSearchKeyBoard(it) }
    )
}
