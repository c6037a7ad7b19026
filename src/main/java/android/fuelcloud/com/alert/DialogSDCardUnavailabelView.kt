/*
 * Shows a full-screen, non-cancelable dialog for an SD card error, built from the title, message,
 * error type, error code and button text in a DialogModel. The dialog stacks the error-type
 * visuals, the title, the message, an animated GIF, the report-a-bug text and an OK button in one
 * centered column. Only the OK button leaves the dialog, through the dialogDismiss callback.
 * GifImage loads the animation with its own Coil loader.
 */
package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.ButtonDialog
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.customs.TextReportABug
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGDialog
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size

/**
 * The composable keeps no visibility state, so the caller must stop composing it inside
 * dialogDismiss, or the dialog stays on screen.
 */
@Composable
fun ShowDialogSDCardUnavailabelView(dialogModel: DialogModel, dialogDismiss:() -> Unit) {
    Dialog(
        onDismissRequest = { },
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // ColorBGDialog at alpha 0.32 dims everything behind the dialog and centers the column on
        // screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorBGDialog.copy(0.32f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.getBackGroundDialog(dialogModel.errorType)
            ) {
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                TextDialog(
                    dialogModel.stringMessage,
                    FCMainColor,
                    R.dimen.s16sp,
                    FontWeight.W400
                )
                // The GIF follows the message with no spacer between them.
                GifImage()
                TextReportABug(dialogModel.errorCode, dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._24sdp)))
                ButtonDialog(
                    modifier = Modifier.fillMaxWidth(),
                    text = dialogModel.stringButtonOK,
                    backgroundColor = BGButtonColor,
                    onClick = { dialogDismiss() }
                )
            }
        }
    }
}


// Shows the animated SD card error GIF, decoded through ImageDecoderDecoder.
@Composable
fun GifImage(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // Adding ImageDecoderDecoder lets Coil decode and play the GIF's frames rather than
            // show a still image.
            add(ImageDecoderDecoder.Factory())
        }
        .build()
    val imageRequest = ImageRequest.Builder(context)
        .data(R.drawable.sd_card_error)
        .size(Size.ORIGINAL)
        .build()
    Image(
        painter = rememberAsyncImagePainter(imageRequest, imageLoader),
        contentDescription = "",
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._144sdp))
    )
}
