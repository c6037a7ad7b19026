/*
 * Renders a weights-and-measures screen from MenuViewModel state. Until a pump is selected, it
 * lists the pumps in listWM. Once selectedWM is set, it shows that pump's event log with share and
 * print buttons. One capture controller is passed to both a receipt view laid out behind the
 * visible content and the buttons, so share or print capture that receipt; the bitmap returns
 * through getBitmapReceipt. A printer picker overlays the screen while showListPrinter is true. A
 * placeholder appears when listWM is null or empty.
 */
package android.fuelcloud.com.menu.menuview

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ScrollableCapturable
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.menu.demo.utils.WeightMeasureReceiptView
import android.fuelcloud.com.menu.menuview.utils.BottomButtonWM
import android.fuelcloud.com.menu.menuview.utils.DeviceInfoWMView
import android.fuelcloud.com.menu.menuview.utils.EventLogItem
import android.fuelcloud.com.menu.menuview.utils.HeaderWM
import android.fuelcloud.com.menu.menuview.utils.PumpWMItem
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FontApp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WeightsMeasuresScreen(
    menuViewModel: MenuViewModel
) {
    val context = LocalContext.current
    // This single controller goes to both CaptureWMView and WeightsMeasuresHasData, so the share
    // and print buttons trigger capture of the receipt laid out in CaptureWMView rather than the
    // visible list.
    val captureController = rememberCaptureController()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so the full-size white Column drawn after it covers it. The
        // receipt is laid out for capture but not seen on screen.
        CaptureWMView(
            menuViewModel = menuViewModel,
            captureController = captureController
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without a selected pump, the serial falls back to a fixed placeholder string, and
            // isSelectedWM is false.
            DeviceInfoWMView(
                isSelectedWM = menuViewModel.viewModelState.value.selectedWM != null,
                serial = menuViewModel.viewModelState.value.selectedWM?.serial ?: "0000000000000000"
            )
            HeaderWM(
                isSelectWM = menuViewModel.viewModelState.value.selectedWM != null
            )
            // isNullOrEmpty treats a null list and an empty list alike. The branch depends only on
            // listWM, so an empty list shows the no-data view even if selectedWM is set.
            if (!menuViewModel.viewModelState.value.listWM.isNullOrEmpty()) {
                WeightsMeasuresHasData(
                    menuViewModel = menuViewModel,
                    captureController = captureController
                )
            } else {
                WeightsMeasuresNoData()
            }
        }

        // Placed last in the Box, so the picker draws above both the capture view and the main
        // column.
        if (menuViewModel.showListPrinter()) {
            ShowPrinterView(
                menuViewModel.printData.value.epsonDevice,
                menuViewModel.printData.value.listBrotherPrinter
            ) {
                // Hands the chosen printer, with the context, back to the view model.
                menuViewModel.hidePrinterSelect(it, context)
            }
        }
    }
}

/**
 * Wraps the receipt in a ScrollableCapturable. Content is emitted only when selectedWM and dataLog
 * are both non-null; otherwise the capturable has nothing inside. A null bitmap from a capture is
 * dropped, and a non-null one goes to getBitmapReceipt.
 */
@Composable
fun CaptureWMView(
    menuViewModel: MenuViewModel,
    captureController: CaptureController
) {
    val context = LocalContext.current
    ScrollableCapturable(
        modifier = Modifier
            .fillMaxSize(),
        controller = captureController,
        onCaptured = { bitmap, _ ->
            bitmap?.let {
                menuViewModel.getBitmapReceipt(it, context)
            }
        }
    ) {
        if (menuViewModel.viewModelState.value.selectedWM != null) {
            menuViewModel.viewModelState.value.dataLog?.let {
                WeightMeasureReceiptView(
                    menuViewModel = menuViewModel,
                    dataLog = it
                )
            }
        }
    }
}

/**
 * Switches on selectedWM. With no selection it shows the tappable pump list. With a selection it
 * shows that pump's log above the share and print buttons.
 */
@Composable
fun WeightsMeasuresHasData(
    menuViewModel: MenuViewModel, captureController: CaptureController
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (menuViewModel.viewModelState.value.selectedWM != null) {
            // weight(1f) gives the log list all height left after BottomButtonWM, which keeps the
            // buttons pinned below the list.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a null dataLog this column stays empty, but the buttons below are still
                // shown.
                menuViewModel.viewModelState.value.dataLog?.let { logs ->
                    LazyColumn(
                        modifier = Modifier
                            .background(Color.White)
                    ) {
                        // Log rows get an empty click handler, so tapping them does nothing. A
                        // divider follows every row, including the last.
                        items(logs) { item ->
                            EventLogItem(
                                logEntity = item,
                                {}
                            )
                            PostListDivider()
                        }
                    }
                }
            }
            // Both buttons pass the same controller created in WeightsMeasuresScreen. That ties
            // share and print to the hidden receipt in CaptureWMView.
            BottomButtonWM(
                shareCallBack = {
                    menuViewModel.share(captureController)
                },
                printCallBack = {
                    menuViewModel.print(captureController)
                }
            )
        } else {
            // A null listWM renders nothing here. The caller only reaches this path when the list
            // is non-empty.
            menuViewModel.viewModelState.value.listWM?.let { pumps ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    items(pumps) { item ->
                        PumpWMItem(relayEntity = item, {
                            // Tapping a pump hands it to onSelectWM. This view switches to the log
                            // only once selectedWM becomes non-null in viewModelState.
                            menuViewModel.onSelectWM(item)
                        })
                        PostListDivider()
                    }
                }
            }
        }
    }
}

/**
 * Placeholder shown when listWM is null or empty: an image sized from dimension resources, then a
 * centred bold message.
 */
@Composable
fun WeightsMeasuresNoData() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))
        Image(
            painter = painterResource(id = R.drawable.bg_no_result_wm),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen._168sdp))
                .height(dimensionResource(id = R.dimen._140sdp))
        )
        Spacer(Modifier.height(8.dp))
        // The font size reuses the numeric value of a dimension resource, reinterpreted as sp. For
        // example, a resource of 16 becomes 16.sp.
        Text(
            text = stringResource(id = R.string.no_weights_measures_msg),
            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
            color = FCDarkColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp
            )
        )
    }
}
