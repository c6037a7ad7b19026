/*
 * Shows a Compose dialog in which the driver picks a preset type and types an amount. The chosen
 * type and the typed text live in remembered state inside the dialog, and only Apply or Done pass
 * them out. The dialog never closes itself; the caller's callbacks decide whether it stays shown.
 * For example, with presetTypeShow 0, nameValuePush "gal" and valueSelected 0, both boxes appear
 * with the volume box selected. With presetTypeShow 1, only the $ box appears and type 1 is
 * selected, whatever valueSelected is.
 */
package android.fuelcloud.com.anonymusflow.activatepump

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.activatepump.utils.TextPresetButton
import android.fuelcloud.com.anonymusflow.activatepump.utils.UnitBox
import android.fuelcloud.com.anonymusflow.activatepump.utils.UnitBoxInput
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * The preset dialog: a unit box per preset type (volume, labelled [nameValuePush], and price),
 * an amount input limited to [decimal] digits after the point, and Cancel / Apply.
 * [valueSelected] is the type chosen last time (0 volume, 1 price); [presetTypeShow] 1 offers the
 * price box only (network pumps), as does an empty [nameValuePush].
 * Apply and the keyboard's Done hand the chosen type and the typed amount to [applyPresetVolume].
 */
@Composable
fun ShowModalPreset(
    nameValuePush: String,
    valueSelected: Int,
    presetTypeShow: Int,
    decimal: Int = 2,
    cancelPresetVolume: () -> Unit,
    applyPresetVolume: (preset: Int, inputLast: String) -> Unit
) {
    // An empty nameValuePush is the case ActivatePumpData produces for VeriFone pumps, so the two
    // conditions usually agree.
    val priceOnly = presetTypeShow == 1 || nameValuePush.isEmpty()
    // remember has no keys, so the starting type is worked out once each time the dialog enters
    // composition; changing valueSelected or presetTypeShow while it is open does not reset the
    // choice.
    val selected = remember { mutableIntStateOf(if (priceOnly) 1 else valueSelected) }
    // Starts empty every time, so an earlier preset amount is not filled in.
    val input = remember { mutableStateOf(TextFieldValue("")) }
    // Tapping outside the dialog or pressing back calls the same cancel callback as the Cancel
    // button.
    Dialog(onDismissRequest = cancelPresetVolume) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                .padding(dimensionResource(R.dimen._16sdp)),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.Preset),
                style = TextStyle(
                    color = FCMainColor,
                    fontFamily = FontApp,
                    fontWeight = FontWeight.Bold,
                    fontSize = dimensionResource(R.dimen.s16sp).value.sp
                )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
            Row(modifier = Modifier.fillMaxWidth()) {
                // Without the volume box, the $ box is the only weighted child and takes the whole
                // row.
                if (!priceOnly) {
                    UnitBox(
                        unitValue = nameValuePush,
                        modifier = Modifier.weight(1f),
                        selected = selected.intValue == 0
                    ) { selected.intValue = 0 }
                    Spacer(Modifier.width(dimensionResource(R.dimen._8sdp)))
                }
                UnitBox(
                    unitValue = "$",
                    modifier = Modifier.weight(1f),
                    selected = selected.intValue == 1
                ) { selected.intValue = 1 }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
            // Done passes the string that UnitBoxInput hands to pressDone, while Apply reads
            // input.value.text directly.
            UnitBoxInput(
                modifier = Modifier.fillMaxWidth(),
                state = input,
                focusView = {},
                pressDone = { applyPresetVolume(selected.intValue, it) },
                digitsAfterZero = decimal
            )
            Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextPresetButton(buttonName = stringResource(R.string.Cancel)) { cancelPresetVolume() }
                Spacer(Modifier.width(dimensionResource(R.dimen._32sdp)))
                // The text is sent as typed, which may be empty; ActivatePumpData treats an empty
                // presetValue as no preset.
                TextPresetButton(buttonName = stringResource(R.string.Apply)) {
                    applyPresetVolume(selected.intValue, input.value.text)
                }
            }
        }
    }
}
