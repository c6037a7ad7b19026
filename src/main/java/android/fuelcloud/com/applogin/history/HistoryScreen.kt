/*
 * Renders the transaction history screen in Compose from a HistoryViewModel supplied by Koin. It
 * reads HistoryState from model.viewModelState on every recomposition. HistoryScreen stacks a back
 * bar and header over a white content area. That area shows HistoryListView for a non-empty list,
 * HistoryEmptyView for an empty one, and nothing while the list is null. HistoryListView hands
 * each row to TransactionItem and uses OnBottomReached to call actionLoadMore as scrolling nears
 * the end. Any error modal from the state is drawn on top, and its buttons report back to the view
 * model.
 */
package android.fuelcloud.com.applogin.history

import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.applogin.history.data.HistoryState
import android.fuelcloud.com.applogin.history.model.HistoryViewModel
import android.fuelcloud.com.applogin.history.utils.TransactionItem
import android.fuelcloud.com.applogin.utils.AppLoginHeaderMid
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

@Composable
fun HistoryScreen(model: HistoryViewModel = koinViewModel()) {
    // The context is read here in composable scope so it can be passed to showErrorCode when
    // building the error modal further down.
    val context = LocalContext.current
    // The outer Box lets the error dialog layer over the whole column rather than being laid out
    // below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = DarkColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .background(color = FCBGColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoginBarView(barLeftIcon = R.drawable.ic_navigation_back_while_outline) {
                    // The back icon's click is handed straight to the view model, which decides
                    // where navigation goes.
                    model.upPress()
                }
                AppLoginHeaderMid(icon = R.drawable.ic_setting_history, text = R.string.trans_history)
            }

            // main views
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = if (model.isDataEmpty()) Arrangement.Center else Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null list draws nothing in the content area. Only a non-null list chooses
                // between rows and the empty view. The arrangement above centres content only when
                // isDataEmpty is true.
                if ((model.viewModelState.value as HistoryState).listTransactions != null) {
                    if (!model.isDataEmpty()) {
                        // The state is cast and read a second time here, and the non-null
                        // assertion leans on the null check two lines up.
                        HistoryListView(
                            (model.viewModelState.value as HistoryState).listTransactions!!,
                            model
                        )
                    } else {
                        HistoryEmptyView()
                    }
                }
            }
        }

        // state common
        (model.viewModelState.value as HistoryState)
            .showErrorCode(context = context)?.let { modal ->
                ShowDialogByModals(
                    dialogModel = modal,
                    dialogDismiss = { errorCode -> model.handleLeftButtonModal(errorCode.orEmpty()) },
                    rightClick = { errorCode -> model.handleRightButtonModal(errorCode.orEmpty()) }
                )
            }
    }
}

@Composable
fun HistoryEmptyView() {
    // Both children align TopStart inside this Box, so the message text is drawn over the top of
    // the image, pushed down by its 16sdp vertical padding.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(dimensionResource(id = R.dimen._16sdp))
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_history),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // The font size reuses the dimension's dp number as sp. For example, if _16sdp resolves to
        // 16dp, the text is 16sp.
        Text(
            text = stringResource(id = R.string.transaction_history_empty),
            modifier = Modifier
                .padding(0.dp, dimensionResource(id = R.dimen._16sdp))
                .fillMaxWidth(),
            color = BGDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
            ),
        )
    }
}

@Composable
fun HistoryListView(listItems: List<HistoryTransactionModel>, historyViewModel: HistoryViewModel) {
    // The list state is remembered so the scroll position survives recomposition, and the same
    // instance feeds OnBottomReached.
    val state = rememberLazyListState()
    LazyColumn(state = state) {
        // Every row gets the same driver from the current state, and a tap passes that row's model
        // to transactionClick.
        items(listItems) { item ->
            TransactionItem(
                transaction = item,
                entity = (historyViewModel.viewModelState.value as HistoryState).driver,
                onSelectRelay = { historyViewModel.transactionClick(item) }
            )
        }
    }

    // With buffer 1, loading triggers when the last visible index reaches totalItemsCount minus 2.
    // For 20 items, that is when index 18 is visible.
    state.OnBottomReached(buffer = 1) { historyViewModel.actionLoadMore() }
}

@Composable
fun LazyListState.OnBottomReached(
    buffer: Int = 0,
    onLoadMore: () -> Unit
) {
    // A negative buffer throws IllegalArgumentException during composition.
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }

    // The derived state is remembered once and recomputes only when the layoutInfo it reads
    // changes.
    val shouldLoadMore = remember {
        derivedStateOf {
            // When nothing is visible, such as an empty list or no layout yet, the result is true,
            // so a load can be requested at once.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                ?: return@derivedStateOf true

            // Subtract buffer from the total items
            lastVisibleItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }

    // Convert the state into a cold flow and collect
    LaunchedEffect(shouldLoadMore) {
        // snapshotFlow emits its first value on start and then only when the value changes. So
        // onLoadMore runs when this effect starts with true and on each false-to-true change, not
        // on every scroll frame.
        snapshotFlow { shouldLoadMore.value }
            .collect {
                if (it) onLoadMore()
            }
    }
}
