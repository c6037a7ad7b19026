/*
 * Draws the pieces of a pump-selection list in Compose: one row per relay, a "pumps in use" banner
 * with a count badge, an empty or error screen, and a section that pairs a row with a divider.
 * PumpsListItem works out its icon, three text lines and dimming from a RelayEntity and its tank.
 * PumpsListSection is the wrapper that feeds it. EmptyPumpsList picks its messages and button
 * action from an ErrorPumpsList value. Nothing here holds state, and every tap goes out through a
 * callback.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextNoPumpFound
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.ToggleColor
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.getNonScaledSp
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.isLCRPump
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws one tappable relay row, and a tap hands the same RelayEntity to onSelectRelay through
 * timeClickable. isProduct swaps what the lines show. In product mode the title is the tank's
 * product name, the subtitle is the tank name and the last line is the relay name. Otherwise the
 * title is the relay name, the subtitle is the product and the last line is the location.
 */
@Composable
fun PumpsListItem(
    relayEntity: RelayEntity,
    isProduct: Boolean = false,
    modifier: Modifier = Modifier,
    onSelectRelay: (RelayEntity) -> Unit
) {
    // When true the row is drawn dimmed: gray text, a half-alpha icon and the WhiteColorBG
    // background. The row stays clickable either way.
    val statusRelayActive = relayEntity.inActivateRelay(isProduct)
    // A relay counts as locked only when getTimeLockRelay returns more than zero; zero or a
    // negative value leaves the normal icon. Locking changes only the icon, not whether the row
    // can be clicked.
    val isExpired = relayEntity.getTimeLockRelay(isProduct) > 0L
    // Product mode always uses the product icon, even for an LCR pump; isLCRPump is checked only
    // in relay mode.
    val iconResType = if (isProduct) {
        R.drawable.ic_item_product
    } else {
        if (relayEntity.isLCRPump()) {
            R.drawable.ic_item_lcr
        } else R.drawable.ic_item_tank
    }
    // A locked relay shows the lock icon instead of its type icon
    val terminalIcon = if (isExpired) {
        R.drawable.ic_lock_pumps
    } else iconResType

    val titleName = if (isProduct) relayEntity.tankEntity?.productName else relayEntity.name
    val tank = relayEntity.tankEntity
    val productLCR = relayEntity.listProductLCR.orEmpty()

    // In relay mode the subtitle falls back in order: tank.productName, then tank.product.name,
    // then "". The orEmpty binds only to the second operand, so a null tank gives "" while a
    // present productName is used as is.
    val subTitleName = if (isProduct) {
        tank?.name.orEmpty()
    } else tank?.productName ?: tank?.product?.name.orEmpty()

    // Same fallback pattern: location.name first, then locationName, then "". A null tank gives an
    // empty last line.
    val addressName = if (isProduct) {
        relayEntity.name
    } else tank?.location?.name ?: tank?.locationName.orEmpty()
    // background and timeClickable come before padding, so both the dimmed color and the tap area
    // cover the whole row, padding included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._112sdp))
            .background(if (statusRelayActive) WhiteColorBG else Color.White)
            .timeClickable { onSelectRelay(relayEntity) }
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._20sdp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = terminalIcon),
            contentDescription = null,
            alpha = if (statusRelayActive) 0.5f else 1.0f,
            modifier = Modifier.size(dimensionResource(id = R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        // weight(1f) lets the text column take all width left over, which keeps the trailing arrow
        // pinned to the row's end however long the names are.
        Column(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextItemPump(
                text = titleName.orEmpty(),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                color = if (statusRelayActive) ColorGray else FCDarkColor
            )
            // The subtitle is hidden in relay mode when the relay lists more than one LCR product.
            // For example, a null or one-item listProductLCR gives size 0 or 1 and shows it, while
            // two products hide it. Product mode always shows it.
            if (productLCR.size <= 1 || isProduct) {
                TextItemPump(
                    text = subTitleName,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                    maxLines = 1,
                    color = if (statusRelayActive) ColorGray else FCDarkColor
                )
            }
            TextItemPump(
                text = addressName,
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                maxLines = 1,
                color = if (statusRelayActive) ColorGray else FCDarkColor
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        // The trailing arrow shows the red variant when isNetworkPump() is true and the plain
        // right arrow otherwise. It is never dimmed, unlike the leading icon.
        Image(
            painter = painterResource(
                id = if (relayEntity.isNetworkPump()) R.drawable.ic_arrow_red
                else R.drawable.ic_arrow_right
            ),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp))
        )
    }
}

/**
 * Draws a full-width banner with a title, a count badge showing countPump exactly as given, and an
 * arrow. A tap calls onClickAction. Here timeClickable follows padding, so the tap area is the row
 * inside its horizontal padding.
 */
@Composable
fun ViewPumpInUse(countPump: String, onClickAction: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._64sdp))
            .background(color = ToggleColor)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp)
            )
            .timeClickable { onClickAction() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title fill the free width and pushes the badge and arrow to the
        // right edge.
        TextNoPumpFound(
            resId = R.string.pumps_in_use,
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier.weight(1.0f)
        )
        // This text size goes through getNonScaledSp before it is used, unlike the other texts
        // here, which use their dimension value directly.
        val nonScaledSize = dimensionResource(id = R.dimen.s24sp).value.sp
        val nonScaledSp = getNonScaledSp(nonScaledSize)
        // The badge is a fixed 32sdp rounded square with centered text and font padding turned
        // off, so the count sits centered within that box.
        Text(
            text = countPump,
            style = TextStyle(
                color = While,
                fontSize = nonScaledSp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            modifier = Modifier
                .background(
                    color = FCMainColor, shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen._8sdp)
                    )
                )
                .size(size = dimensionResource(id = R.dimen._32sdp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._23sdp)))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp))
        )
    }
}

/**
 * Shows the empty or error state of the pump list. With ErrorPumpsList.NONE only the blank white
 * column is drawn, with no image, text or button. Any other value shows an image, a message chosen
 * below and one action button.
 */
@Composable
fun EmptyPumpsList(
    errorPumpsList: ErrorPumpsList,
    onFilterTank: () -> Unit,
    onRefreshTank: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(all = dimensionResource(id = R.dimen._16sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (errorPumpsList != ErrorPumpsList.NONE) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty_pump),
                contentDescription = null,
                modifier = Modifier.size(size = dimensionResource(id = R.dimen._88sdp))
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
            // NONE never reaches this when. The else branch covers any other error value and shows
            // only the Refresh title, with no second line.
            when (errorPumpsList) {
                // The offline case is the only title drawn in Bold; the other titles use SemiBold.
                ErrorPumpsList.OFFLINE_MODE_NO_PUMP -> {
                    TextNoPumpFound(
                        resId = R.string.no_pump_title3,
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                    TextNoPumpFound(
                        resId = R.string.no_pump_data3,
                        fontWeight = FontWeight.Normal,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                    )
                }

                ErrorPumpsList.NO_PUMP_FILTER -> {
                    TextNoPumpFound(
                        resId = R.string.no_pump_title2,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                    TextNoPumpFound(
                        resId = R.string.no_pump_data2,
                        fontWeight = FontWeight.Normal,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                    )
                }

                ErrorPumpsList.NO_PUMP_FOUND -> {
                    TextNoPumpFound(
                        resId = R.string.no_pump_found,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                    TextNoPumpFound(
                        resId = R.string.no_pump_data1,
                        fontWeight = FontWeight.Normal,
                        fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                    )
                }

                else -> {
                    TextNoPumpFound(
                        resId = R.string.Refresh,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
            Button(
                onClick = {
                    if (errorPumpsList == ErrorPumpsList.NO_PUMP_FILTER) {
                        onFilterTank()
                    } else onRefreshTank()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen._56sdp)),
                border = BorderStroke(2.dp, PlaceholderColor),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = Color.White,
                    contentColor = BGButtonColorRight
                )
            ) {
                Text(
                    text = stringResource(id = if (errorPumpsList == ErrorPumpsList.NO_PUMP_FILTER) R.string.view_filters else R.string.try_again),
                    style = TextStyle(
                        color = BGButtonColorRight,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontApp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }
        }
    }
}

/**
 * Wraps a single relay row with a divider beneath it, passing isShowProduct through as the row's
 * isProduct.
 */
@Composable
fun PumpsListSection(
    relayEntities: RelayEntity,
    isShowProduct: Boolean = false,
    onSelectRelay: (RelayEntity) -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onSelectRelay is passed by name because the row's modifier parameter sits before it and
        // keeps its default.
        PumpsListItem(relayEntities, isShowProduct, onSelectRelay = onSelectRelay)
        // The divider follows every row, so stacked sections are separated, and one also appears
        // below the last row.
        PostListDivider()
    }
}
