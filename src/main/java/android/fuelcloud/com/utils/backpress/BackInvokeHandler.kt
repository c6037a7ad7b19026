package android.fuelcloud.com.utils.backpress

import android.fuelcloud.com.customs.findActivity
import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * Back on API 33 and later, where the system asks the window's OnBackInvokedDispatcher: while
 * this is composed, back goes to [callback]. Removed again when it leaves composition.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun BackInvokeHandler(callback: () -> Unit) {
    val currentCallback by rememberUpdatedState(callback)
    val activity = LocalContext.current.findActivity()
    DisposableEffect(activity) {
        val onBackInvoked = OnBackInvokedCallback { currentCallback() }
        activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            onBackInvoked
        )
        onDispose {
            activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvoked)
        }
    }
}
