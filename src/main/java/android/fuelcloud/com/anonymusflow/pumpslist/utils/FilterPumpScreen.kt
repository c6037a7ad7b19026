/*
 * Builds a full-screen filter dialog for a pump list in Jetpack Compose, with a Cancel/Reset
 * header, a two-option sort row, a scrolling list of checkable filter items grouped under titles,
 * and an Apply button. FilterPumpsScreen reads FiltersPumpModel.filterData and passes it down.
 * Each tap flows back up as a callback that calls the model's onSortChange, onFilterChange or
 * filterClear. The selected sort lives in two places: a local remembered index seeded from
 * filterData's sortType, and the model itself, so Reset must write both. Check marks come only
 * from each FilterItem's isSelected, and this file never flips them itself.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterItem
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterViewModelState
import android.fuelcloud.com.anonymusflow.pumpslist.model.FiltersPumpModel
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextHeaderFilter
import android.fuelcloud.com.customs.TextTitleItemFilter
import android.fuelcloud.com.theme.BorderStrokeFilterSelect
import android.fuelcloud.com.theme.BorderStrokeFilterUnSelect
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FR_YELLOW
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog
import android.view.MotionEvent

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Draws a black bar whose rounded top corners match the dialog's white body. Its three children
 * are each aligned separately inside one Box, so the title stays centred whatever the widths of
 * the Cancel and Reset labels.
 */
@Composable
fun HeaderFilterPump(
    cancelClick: () -> Unit,
    resetClick: () -> Unit,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            color = Color.Black,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        )
        .padding(dimensionResource(id = R.dimen._8sdp)), contentAlignment = Alignment.TopStart) {
        ButtonHeaderFilter(
            resString = R.string.Cancel,
            onHeaderClick = cancelClick,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        TextHeaderFilter(R.string.Filters, Modifier.align(Alignment.Center))
        ButtonHeaderFilter(
            resString = R.string.Reset,
            onHeaderClick = resetClick,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

/**
 * Draws one filter row in which the whole padded row is clickable, not just the icon. The row only
 * reports the tap and never changes isCheck itself.
 */
@Composable
fun CheckBoxFilter(name: String, isCheck:Boolean, onClick:()->Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(dimensionResource(id = R.dimen._16sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
   ){
       // The checked state uses ic_checkbox_check_filter, and the unchecked state uses
       // cb_filter_tanklist_selected.
       Image(painter = painterResource(id = if(isCheck) R.drawable.ic_checkbox_check_filter else R.drawable.cb_filter_tanklist_selected),
           contentDescription = null,
           modifier = Modifier.size(dimensionResource(id = R.dimen._32sdp))
       )
       Spacer(modifier = androidx.compose.ui.Modifier.width(dimensionResource(id = R.dimen._10sdp)))
       Text(
           modifier = Modifier
               .fillMaxWidth()
               .padding(
                   dimensionResource(id = R.dimen._6sdp)
               ),
           text =  name,
           style = TextStyle(
               color = FCDarkColor,
               fontSize = dimensionResource(R.dimen.s20sp).value.sp,
               platformStyle = PlatformTextStyle(includeFontPadding = false),
               fontWeight = FontWeight.Bold
           )
       )
   }
}
/**
 * Draws one pill-shaped sort option. A click reports the option's own text rather than an index,
 * so the caller has to map the text back to a position.
 */
@Composable
fun RadioSort(
    text: String,
    selected: Boolean = false,
    onSortChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The outer horizontal padding leaves a gap between neighbouring
    // pills, clipping before selectable keeps the touch ripple inside the rounded shape, and the
    // last vertical padding sits inside the border.
    Row(
        modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen._8sdp),
                end = dimensionResource(id = R.dimen._8sdp)
            )
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .selectable(
                selected = selected,
                onClick = { onSortChange(text) }
            )
            .border(
                BorderStroke(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) BorderStrokeFilterSelect else BorderStrokeFilterUnSelect
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            ).padding(vertical = dimensionResource(R.dimen._6sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = if (selected) R.drawable.ic_radio_button_select else R.drawable.img_radio_button_unselect),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
        )
        Text(
            text = text, modifier = Modifier
                .wrapContentWidth()
                .padding(
                    dimensionResource(id = R.dimen._6sdp)
                ),
            style = TextStyle(
                color = FCDarkColor,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.W400
            )
        )
    }
}
/**
 * Shows the sort choices, where sortState holds the index of the chosen one.
 */
@Composable
fun SortByPumps(
    sortState: MutableState<Int>,
    onSortChange: (Int) -> Unit,
) {
    // The order of this list is the index contract: 0 is Distance and 1 is A–Z. Reset's value of 0
    // therefore selects Distance.
    val sortList = listOf(
        stringResource(R.string.Distance),
        stringResource(R.string.a_z))
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        TextTitleItemFilter(title = stringResource(id = R.string.sort_by))
        Row(
            modifier = Modifier.background(
                color = While
            ).padding(
                dimensionResource(id = R.dimen._8sdp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Maps the tapped label back to its index; for example, tapping the A–Z label gives 1.
            // The local state is written before the model is notified, so the radio updates at
            // once. If two labels had the same translated text, indexOf would always return the
            // first, and the second could never be chosen.
            val onChangeState: (String) -> Unit = {
                DebugLog.e("onChangeSort:"+it)
                sortState.value = sortList.indexOf(it)
                onSortChange(sortState.value)
            }
            // An option is selected only when its index equals sortState, so a stored value
            // outside 0..1 leaves neither option highlighted.
            sortList.forEach { name ->
                RadioSort(
                    text = name,
                    selected = sortList.indexOf(name) == sortState.value,
                    onSortChange = onChangeState,
                    modifier = androidx.compose.ui.Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Draws a text label that acts as a button and handles raw MotionEvents to show a pressed colour.
 * colorState is remembered per label, so pressing Cancel does not recolour Reset.
 */
@Composable
fun ButtonHeaderFilter(
    resString: Int,
    onHeaderClick: () -> Unit,
    modifier: Modifier
) {
    val colorState =  remember{  mutableStateOf(FR_YELLOW)}
    Text(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen._8sdp))
            .pointerInteropFilter {
                // Every pointer event is consumed, so nothing underneath this label receives
                // touches. The press darkens the text, only the release fires the click, and a
                // release or a cancel restores yellow.
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        colorState.value = FCDarkColor
                        return@pointerInteropFilter true
                    }

                    MotionEvent.ACTION_UP -> {
                        // The callback runs before the colour is reset. It fires on any release,
                        // with no check of where the finger lifted.
                        onHeaderClick()
                        colorState.value = FR_YELLOW
                        return@pointerInteropFilter true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        colorState.value = FR_YELLOW
                        return@pointerInteropFilter true
                    }
                    else -> {
                        // Events other than press, release and cancel are also consumed, but they
                        // leave the colour and the click untouched.
                        return@pointerInteropFilter true
                    }
                }
            },
        text = stringResource(id = resString),
        style = androidx.compose.ui.text.TextStyle(
            color = colorState.value,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            fontWeight = FontWeight.W400
        ),
        textAlign = TextAlign.Center
    )
}

/**
 * Flattens the filter groups into one lazy list, with a title entry for each group followed by one
 * row for each of its items. The state is read inside the list content, so the entries are rebuilt
 * from whatever value the state holds.
 */
@Composable
fun FilterDataUI(
    mutableState: MutableState<FilterViewModelState>,
    onUpdateCheck:(FilterItem) ->Unit,
    modifier: Modifier
) {
    LazyColumn(modifier = modifier) {
        run {
            // For example, two groups with 3 and 2 items yield 7 entries: a title, 3 rows, a
            // title, then 2 rows.
            val listFilter = mutableState.value.getListFilter()
            listFilter.forEach { parent ->
                item {
                    TextTitleItemFilter(title = stringResource(id = parent.nameFilter))
                }
                // Each row passes the tapped FilterItem itself to onUpdateCheck, and any toggling
                // is left to that callback.
                items(items = parent.getFilterItems()) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        DebugLog.e("Data:"+it)
                        CheckBoxFilter(
                            name = it.name,
                            isCheck = it.isSelected,
                            onClick = { onUpdateCheck(it) }
                        )
                        PostListDivider()
                    }
                }
            }
        }
    }
}

/**
 * Hosts the filter UI in a Dialog. Any dismiss request is routed to cancelClick, so closing the
 * dialog that way behaves like Cancel.
 */
@Composable
fun FilterPumpsScreen(
    filtersPumpModel: FiltersPumpModel,
    cancelClick: () -> Unit,
    applyFilterClick: () -> Unit,
) {
    // sortItem is remembered without a key. It keeps the sortType read on first composition even
    // if the model's value later changes elsewhere; only the radio taps and Reset rewrite it.
    Dialog(
        onDismissRequest = cancelClick,
        properties = DialogProperties(true, false, false),
        content = {
            val listFilterItem = filtersPumpModel.filterData
            val sortItem = remember { mutableStateOf(listFilterItem.value.sortType) }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
            ) {
                // Reset zeroes the local index as well as calling filterClear, because the radio
                // row reads the local index and not the model.
                HeaderFilterPump(
                cancelClick = cancelClick,
                resetClick = {
                    sortItem.value = 0
                    filtersPumpModel.filterClear()
                })
                SortByPumps(sortItem, onSortChange = {
                    filtersPumpModel.onSortChange(it)
                })
                // A weight of 1 gives the list all the height left between the sort row and the
                // Apply button, so the button stays on screen however long the list grows.
                FilterDataUI(
                    listFilterItem,
                    onUpdateCheck =  {
                        filtersPumpModel.onFilterChange(it)
                    },
                    Modifier.weight(1f)
                )
                Spacer(modifier = androidx.compose.ui.Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                // Apply only calls applyFilterClick. Each sort and check change has already been
                // sent to the model as it was tapped, so no selections are passed here.
                ButtonOnboarding(text = stringResource(id = R.string.Apply), onClick = { applyFilterClick() })
                Spacer(modifier = androidx.compose.ui.Modifier.height(dimensionResource(id = R.dimen._16sdp)))
            }
        })
}
