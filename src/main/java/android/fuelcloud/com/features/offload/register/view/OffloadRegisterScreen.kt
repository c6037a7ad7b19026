/*
 * Builds the offload registration screen as a white box holding a header and the registration
 * content, with an error dialog drawn over them when the view model returns one. Koin supplies the
 * view model unless a caller passes one, and that one instance feeds both the content and the
 * dialog.
 */
package android.fuelcloud.com.features.offload.register.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.features.offload.register.viewmodel.OffloadRegisterViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun OffloadRegisterScreen(
    model: OffloadRegisterViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(While),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both header callbacks are empty lambdas, so header actions do nothing on this
            // screen.
            ViewHeader(
                BarUIState.OffloadRegister(),
                {},
                {}
            )

            OffloadRegisterContainer(model)
        }

        // A null result draws no dialog; otherwise the dialog sits above the column, because later
        // Box children are drawn on top.
        model.showErrorCode(context)?.let {
            // The right button and dismissal both call hideLoading.
            ShowDialogByModals(
                dialogModel = it,
                rightClick = {
                    model.hideLoading()
                },
                dialogDismiss = {
                    model.hideLoading()
                }
            )
        }
    }
}
