/*
 * Draws the demo's row for the relay that is pumping, built from the view model's relayPumping,
 * which is read again on each recomposition. It shows an icon, then the name, product and location
 * lines, then the live volume. A tap goes through TimeClickableModifier, which ignores taps within
 * 800 ms of the last accepted one and otherwise moves the demo to its Pumping step.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.utils.isLCRPump
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The row of the relay that is pumping, in the demo's pump-in-use list.
 */
@androidx.compose.runtime.Composable
fun MenuPumpInUseItem(
    menuDemoViewModel: MenuDemoViewModel
) {
        // This may be null; every text line below then falls back to an empty string rather than
        // failing.
        val pumping =
            menuDemoViewModel.viewModelState.value.relayPumping

        Column {

            // Clickable comes before padding in this chain, so the padding area also takes taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .composed {
                        // Runs inside composed so the composable invoke has a composition; 800L is
                        // passed through as timeClick.
                        TimeClickableModifier(800L, menuDemoViewModel)(this)
                    }
                    .padding(dimensionResource(id = R.dimen._16sdp), dimensionResource(id = R.dimen._20sdp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // LCR pumps get the LCR icon; every other relay gets the tank icon.
                val iconRes = if (pumping.isLCRPump()) R.drawable.ic_item_lcr
                else R.drawable.ic_item_tank
                pumping?.isNetworkPump()
                Image(
                    modifier = Modifier.size(dimensionResource(id = R.dimen._26sdp)),
                    painter = painterResource(
                        id = iconRes
                    ),
                    contentDescription = null
                )

                Spacer(
                    modifier = Modifier
                        .width(
                            dimensionResource(id = R.dimen._16sdp)
                        )
                )

                // Weight 1f gives this column all the width left over, which keeps the volume text
                // pinned at the row's right end.
                Column(
                    modifier = Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f)
                ) {
                    TextItemPump(
                        pumping?.name ?: "",
                        FontWeight.Bold,
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                        color = FCDarkColor
                    )
                    // The tank's own productName wins; the linked product's name is used only when
                    // productName is null.
                    TextItemPump(
                        pumping?.tankEntity?.productName ?: pumping?.tankEntity?.product?.name ?: "",
                        FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        color = FCDarkColor
                    )
                    // The location order is the reverse of the product order: the linked
                    // location's name comes first, then the flat locationName string.
                    TextItemPump(
                        pumping?.tankEntity?.location?.name ?:
                        pumping?.tankEntity?.locationName ?: "",
                        FontWeight.W400,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                        color = FCDarkColor
                    )
                }

                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen._16sdp))
                )

                // The count comes from the view model state on each recomposition, with " gal"
                // added as the unit.
                TextPumping(
                    text = "${menuDemoViewModel.viewModelState.value.volumeCount(true)} gal",
                    style = R.dimen._16sdp,
                    textColor = BGButtonColor
                )
            }

            // The divider sits under the row inside the outer Column, so it is not part of the tap
            // area.
            PostListDivider()
        }
    }
