/*
 * Draws the numeric entry area for one bulk delivery step: a bordered input row, then a message
 * line, then an optional stick-fill toggle. Everything it shows comes from
 * BulkDeliveryDetailViewModel. viewModelState supplies the step, the allowed decimals, the hint
 * and the text shown below the field. textCurrent holds the typed value, and isStillFillCurrent
 * holds the toggle. Pressing done on the keyboard checks the step with checkGoNextStep before
 * calling nextStep. The text field asks for focus once, after it first appears.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.input

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.addquestions.utils.InputError
import android.fuelcloud.com.customs.DecimalDigitsInputFilter
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.theme.ColorTextWM
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.WhiteColorBG
import android.fuelcloud.enums.BulkDeliveryFlow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reads viewModelState.value in several branches, so what it shows depends on the current step and
 * on the flags held in that state.
 */
@Composable
fun BulkDeliveryDetailInputBody(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel
) {
    val viewModelState = deliveryTankDetailViewModel.viewModelState
    // The requester is remembered so the same instance lives across recompositions. Because the
    // LaunchedEffect below is keyed on it, that effect runs only once while this composable stays
    // on screen.
    val requester = remember {
        FocusRequester()
    }
    // The row's border colour comes from getBorderColor. Its fixed 48sdp height matches the dollar
    // badge, so the badge fills the row from top to bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen._20sdp), top = dimensionResource(R.dimen._10sdp),
                end = dimensionResource(R.dimen._20sdp), bottom = 0.dp
            )
            .border(
                width = dimensionResource(R.dimen._2sdp),
                color = deliveryTankDetailViewModel.getBorderColor(),
                shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
            )
            .height(dimensionResource(R.dimen._48sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dollar badge appears only on the PRICE_PER step. Only its left corners are rounded,
        // using the same 16sdp radius as the row's border, so it fills the left end of the
        // bordered shape.
        if (viewModelState.value.step == BulkDeliveryFlow.PRICE_PER.value) {
            Box(
                modifier = Modifier
                    .background(
                        color = WhiteColorBG, shape = RoundedCornerShape(
                            topStart = dimensionResource(R.dimen._16sdp),
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = dimensionResource(R.dimen._16sdp)
                        )
                    )
                    .width(dimensionResource(R.dimen._48sdp))
                    .height(dimensionResource(R.dimen._48sdp)),
                contentAlignment = Alignment.Center
            ) {
                // The empty contentDescription marks the icon as decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_dolla),
                    contentDescription = "",
                    modifier = Modifier
                        .size(
                            dimensionResource(R.dimen._20sdp)
                        )
                )
            }
        }
        // This spacer keeps the text away from the badge, or from the left border when there is no
        // badge.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        // Decimal places are limited to viewModelState.decimal. Because state is the view model's
        // textCurrent, the checks in checkGoNextStep and showErrorInputValue can read what is
        // typed here. focusView does nothing.
        DecimalDigitsInputFilter(
            modifier = Modifier
                .height(dimensionResource(R.dimen._48sdp))
                .padding(vertical = dimensionResource(R.dimen._10sdp))
                .focusRequester(requester),
            digitsAfterZero = viewModelState.value.decimal,
            textHint = viewModelState.value.getHintInput(LocalContext.current),
            state = deliveryTankDetailViewModel.textCurrent,
            focusView = {},
            pressDone = {
                if (deliveryTankDetailViewModel.checkGoNextStep()){
                    // The step moves forward only when checkGoNextStep returns true, so a rejected
                    // entry keeps the user on the current step.
                    deliveryTankDetailViewModel.nextStep()
                }
            },
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.SemiBold
        )
    }
    // Only one of three things appears below the field. The let block returns Unit, so the first
    // ?: falls through only when showErrorInputValue returns null. The second ?: falls through
    // only when getBelowInput also returns null. For example, no error but some below text gives
    // the info row, and both null gives the 16sdp spacer.
    deliveryTankDetailViewModel.showErrorInputValue()?.let { idString ->
        InputError(
            message = stringResource(id = idString),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._24sdp),
                top = dimensionResource(R.dimen._8sdp),
                end = dimensionResource(R.dimen._24sdp),
                bottom = dimensionResource(R.dimen._8sdp)
            ).fillMaxWidth(),
            textColor = RedButtonColor
        )
    } ?: viewModelState.value.getBelowInput(LocalContext.current)?.run {
        // The info row uses the same 24sdp side padding as the error message, so either one lines
        // up in the same place.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._24sdp),
                    top = dimensionResource(R.dimen._8sdp),
                    end = dimensionResource(R.dimen._24sdp),
                    bottom = dimensionResource(R.dimen._8sdp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.padding(end = dimensionResource(R.dimen._4sdp))
                    .size(dimensionResource(R.dimen._14sdp))
            )
            // this@run is the non-null String returned by getBelowInput.
            Text(
                text = this@run,
                style = TextStyle(
                    color = ColorTextWM,
                    fontSize = dimensionResource(id = R.dimen.s12sp).value.sp,
                    fontWeight = FontWeight.W400
                ),
            )
        }
    } ?: run {
        // This spacer keeps a gap under the field when there is neither an error nor below text.
        Spacer(modifier = Modifier
            .height(dimensionResource(R.dimen._16sdp)))
    }

    // The toggle is shown only on the GALLONS_FILLED step, and only when isShowStillFill is set.
    // Both conditions must hold.
    if (viewModelState.value.step == BulkDeliveryFlow.GALLONS_FILLED.value && viewModelState.value.isShowStillFill) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen._8sdp))
                .clickable(interactionSource = remember {
                    // With a remembered interaction source and a null indication, a tap on the row
                    // shows no ripple.
                    MutableInteractionSource()
                }, indication = null) {
                    // A tap anywhere on the row flips the flag. The icon, text colour and font
                    // weight below all read this same flag, so they change together.
                    deliveryTankDetailViewModel.isStillFillCurrent.value = !deliveryTankDetailViewModel.isStillFillCurrent.value
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A checked or unchecked drawable is picked from isStillFillCurrent.
            Image(
                painter = painterResource(id = if (deliveryTankDetailViewModel.isStillFillCurrent.value) R.drawable.stick_fill_check else R.drawable.stick_fill_uncheck),
                contentDescription = null,
                modifier = Modifier.padding(end = dimensionResource(R.dimen._8sdp))
                    .size(dimensionResource(R.dimen._16sdp))
            )
            // When checked, the label uses FCMainColor and SemiBold. Otherwise it uses
            // BGButtonColorRight and Normal weight.
            Text(
                text = stringResource(R.string.stick_fill),
                style = TextStyle(color = if (deliveryTankDetailViewModel.isStillFillCurrent.value) FCMainColor else BGButtonColorRight, fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                    fontWeight = if (deliveryTankDetailViewModel.isStillFillCurrent.value) FontWeight.SemiBold else FontWeight.Normal),
            )
        }
    } else {
        // This spacer keeps a smaller gap in place of the hidden toggle.
        Spacer(modifier = Modifier
            .height(dimensionResource(R.dimen._8sdp)))
    }

    // requestFocus runs in an effect, after composition, once the focusRequester modifier is
    // attached to the text field. Calling it during composition would come before that attachment.
    LaunchedEffect(requester) {
        requester.requestFocus()
    }

}
