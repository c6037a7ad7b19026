/*
 * Shows a live barcode scanner with flash and camera-switch buttons, and passes each decoded text
 * to the caller. QRScanScreen builds one DecoratedBarcodeView, configures it through a
 * CaptureManager and the host Activity's intent, and embeds it with AndroidView. The camera is
 * used only while scanning is enabled, permission is granted and the isScanned flag is false.
 * Lifecycle events drive that flag: the view pauses on stop and is resumed on the next
 * recomposition after ON_RESUME.
 */
package android.fuelcloud.com.customs.scanqr

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.fuelcloud.com.R
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog
import android.graphics.BitmapFactory
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import kotlin.math.abs

@Composable
fun IconScan(resIcon: Int, onClickIcon: () -> Unit) {
    Icon(
        painter = painterResource(resIcon),
        contentDescription = "Flash",
        // click without ripple indication
        modifier = Modifier.composed {
            // composed gives remember a composition scope inside the modifier, so each icon keeps
            // its own interaction source across recompositions.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClickIcon
            )
        },
        tint = While
    )
}

@Composable
fun QRScanScreen(
    dataCode: (String) -> Unit,
    openCameraStatus: (Boolean) -> Unit,
    isEnableScan: Boolean = true,
) {
    // Acts as a gate. It is true while a result is being handled or after ON_STOP, which drops
    // callbacks and hides the camera content below.
    var isScanned by remember { mutableStateOf(false) }
    val context = LocalContext.current
    var flashlightOn by remember { mutableStateOf(false) }
    // camera id, toggled between 0 and 1
    var lensFacing by remember { mutableStateOf(0) }
    // initialize Barcode View
    val barcodeView: DecoratedBarcodeView = remember {
        val barcodeScannerView = DecoratedBarcodeView(context).apply {
            setStatusText("")
        }
        // The cast requires the composition's context to be an Activity.
        val capturer = CaptureManager(context as Activity, barcodeScannerView)
        capturer.run {
            // These extras are written into the host Activity's own intent, which
            // initializeFromIntent then reads.
            context.intent.putExtra(Intents.Scan.CAMERA_ID, lensFacing)
            context.intent.putExtra(Intents.Scan.TORCH_ENABLED, flashlightOn)
            context.intent.action = Intents.Scan.ACTION
            initializeFromIntent(context.intent, null)
            decode()
        }
        barcodeScannerView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                if (isScanned) {
                    return
                }
                isScanned = true
                // When text is null the flag stays true, so later results are ignored until an
                // ON_RESUME event clears it.
                result.text?.trim()?.let {
                    dataCode.invoke(it)
                    isScanned = false
                }
            }
        })
        // The camera starts at creation only when scanning is enabled at that moment.
        if (isEnableScan) barcodeScannerView.resume()
        barcodeScannerView
    }
    if (isEnableScan) {
        var heightIs by remember {
            mutableIntStateOf(0)
        }
        var hasCamPermission by remember {
            mutableStateOf(
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            )
        }
        val launcher = rememberLauncherForActivityResult(
            contract =
            ActivityResultContracts.RequestPermission(),
            onResult = { granted ->
                hasCamPermission = granted
                openCameraStatus.invoke(granted)
            }
        )
        // The constant key launches the request once each time this branch enters composition,
        // even if permission is already held.
        LaunchedEffect(key1 = true) {
            launcher.launch(Manifest.permission.CAMERA)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Pixel height of the box, used to place the icon row.
                    heightIs = it.size.height
                    DebugLog.e("heightIs: $heightIs")
                },
            contentAlignment = Alignment.TopStart,
        ) {
            if (hasCamPermission && !isScanned) {
                // This runs during composition, so the caller is notified on every recomposition
                // of this branch.
                openCameraStatus.invoke(true)
                barcodeView.viewFinder.apply {
                    this.drawResultBitmap(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.ing_frame_scan
                        )
                    )
                    setLaserVisibility(false)
                }
                Log.e("Text", "Text requestedCameraId:$lensFacing")
                // Reapplies the current camera id on each recomposition.
                barcodeView.barcodeView.cameraSettings.requestedCameraId = lensFacing
                // Tapping the flash icon flips flashlightOn, and the resulting recomposition
                // switches the torch here.
                if (flashlightOn) {
                    barcodeView.setTorchOn()
                } else {
                    barcodeView.setTorchOff()
                }
                // The factory returns the remembered view, so the same instance is reused rather
                // than rebuilt.
                AndroidView(
                    factory = {
                        barcodeView
                    },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dp((abs(heightIs * 0.3 / 4 - 60)).toFloat())),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    IconScan(R.drawable.ic_camera_flash, onClickIcon = {
                        flashlightOn = !flashlightOn
                    })
                    Spacer(modifier = Modifier.width(16.dp))
                    // Flips the camera id between 0 and 1 and turns the flash off. It then pauses,
                    // sets the id and resumes, so the new camera opens.
                    IconScan(R.drawable.ic_camera_switch, onClickIcon = {
                        lensFacing = if (lensFacing == 0)
                            1
                        else
                            0
                        flashlightOn = false
                        barcodeView.pause()
                        barcodeView.barcodeView.cameraSettings.requestedCameraId = lensFacing
                        barcodeView.resume()
                    })
                }
                // Called on each recomposition while the camera content is shown, which also
                // restarts the view after ON_RESUME clears isScanned.
                barcodeView.resume()
            }

        }

    } else if (barcodeView.isEnabled) {
        // Stops the camera when the caller disables scanning.
        barcodeView.pause()
    }
    // ON_STOP pauses the view and sets isScanned, which hides the camera content. ON_RESUME clears
    // isScanned, which recomposes the screen and resumes the view at the resume call above.
    OnLifecycleEvent(onEvent = { _, event ->
        if (event === Lifecycle.Event.ON_STOP) {
            DebugLog.e("updateStatus ON_STOP")
            barcodeView.pause()
            isScanned = true
        } else if (event === Lifecycle.Event.ON_RESUME) {
            DebugLog.e("updateStatus ON_RESUME")
            isScanned = false
        }
    })

}
