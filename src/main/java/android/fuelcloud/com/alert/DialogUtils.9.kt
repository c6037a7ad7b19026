package android.fuelcloud.com.alert

import android.annotation.SuppressLint
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.SpinningCircleProgressIndicator
import android.fuelcloud.com.customs.TextDialog
import android.fuelcloud.com.theme.colorBGDialog
import android.fuelcloud.com.theme.colorBlueSky
import android.fuelcloud.com.theme.fcMainColor
import android.fuelcloud.com.theme.fontApp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Non-dismissable dialog with icon, title, message, spinner, hint and a "report a bug" text.
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun ShowDialogInstallingOS(dialogModel: DialogModel,dialogDismiss: () -> Unit) {
    // Infinite animation running while the dialog is shown; its value is not read.
    rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900))
    )
    // Back press and outside taps are both turned off, so the dialog stays up until the caller
    // stops composing it. usePlatformDefaultWidth = false lets the content span the whole screen.
    Dialog(onDismissRequest = dialogDismiss, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)){
        // This full-screen Box paints the dim backdrop and centres the card within it.
        Box(Modifier.fillMaxSize().background(colorBGDialog), contentAlignment = Alignment.Center){
            Column(
                modifier = Modifier.getBackGroundDialog(DialogType.GENERIC),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The icon depends on dialogModel.errorType.
                IConDialog(dialogModel.errorType)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextTitleDialog(dialogModel.stringTitle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextMessageDialog(dialogModel.stringMessage)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._24sdp)))
                // The spinner has no progress value, and the dialog has no buttons.
                SpinningCircleProgressIndicator()
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._20sdp)))
                TextDialog(dialogModel.hintMessage
                    , textColor = fcMainColor, fontSizeSP = R.dimen.s20sp, fontWeight = FontWeight.W400)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))

                // The s16sp dimension comes back as Dp, and its number is reused as sp, so the
                // size follows the user's font scale. includeFontPadding = false drops the font's
                // extra top and bottom padding, so the spacer above sets the gap exactly.
                Text(text = stringResource(id = R.string.report_abug),
                    modifier = Modifier.noRippleClickable {

                    },
                    textAlign = TextAlign.Center,
                    style = TextStyle( color = colorBlueSky,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontApp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)))
            }
        }
    }
}
