/*
 * Builds the Compose screen for picking the product to load into a compartment.
 * LoadProductCompartmentScreen reads the view model's mUIState and shows a header with the
 * compartment name, a search box and a product list. Search text goes to filterData and
 * searchData, and tapping a row goes to selectProduct. An empty result shows a reset view, and an
 * error dialog overlays everything whenever showErrorCode yields a value, with its dismissals sent
 * back to hideDialog. LoadProductItem and LoadHeader only lay out one row each from the values
 * they are given.
 */
package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.NoSearchResults
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.manualloadflow.model.LoadProductCompartmentModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.koin.androidx.compose.koinViewModel

@Composable
fun LoadProductCompartmentScreen(loadProductModel: LoadProductCompartmentModel = koinViewModel()) {

    // Read once per composition; every branch below works from this same snapshot of the state.
    val uiState = loadProductModel.mUIState.value

    val context = LocalContext.current

    Box(modifier = Modifier
        .fillMaxSize()
        .background(While),
        contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both header callbacks are empty lambdas, so the header's actions do nothing on this
            // screen.
            ViewHeader(BarUIState.CompartmentProduct(),
                {},
                {})

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

            LoadHeader(compartment = uiState.getCompartmentName())

            // Remembered with no keys, so the typed text survives recomposition; only the reset
            // action below clears it.
            val textState = remember {
                mutableStateOf(TextFieldValue(""))
            }

            // Keyed on the view model so SearchTarget gets the same lambda instance across
            // recompositions unless the model changes; the filter text is passed through
            // untrimmed.
            val onFilter = remember(loadProductModel) {
                { filter: String -> loadProductModel.filterData(filter) }
            }

            // Trims before searching, so "  diesel " is searched as "diesel".
            val onSearch = remember(loadProductModel) {
                { data: String -> loadProductModel.searchData(data.trim()) }
            }

            SearchTarget(
                R.string.search_products,
                textState,
                onFilter,
                onSearch
            )

            PostListDivider()

            // Three outcomes: a non-empty list is shown; an empty list with isSearchEmpty() true
            // shows the reset view; otherwise nothing is drawn below the divider.
            if (uiState.getListProduct().isNotEmpty()) {
                LazyColumn {
                    // One lazy item is added per product, without keys, so items are identified by
                    // position.
                    for (productEntity in uiState.getListProduct()) {
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                LoadProductItem(productEntity.name) {
                                    // Captures this iteration's productEntity, so each row selects
                                    // its own product.
                                    loadProductModel.selectProduct(productEntity)
                                }
                                PostListDivider()
                            }
                        }
                    }
                }
            } else if (uiState.isSearchEmpty()){
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){

                    val onReset = remember(textState, loadProductModel) {
                        {
                            // The field is cleared before filterData("") runs, so the visible text
                            // and the applied filter both end up empty.
                            textState.value = TextFieldValue("")
                            loadProductModel.filterData("")
                        }
                    }
                    NoSearchResults(onReset)
                }
            }

        }

        // A null result means no dialog; any non-null value is handed to ShowDialogByModals as the
        // dialog content.
        uiState.showErrorCode(context)?.let {

            // The two dismiss paths differ only in argument position: this one passes its value as
            // the first hideDialog argument, while onMsgHide passes null first and its value
            // second.
            val onTextHide = remember(loadProductModel) {
                { s: String? -> loadProductModel.hideDialog(s) }
            }
            val onMsgHide = remember(loadProductModel) {
                { r: String? -> loadProductModel.hideDialog(null, r) }
            }
            ShowDialogByModals(
                it,
                onTextHide,
                onMsgHide
            )
        }
    }

}

@Composable
fun LoadProductItem(productName: String, onClick: () -> Unit) {

    // Rebuilt whenever a different onClick instance arrives.
    val onRowClick = remember(onClick) {
        { onClick() }
    }

    Row(
        modifier = Modifier.fillMaxWidth()
            .background(While)
            .height(dimensionResource(R.dimen._80sdp)).clickable(onClick = onRowClick)
            .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._4sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.ic_item_product),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._30sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._20sdp)))
        // weight(1F) gives the text all width left between the product icon and the arrow, which
        // pushes the arrow to the row's end.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The dimension resolves as Dp and its number is reused as sp; if s20sp resolves to
            // 20.dp the text is 20.sp.
            TextItemPump(productName, FontWeight.Bold, dimensionResource(R.dimen.s20sp).value.sp, color = FCMainColor)
        }
        Image(painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
        )
    }
}

@Composable
fun LoadHeader(@DrawableRes drawableICon: Int = R.drawable.ic_bulk_delivery_dashboard, compartment: String) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(drawableICon),
            contentDescription = null, modifier = Modifier.size(dimensionResource(R.dimen._18sdp)))
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._10sdp)))
        TextItemPump(compartment, FontWeight.W400, dimensionResource(R.dimen.s14sp).value.sp, color = FCMainColor)
    }
}
