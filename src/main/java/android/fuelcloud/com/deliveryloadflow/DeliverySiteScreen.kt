/*
 * Shows delivery sites from a Koin-injected DeliverySiteModel, with a search field,
 * pull-to-refresh and an error dialog. Every branch is decided from the model's modelData
 * snapshot, read once per composition. Typed text is trimmed and sent to filterData or searchData.
 * Selecting a row calls selectSite, and a pull calls refreshSitelist. The screen owns the search
 * field's TextFieldValue, and it is emptied on refresh, on clearing the search, and whenever it
 * differs from the model's searchValueShow.
 */
package android.fuelcloud.com.deliveryloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.ItemSearch
import android.fuelcloud.com.anonymusflow.selecttarget.utils.NoSearchResults
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.deliveryloadflow.models.DeliverySiteModel
import android.fuelcloud.com.deliveryloadflow.utils.DeliverySiteItem
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeliverySiteScreen(model: DeliverySiteModel = koinViewModel()) {
    val state = remember { mutableStateOf(TextFieldValue("")) }
    // Read during composition, so each list, flag and error below comes from this one snapshot.
    val data = model.modelData.value
    val context = LocalContext.current

    var refreshing by remember { mutableStateOf(false) }
    // Keyed on state and model so the same lambda survives recompositions. The field is emptied
    // before the reload starts, so the old query text is not left in the field.
    val refresh = remember(state, model) {
        {
            state.value = TextFieldValue("")
            model.refreshSitelist()
        }
    }
    val pullRefreshState = rememberPullRefreshState(refreshing, refresh)

    // This is written after the pull state was built, so a change only reaches
    // rememberPullRefreshState and the indicator on the next composition.
    refreshing = data.isRefresh()

    // Reset the search field when it no longer matches the shown search value
    if (state.value.text != data.searchValueShow) {
        // If searchValueShow is null, the empty text still counts as different, so this runs on
        // every composition and leaves the field empty. If it is "abc" while the field holds "ab",
        // the field is emptied.
        state.value = TextFieldValue("")
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(color = While)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both header callbacks do nothing on this screen.
            ViewHeaderScreen(BarUIState.DeliverySite(), {}, {})
            // Input is trimmed first, so "  north " reaches filterData as "north".
            val onFilter = remember(model) {
                { dataFilter: String ->
                    model.filterData(dataFilter.trim())
                }
            }
            val onSearch = remember(model) {
                { dataSearch: String ->
                    model.searchData(dataSearch.trim())
                }
            }
            SearchTarget(R.string.search_customer_sites, state, onFilter, onSearch)
            PostListDivider()
            LazyColumn(Modifier.fillMaxSize()) {
                // When the clear-search state is on, only the no-results row is shown and the site
                // list is skipped.
                if (data.isShowClearSearch) {
                    item {
                        val function = remember(state, model) {
                            {
                                // Both the local field and the model's search are reset, so the
                                // two stay in step.
                                state.value = TextFieldValue("")
                                model.searchData("")
                            }
                        }
                        NoSearchResults(function)
                    }
                } else {
                    // isShowSearch is checked first, so if both flags are true only the ItemSearch
                    // row appears.
                    if (data.isShowSearch) {
                        item {
                            ItemSearch(
                                data.searchValueShow ?: "",
                                false,
                                { model.searchData(data.searchValueShow ?: "") }
                            )
                            PostListDivider()
                        }
                    } else if (data.isShowButtonSearch) {
                        item {
                            ButtonOnboarding(
                                false,
                                stringResource(R.string.View_search_results),
                                { model.searchData(data.searchValueShow ?: "") }
                            )
                            PostListDivider()
                        }
                    }
                    // Each site becomes its own lazy item with no key, so items are matched by
                    // position.
                    data.listSite.forEach { siteEntity ->
                        item {
                            // Each "[]" in the miles_away text is replaced by metersToMiles() as a
                            // string. For example, 2.5 puts "2.5" where the marker was.
                            val unitMile = stringResource(R.string.miles_away)
                                .replace("[]", siteEntity.metersToMiles().toString())
                            DeliverySiteItem(
                                siteEntity.companyName,
                                siteEntity.name,
                                unitMile,
                                siteEntity.canFuel ?: false,
                                siteEntity.address,
                                { model.selectSite(siteEntity) }
                            )
                            PostListDivider()
                        }
                    }
                }
            }
        }

        // The dialog is shown only while getErrorCode returns a message. Both callbacks close it
        // through hideDialog, one passing the key positionally and the other as rightAction.
        val messageDialog = data.getErrorCode(context)
        // The dialog lasts only as long as getErrorCode keeps returning a message after
        // hideDialog.
        messageDialog?.let {
            val gotoLogin = remember(model) {
                { key: String? ->
                    model.hideDialog(key)
                }
            }

            val onGoTo = remember(model) {
                { r: String? ->
                    model.hideDialog(rightAction = r)
                }
            }

            ShowDialogByModals(it, gotoLogin, onGoTo)
        }

        // Logs on every composition of the Box, not only when the value changes.
        DebugLog.e("Delivery refreshing:$refreshing")
        // Declared last in the Box, so it draws over the list at top center.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            backgroundColor = While,
            contentColor = FCMainColor
        )
    }
}
