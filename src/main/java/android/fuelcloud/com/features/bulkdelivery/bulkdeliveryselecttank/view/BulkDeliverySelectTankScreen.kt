/*
 * Draws the bulk-delivery tank-picking screen, with the view model passed to the header, the
 * shared tank container and the error dialog. The header reads the view model's topBar state, and
 * its right button runs the view model's keyboard action. When showErrorCode returns a dialog
 * model, a dialog shows and its button results go back to the view model, with a null result
 * passed as an empty string.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.features.base.view.selecttank.SelectTankContainer
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.viewmodel.BulkDeliverySelectTankViewModel
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * With no argument, Koin supplies the view model.
 */
@Composable
fun BulkDeliverySelectTankScreen(
    model: BulkDeliverySelectTankViewModel = koinViewModel(),
) {
    // Composition locals can only be read during composition, so the keyboard controller and
    // context are captured here for the click lambda and the dialog lookup.
    val controller = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // The dialog is the Box's last child, so it draws on top of the column.
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The left header click does nothing.
            ViewHeader(
                state = model.topBar,
                onClickHeaderLeft = {},
                onClickHeaderRight = {
                    model.viewModelScope.launch(Dispatchers.Main) {
                        // The call runs in a coroutine on the view model's scope on the main
                        // dispatcher, so it stays on the UI thread and is not tied to the click
                        // lambda.
                        model.selectTankKeyboardAction(controller)
                    }
                },
            )

            // The different-product check is off for this screen.
            SelectTankContainer(
                selectTankViewModel = model,
                isCheckDiff = false,
            )
        }

        // Error dialog drawn over the screen content when the view model reports one
        model.showErrorCode(context)?.let { error ->
            ShowDialogByModals(
                dialogModel = error,
                dialogDismiss = { s -> model.handleLeftButtonModal(s.orEmpty()) },
                rightClick = { r -> model.handleRightButtonModal(r.orEmpty()) },
            )
        }
    }
}
