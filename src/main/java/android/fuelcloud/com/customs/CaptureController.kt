/*
 * Holds the Compose state flag that requests a capture: capture() raises it, and the capturing
 * view lowers it through captured() after reporting.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.utils.DebugLog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class CaptureController {
    var readyForCapture by mutableStateOf(false)

    fun capture() {
        DebugLog.e("Capturable readyForCapture")
        readyForCapture = true
    }

    /**
     * Internal, so only code in this module can clear the request.
     */
    internal fun captured() {
        DebugLog.e("Capturable NotreadyForCapture")
        readyForCapture = false
    }
}
