/*
 * Shows the detail step of a bulk delivery, picking between a review container and an input
 * container from the view model state's isReview flag. The header's bar state is chosen from the
 * same flag, so header and body always switch together. The screen gives the software keyboard
 * controller to the view model and shows an error dialog whenever showErrorCode returns a dialog
 * model. A lifecycle handler hides the keyboard when the screen stops.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.input.BulkDeliveryDetailInputContainer
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review.BulkDeliveryDetailReviewContainer
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin by default, so callers can pass their own instance.
 */
@Composable
fun BulkDeliveryDetailScreen(
    model: BulkDeliveryDetailViewModel = koinViewModel()
) {
    val viewModelState = model.viewModelState
    val localContext = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // This is reassigned on every recomposition, so the view model holds the current controller,
    // which may be null.
    model.keyboard = keyboardController
    Box(
        Modifier
            .fillMaxWidth()
            .background(While))
    {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both header callbacks are empty, so taps on the header arrows do nothing here.
            ViewHeader(
                if (viewModelState.value.isReview) {
                    BarUIState.ReviewDeliveryTankDetail()
                } else {
                    BarUIState.DeliveryTankDetail()
                },
                onClickHeaderLeft = { },
                onClickHeaderRight = { })
            if (viewModelState.value.isReview) {
                BulkDeliveryDetailReviewContainer(model)
            } else {
                BulkDeliveryDetailInputContainer(model)
            }
        }

        // show dialog
        val showDialog = model.showErrorCode(localContext)
        // showErrorCode runs on every recomposition, and the dialog stays shown as long as it
        // returns non-null. Both the right button and dismissing the dialog call hideLoading.
        if (showDialog != null) {
            ShowDialogByModals(
                dialogModel = showDialog,
                rightClick = {
                    model.hideLoading()
                },
                dialogDismiss = {
                    model.hideLoading()
                }
            )
        }
    }

    // The handler is keyed on the keyboard controller, so it is rebuilt only when the controller
    // changes and never calls hide on an old controller.
    val lifecycleEvent = remember(keyboardController) {
        { owner: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    // The safe call is needed because the composition may provide no keyboard
                    // controller.
                    keyboardController?.hide()
                }

                else -> {

                }
            }
        }
    }
    // Every lifecycle event goes to the remembered handler, which acts only on ON_STOP.
    OnLifecycleEvent { owner, event ->
        lifecycleEvent(owner, event)
    }
}
