/*
 * Draws the live fueling screen from a single state snapshot taken from the view model, in this
 * order: a status heading, the fueling target card, a volume card, a pair of pump and product
 * cards, and a bottom bar of action buttons. Every text, icon, color and optional row is chosen
 * through helper calls on that state, so what appears depends entirely on the view model. Button
 * presses and dialog choices go back to the view model through pressEndProduct and the two modal
 * handlers. A LaunchedEffect keyed on state.timeFuel waits one second and then asks the model for
 * a fresh volume. That effect only runs again when timeFuel changes, and it stops once a lifecycle
 * ON_DESTROY clears the checkCounter flag.
 */
package android.fuelcloud.com.anonymusflow.pumping

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.com.anonymusflow.pumping.utils.IconPumping
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.customs.MultipleStylesInText
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.DecorativeBlue
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.getCapitalizeWords
import android.fuelcloud.utils.DebugLog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.delay

import org.koin.androidx.compose.koinViewModel

@Composable
fun PumpingScreen(model: PumpingViewModel = koinViewModel()) {
  // The state is read once per composition, and every helper call below works from this same
  // snapshot.
  val state = model.viewModelState.value
  // This flag gates the volume polling. It is kept with remember so it survives recomposition, and
  // it only changes from true to false, in the ON_DESTROY handler.
  var checkCounter by remember { mutableStateOf(true) }
  val context = LocalContext.current

  // The background color is taken from the state, so the whole screen can change color as the
  // pumping status changes.
  Box(
    modifier = Modifier.fillMaxSize().background(state.getBackgroundColor()),
    contentAlignment = Alignment.TopStart
  ) {
    // The content scrolls vertically so the cards and the button bar stay reachable on short
    // screens.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
      Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
        // The heading shows the in-progress text while fueling is under way and the begin-fueling
        // text otherwise.
        TextPumping(
          text = if (state.fuelingInProgress()) stringResource(R.string.fueling_in_progress) else stringResource(
            R.string.begin_fueling
          ), textColor = state.getTextPumpColor()
        )
        // The first padding leaves a margin around the card, the background then paints the white
        // rounded card inside that margin, and the second padding insets the content. Changing the
        // order of these modifiers would change where the white card is drawn.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen._16sdp))
            .defaultMinSize(minHeight = dimensionResource(R.dimen._54sdp))
            .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .padding(
              horizontal = dimensionResource(R.dimen._16sdp),
              vertical = dimensionResource(R.dimen._3sdp)
            ),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center,
        ) {
          // A tank icon is shown for a tank transfer and a vehicle icon for anything else.
          IconPumping(if(state.isTankTransfer()) R.drawable.ic_tank_toggle else R.drawable.ic_vehicle_toggle)
          Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._9sdp)))
          Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // The target name is limited to one line so a long name cannot make the card taller.
            TextPumping(state.getTargetName(),R.dimen._20sdp,maxLines = 1, textColor = FCMainColor)
            // The capacity row appears only when getCapacity is non-null. The value and the unit
            // are joined with a space, so a capacity of "500" with the unit "Gallons" reads "500
            // Gallons".
            state.getCapacity()?.let {
              MultipleStylesInText(textStart = stringResource(R.string.capacity) + ":", textEnd = it + " " + state.getUnitName())
            }
          }
        }

        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen._16sdp))
            .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .padding(dimensionResource(R.dimen._10sdp)),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // The large figure is volumeCount(true). The line below it shows volumeCount(false) when
          // pricing is enabled, and the full unit name otherwise.
          TextPumping(
            text = state.volumeCount(true), style = R.dimen.s48sp, textColor = FCMainColor
          )

          TextPumping(
            text = if (state.enablePrice()) state.volumeCount(false) else state.getUnitNameFull(
              context
            ), textColor = FCMainColor, style = R.dimen.s16sp, fontWeight = FontWeight.W400
          )

          // The limits row appears only when getLimits returns a value. Its label is the limit
          // period with each word capitalized, followed by a colon, and its value is formatted
          // with the state's K-factor.
          state.getLimits()?.let {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
            MultipleStylesInText(
              textStart = it.getLimitsPeriod(context).getCapitalizeWords() + ":",
              textEnd = it.showLimits(false, state.getKFactor())
            )
          }
        }

        // Pump/tank card on the left half, product card on the right half
        ConstraintLayout(
          modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen._16sdp))
        ) {
          // Each card is linked to this half-width guideline with a margin of space/2. The two
          // halves add up to the full gap, so an _8sdp space leaves 4 on each side of the center.
          val guideline = createGuidelineFromStart(0.5f)
          val (pumpRef, productRef) = createRefs()
          val space = dimensionResource(R.dimen._8sdp)

          Column(
            modifier = Modifier
              .constrainAs(pumpRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(guideline, margin = space / 2)
                width = Dimension.fillToConstraints
                // Only one card is stretched to the other's bottom. When the pump is not LCR, the
                // pump card takes the product card's height; when it is LCR, the product card
                // takes the taller pump card's height. Both cards therefore end level, without the
                // two constraints referring to each other.
                if (!state.isLcrPump()) {
                  bottom.linkTo(productRef.bottom)
                  height = Dimension.fillToConstraints
                }
              }
              .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
              .padding(dimensionResource(R.dimen._16sdp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            // LCR pumps use their own icon and a smaller size resource. Other pumps show the tank
            // icon at _29sdp.
            IconPumping(
              if (state.isLcrPump()) R.drawable.ic_item_lcr else R.drawable.ic_item_tank,
              if (state.isLcrPump()) R.dimen.s14sp else R.dimen._29sdp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
            TextPumping(text = state.getRelayName(), style = R.dimen.s14sp, textColor = FCMainColor)
            // LCR pumps also show the flow rate with its unit and the totalizer with the unit
            // name.
            if (state.isLcrPump()) {
              TextPumping(text = state.getFlowrate(), style = R.dimen.s14sp, textColor = FCMainColor)
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              TextPumping(
                text = state.getFlowrateUnit(context),
                style = R.dimen.s12sp,
                fontWeight = FontWeight.W400,
                textColor = FCMainColor
              )
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              TextPumping(text = state.getTotalizer(), style = R.dimen.s14sp, textColor = FCMainColor)
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              TextPumping(
                text = state.getUnitName(),
                style = R.dimen.s12sp,
                fontWeight = FontWeight.W400,
                textColor = FCMainColor
              )
            }
            // The preset row appears only when getPreset is non-null.
            state.getPreset()?.let {
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              MultipleStylesInText(textStart = stringResource(R.string.Preset) + ":", textEnd = it)
            }
          }

          Column(
            modifier = Modifier
              .constrainAs(productRef) {
                top.linkTo(parent.top)
                start.linkTo(guideline, margin = space / 2)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                if (state.isLcrPump()) {
                  bottom.linkTo(pumpRef.bottom)
                  height = Dimension.fillToConstraints
                }
              }
              .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
              .padding(dimensionResource(R.dimen._16sdp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            IconPumping(R.drawable.ic_item_product)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
            TextPumping(text = state.getProductName(), style = R.dimen.s14sp, textColor = FCMainColor)
            // The price per unit is highlighted in blue and appears only when pricePerUnit returns
            // a value.
            state.pricePerUnit(context)?.let {
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              TextPumping(
                text = it,
                style = R.dimen.s14sp,
                fontWeight = FontWeight.SemiBold,
                textColor = DecorativeBlue
              )
            }
            // For LCR pumps, the tank name is shown under the product.
            if (state.isLcrPump()) {
              Spacer(modifier = Modifier.height(dimensionResource(R.dimen._3sdp)))
              TextPumping(
                text = state.getTankName(),
                style = R.dimen.s12sp,
                fontWeight = FontWeight.W400,
                textColor = FCMainColor
              )
            }
          }
        }
      }
      Spacer(modifier = Modifier.weight(1f))
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .background(DarkColor)
          .padding(dimensionResource(R.dimen._16sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
      ) {
        // When the fill-another button is shown, it and the end button each take weight 1 and
        // split the row evenly. When it is hidden, the end button takes the whole width.
        if (state.showFillAnOther()) {
          PumpingButton(
            modifier = Modifier.weight(1f),
            buttonText = stringResource(id = R.string.fill_another),
            textColor = TextColorFill,
            onClickButton = { model.pressEndProduct(false, context) }
          )
          Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        }
        PumpingButton(
          modifier = Modifier.weight(1f),
          buttonText = state.getEndNameButton(context),
          textColor = While,
          backGround = RedButtonColor,
          onClickButton = { model.pressEndProduct(true, context) })
      }
    }
    // The modal is shown whenever showErrorCode returns a value. Both callbacks replace a null
    // argument with an empty string before handing it to the model.
    state.showErrorCode(context)?.let {
      ShowDialogByModals(
        it,
        dialogDismiss = { model.handleLeftButtonModal(it ?: "") },
        rightClick = { model.handleRightButtonModal(it ?: "") })
    }
  }

  // Compose restarts this effect whenever timeFuel changes and cancels any run still pending.
  // Polling therefore continues only while each refresh produces a new timeFuel.
  LaunchedEffect(key1 = state.timeFuel) {
    if (checkCounter) {
      // The flag is checked before the one-second wait, so clearing it blocks later runs but not a
      // run already waiting here.
      delay(1000)
      model.getVolumeValue()
    }
  }

  OnLifecycleEvent { _, event ->
    if (event == Lifecycle.Event.ON_DESTROY) {
        DebugLog.e("ON_DESTROY")
        // Clearing the flag stops any further getVolumeValue calls after the screen's lifecycle
        // reports destruction.
        checkCounter = false
    }
  }

}
