/*
 * Renders a list screen of compartments taken from the view model's current state, under a bold
 * title. Each compartment becomes a tappable card that shows its product, its name, its formatted
 * inventory and its unit, and a tap hands that compartment to compartmentSelect. An error dialog,
 * when the state yields one, is drawn over the list, and closing it reports back through
 * hideDialog. LoadTitle and CompartmentItem are stateless pieces that get all of their values from
 * the caller.
 */
package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.manualloadflow.data.LoadCompartmentData
import android.fuelcloud.com.manualloadflow.model.LoadCompartmentViewModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.utils.formatVolumeCB
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoadCompartmentScreen(loadCompartmentModel: LoadCompartmentViewModel = koinViewModel()) {
    // The list and the dialog both come from this one state value, which is read during
    // composition.
    val data: LoadCompartmentData = loadCompartmentModel.modelState.value
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(WhiteColorBG),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoadTitle(R.string.load_compartment)
            // An empty compartment list leaves only the title on screen.
            LazyColumn {
                // Each compartment becomes its own lazy item, in the list's order.
                data.listCompartment.forEach { compartment ->
                    item {
                        // A missing product name shows as blank text rather than failing.
                        val productName = compartment.productName ?: ""
                        val compartmentName = compartment.name
                        // The second argument is passed as given, and the result is shown as the
                        // large number on the right.
                        val volume = formatVolumeCB(compartment.inventory, 100.00)
                        // The unit is lowercased for display, so "Gallons" shows as "gallons".
                        val unitName = compartment.unitNameFull.lowercase()
                        CompartmentItem(
                            productName = productName,
                            compartmentName = compartmentName,
                            volume = volume,
                            unit = unitName
                        ) {
                            // The whole compartment object goes to the view model, not just its
                            // name or index.
                            loadCompartmentModel.compartmentSelect(compartment)
                        }
                    }
                }
            }
        }
        // A null result means there is no dialog to show. The dialog sits in the outer Box after
        // the Column, so it draws over the list. The right button sends the code to hideDialog
        // as rightError, and the left one (or dismissing) as leftError.
        data.showErrorCode(context)?.let {
            ShowDialogByModals(
                it,
                rightClick = { loadCompartmentModel.hideDialog(rightError = it) },
                dialogDismiss = { loadCompartmentModel.hideDialog(leftError = it) })
        }
    }
}

/** Title row of the truck screens drawn without a header bar. */
@Composable
fun LoadTitle(@StringRes title: Int) {
    // The 16sdp padding applies on all four sides, so the title is inset from the top as well as
    // the edges.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(dimensionResource(id = R.dimen._16sdp))) {
        TextItemPump(
            stringResource(title),
            FontWeight.Bold,
            dimensionResource(id = R.dimen.s24sp).value.sp,
            color = FCMainColor,
        )
    }
}

/**
 * Draws one fixed-height card, with the product and compartment names on the left and the volume
 * and unit on the right, and calls onClick when any part of the card is tapped.
 */
@Composable
fun CompartmentItem(
    productName: String,
    compartmentName: String,
    volume: String,
    unit: String,
    onClick: () -> Unit
) {
    // One shape is shared by the background, the border and the clip so that all three have the
    // same rounded corners.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
    // Modifier order matters here: the padding comes before the background and border, so the
    // visible card is inset 16sdp on each side within the 104sdp row. It is 96sdp tall, and the
    // 4sdp above and below form the gap between cards. Clipping before clickable keeps the touch
    // ripple inside the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._104sdp))
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._4sdp)
            )
            .background(Color.White, shape = shape)
            .border(1.dp, FCMainColor, shape = shape)
            .clip(shape = shape)
            .clickable { onClick() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives this column all the width that the right column does not take, so long
        // names are the ones that get squeezed.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._8sdp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start

        ) {
            TextItemPump(
                productName,
                FontWeight.Bold,
                dimensionResource(id = R.dimen.s20sp).value.sp,
                color = FCMainColor,
            )
            TextItemPump(
                compartmentName,
                FontWeight.W400,
                dimensionResource(id = R.dimen.s16sp).value.sp,
                color = FCMainColor,
            )
        }
        // This column only wraps its text, so the volume and unit always get the width they need,
        // with end padding only.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .padding(end = dimensionResource(id = R.dimen._16sdp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        )
        {
            TextItemPump(
                volume,
                FontWeight.SemiBold,
                dimensionResource(id = R.dimen.s20sp).value.sp,
                color = FCMainColor,
            )
            // The unit sits in small light text under the volume, aligned to its right edge.
            TextItemPump(
                unit,
                FontWeight.Light,
                dimensionResource(id = R.dimen.s12sp).value.sp,
                color = FCMainColor,
            )
        }
    }
}
