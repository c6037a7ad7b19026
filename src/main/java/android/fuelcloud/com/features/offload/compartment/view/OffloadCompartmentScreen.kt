/*
 * Fills the screen with a white box that shows the compartment layout, and draws an error dialog
 * on top whenever the view model reports an error code. The view model comes from Koin unless a
 * caller passes one in.
 */
package android.fuelcloud.com.features.offload.compartment.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.features.offload.compartment.viewmodel.OffloadCompartmentViewModel
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun OffloadCompartmentScreen(
    model: OffloadCompartmentViewModel = koinViewModel(),
) {
    // showErrorCode needs the current context.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = WhiteColorBG),
        contentAlignment = Alignment.TopStart
    ) {

        OffloadCompartmentContainer(model)
        // A null result means there is no error, so no dialog is drawn. The dialog comes after the
        // container in the Box, so it is drawn on top. Both dialog callbacks ignore their argument
        // and call hideLoading.
        model.showErrorCode(context)?.let { showErrorCode ->
            ShowDialogByModals(
                showErrorCode,
                { _ -> model.hideLoading() },
                { _ -> model.hideLoading() },
            )
        }
    }
}
