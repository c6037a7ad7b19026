/*
 * Renders the pumping screen body as a vertical stack of rounded cards filled in with the While
 * color, all fed from one PumpingData read from the view model's state. The top card identifies
 * the tank or vehicle and its optional capacity. The middle card shows the running volume, then
 * either a second volume line or the full unit name, then an optional limits line. A bottom row
 * splits into two equal tiles: one for relay or LCR readings and preset, one for product, price
 * and target. Each optional line appears only when its getter returns non-null, and the LCR-only
 * lines only when isLcrPump() is true.
 */
package android.fuelcloud.com.features.offload.pumping.view

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.data.PumpingData
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.com.anonymusflow.pumping.utils.IconPumping
import android.fuelcloud.com.customs.MultipleStylesInText
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.models.LimitsDetailsModel
import android.fuelcloud.com.theme.DecorativeBlue
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.getCapitalizeWords
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Takes no layout modifier of its own, so the caller's parent controls how much space this column
 * gets.
 */
@Composable
fun PumpingBody(pumpingViewModel: PumpingViewModel) {
    // The `as` cast throws ClassCastException if the state holds anything other than PumpingData,
    // so this screen must only be shown once that state is set. Every getter below reads from this
    // one object during a composition.
    val those = pumpingViewModel.viewModelState.value as PumpingData
    // Captured once and passed to the getters that need localized text: getLimitsPeriod,
    // getFlowrateUnit and pricePerUnit.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: the first padding is the outer margin, defaultMinSize keeps
        // the card at least _54sdp tall, background paints the rounded card, and the second
        // padding insets the content inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen._16sdp))
                .defaultMinSize(minHeight = dimensionResource(R.dimen._54sdp))
                .background(
                    color = While,
                    shape = RoundedCornerShape(
                        dimensionResource(
                            R.dimen._16sdp
                        )
                    )
                )
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._3sdp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tank transfers show the tank toggle icon. Every other case shows the vehicle icon.
            IconPumping(
                painterResource = if (those.isTankTransfer()) R.drawable.ic_tank_toggle else R.drawable.ic_vehicle_toggle
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._9sdp)))
            Column(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // maxLines = 1 keeps a long tank name from pushing the card taller.
                TextPumping(
                    text = those.getTankName(),
                    style = R.dimen._20sdp,
                    maxLines = 1,
                    textColor = FCMainColor
                )
                val capacity = those.getCapacity()
                // The capacity line is skipped entirely when getCapacity() is null. Otherwise it
                // reads as the R.string.capacity label plus ":", then the value, a space and the
                // unit name, e.g. "500" and "Gallons" give "500 Gallons".
                if (capacity != null) {
                    MultipleStylesInText(
                        textStart = stringResource(R.string.capacity) + ":",
                        textEnd = capacity + " " + those.getUnitName(),
                    )
                }
            }
        }

        // Only horizontal outer padding is used, because the top card's all-round _16sdp padding
        // already leaves the gap above this card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen._16sdp))
                .background(
                    color = While,
                    shape = RoundedCornerShape(
                        dimensionResource(
                            R.dimen._16sdp
                        )
                    )
                )
                .padding(dimensionResource(R.dimen._10sdp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // volumeCount(true) is the large headline figure. softWrap = false stops the number
            // from breaking across lines.
            TextPumping(
                text = those.volumeCount(true),
                style = R.dimen.s48sp,
                textColor = FCMainColor,
                softWrap = false
            )
            // With pricing enabled, the second line is volumeCount(false). Without it, the full
            // unit name from the context is shown instead.
            TextPumping(
                text = if (those.enablePrice()) {
                    those.volumeCount(false)
                } else {
                    those.getUnitNameFull(mContext = LocalContext.current)
                },
                style = R.dimen.s16sp,
                fontWeight = FontWeight.W400,
                textColor = FCMainColor,
                softWrap = false
            )
            // The limits line is optional. Its label is the limit period with each word
            // capitalized plus ":", and its value comes from showLimits using this pump's
            // k-factor, with isDrawColorInLCR set to false.
            val limits: LimitsDetailsModel? = those.getLimits()
            if (limits != null) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._3sdp)))
                MultipleStylesInText(
                    textStart = limits.getLimitsPeriod(context).getCapitalizeWords() + ":",
                    textEnd = limits.showLimits(isDrawColorInLCR = false, kFactor = those.getKFactor())
                )
            }
        }

        // weight(1f) is available because this Row sits in a Column. It gives the tile row
        // whatever height remains after the two cards above.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen._16sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Column (1)
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f) // Each takes 50% width
                    .aspectRatio(ratio = 0.9f)
                    .defaultMinSize(minHeight = dimensionResource(R.dimen._136sdp))
                    .background(
                        color = While,
                        shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
                    )
                    .padding(dimensionResource(R.dimen._10sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // LCR pumps get the LCR icon at s14sp. Other pumps get the tank icon at _29sdp.
                // Both tiles are weight(1f) with aspectRatio 0.9, so height is width / 0.9: a
                // 150dp-wide tile is about 167dp tall, with _136sdp as the minimum.
                IconPumping(
                    painterResource = if (those.isLcrPump()) {
                        R.drawable.ic_item_lcr
                    } else {
                        R.drawable.ic_item_tank
                    },
                    size = if (those.isLcrPump()) R.dimen.s14sp else R.dimen._29sdp
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._3sdp)))
                // The relay name is always shown, whatever kind of pump this is.
                TextPumping(
                    text = those.getRelayName(),
                    style = R.dimen.s14sp,
                    textColor = FCMainColor
                )
                // The LCR-only block shows flow rate over its unit, then totalizer over the unit
                // name, spaced with _3sdp gaps.
                if (those.isLcrPump()) {
                    // The flow-rate value is shown in the same s14sp style as the relay name above
                    // it.
                    TextPumping(
                        text = those.getFlowrate(),
                        style = R.dimen.s14sp,
                        textColor = FCMainColor
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    // The flow-rate unit needs the context to resolve its text. It uses the
                    // smaller s12sp size at W400 weight.
                    TextPumping(
                        text = those.getFlowrateUnit(context = context),
                        style = R.dimen.s12sp,
                        fontWeight = FontWeight.W400,
                        textColor = FCMainColor
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    // Totalizer value, sized like the flow-rate value for a matching layout.
                    TextPumping(
                        text = those.getTotalizer(),
                        style = R.dimen.s14sp,
                        textColor = FCMainColor
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    // getUnitName() is the same unit shown beside capacity in the top card.
                    TextPumping(
                        text = those.getUnitName(),
                        style = R.dimen.s12sp,
                        fontWeight = FontWeight.W400,
                        textColor = FCMainColor
                    )
                }
                // The preset line appears for any pump type, but only when getPreset() returns
                // non-null.
                val preset = those.getPreset()
                if (preset != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    MultipleStylesInText(
                        textStart = stringResource(R.string.Preset) + ":",
                        textEnd = preset
                    )
                }
            }

            // This fixed _16sdp gap is laid out first. The two weight(1f) tiles then split the
            // remaining width equally.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
            // Column (2)
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f) // Each takes 50% width
                    .aspectRatio(ratio = 0.9f)
                    .defaultMinSize(minHeight = dimensionResource(R.dimen._136sdp))
                    .background(
                        color = While,
                        shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
                    )
                    .padding(dimensionResource(R.dimen._10sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The product tile always shows the product icon and name. Price and target lines
                // below are conditional.
                IconPumping(
                    painterResource = R.drawable.ic_item_product
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._3sdp)))
                TextPumping(
                    text = those.getProductName(),
                    style = R.dimen.s14sp,
                    textColor = FCMainColor
                )
                // When pricePerUnit returns null, both the line and its spacer are omitted.
                // Otherwise the price stands out in SemiBold DecorativeBlue.
                val pricePerUnit = those.pricePerUnit(context)
                if (pricePerUnit != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    TextPumping(
                        text = pricePerUnit,
                        style = R.dimen.s14sp,
                        fontWeight = FontWeight.SemiBold,
                        textColor = DecorativeBlue
                    )
                }
                // The target name is shown only for LCR pumps, matching the LCR-only readings in
                // the left tile.
                if (those.isLcrPump()) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
                    TextPumping(
                        text = those.getTargetName(),
                        style = R.dimen.s12sp,
                        fontWeight = FontWeight.W400,
                        textColor = FCMainColor
                    )
                }
            }
        }
    }
}
