/*
 * Renders a manual-load form where the user enters a volume for the compartment and product held
 * in the view model's state, then saves it. Each recomposition reads LoadVolumeData from the
 * model, pushes the trimmed input text back through inputVolume, and enables Save only for
 * non-blank text. Pressing Save calls doManualLoad. When the state yields an error dialog, the
 * dialog is drawn over the form, and both of its buttons route back to the model through
 * hideDialog.
 */
package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.activatepump.utils.UnitBoxInput
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionButton
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.manualloadflow.data.LoadVolumeData
import android.fuelcloud.com.manualloadflow.model.LoadVolumeCompartmentViewModel
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoadVolumeScreen(
    model: LoadVolumeCompartmentViewModel = koinViewModel()
) {
    // The unchecked cast requires mModelState to hold LoadVolumeData; any other state type throws
    // ClassCastException during composition.
    val uiState = model.mModelState.value as LoadVolumeData
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Both callbacks are empty, so the header's actions do nothing on this screen.
            ViewHeader(
                BarUIState.CompartmentProduct(R.string.load_volume),
                { },
            ) { }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen._16sdp)
                )
            )

            // The first header shows the compartment name; the second passes a product icon along
            // with the product name.
            LoadHeader(
                compartment = uiState.compartmentName
            )

            LoadHeader(
                R.drawable.ic_item_product,
                uiState.productName
            )

            TextItemPump(
                stringResource(R.string.volume_amount),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                color = FCMainColor
            )

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen._8sdp)
                )
            )

            // remember keeps the typed text across recompositions; the field starts empty each
            // time the screen enters composition.
            val inputVolume = remember {
                mutableStateOf(TextFieldValue(""))
            }
            // Recomputed on every recomposition, so the button state always follows the current
            // text.
            var enable = false

            // Keeps the entered volume in the view model; Save is enabled only for non-blank input
            if (inputVolume.value.text.trim().isNotEmpty()) {
                enable = true
                // Surrounding whitespace is dropped, so "  12.5 " reaches the model as "12.5".
                model.inputVolume(inputVolume.value.text.trim())
            } else {
                // Whitespace-only or cleared input sends an empty string, so the model receives
                // the cleared value too.
                model.inputVolume("")
            }

            // The field writes into the shared inputVolume state. Each edit triggers
            // recomposition, which reruns the check above. The focus and done callbacks are empty.
            UnitBoxInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen._16sdp),
                        vertical = dimensionResource(R.dimen._16sdp)
                    ),
                state = inputVolume,
                focusView = { },
                textAlign = TextAlign.Start,
                pressDone = { },
                fontWeight = FontWeight.SemiBold,
                borderColor = FCBGColor,
            )

            AdditionButton(
                stringResource(R.string.Save),
                enable,
                false
            ) {
                // The volume is not passed here; doManualLoad relies on the value already sent
                // through inputVolume.
                model.doManualLoad()
            }
        }

        // Built from the current state with the Android context; a null result means no dialog is
        // shown.
        val dialogModel = uiState.showErrorCode(context)
        if (dialogModel != null) {
            // Keyed on model, the lambdas stay the same across recompositions. The right button
            // passes a message to hideDialog, while dismissing passes a code.
            ShowDialogByModals(
                dialogModel = dialogModel,
                rightClick = remember(key1 = model) {
                    { s: String? -> model.hideDialog(message = s) }
                },
                dialogDismiss = remember(key1 = model) {
                    { r: String? -> model.hideDialog(code = r) }
                },
            )
        }
    }
}
