/*
 * Shows Compose content inside an inflated receipt layout and, on request, draws that layout's
 * content container into a bitmap. A caller calls capture() on a remembered CaptureController.
 * Reading its state flag in the update block makes the view run update again. The block then
 * measures and lays out the view if it has no size yet, draws the container, and passes the bitmap
 * or the error to onCaptured. Finally it calls captured(), so each request yields one callback.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import android.fuelcloud.utils.DebugLog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView

fun loadBitmapFromScrollView(s:LinearLayout):Bitmap{
    DebugLog.e("BitmapFromScrollView Height:"+s.height+" -- "+ s.width)
    // Uses the view's current size, so it must already be laid out. Bitmap.createBitmap throws
    // when the width or height is 0, and the caller's catch reports that as onCaptured(null, e).
    val bitmap:Bitmap =
        Bitmap.createBitmap(
            s.width,
            s.height,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(bitmap)
    // Draws the view and all its children onto the bitmap's canvas, including any part that lies
    // off screen.
    s.draw(canvas)
    return bitmap
}

@Composable
fun rememberCaptureController(): CaptureController {
    // remember keeps one controller across recompositions, so its flag survives until captured()
    // resets it.
    return remember {
        CaptureController()
    }
}

@Composable
fun ScrollableCapturable(
    modifier: Modifier = Modifier,
    controller: CaptureController,
    onCaptured: (Bitmap?, Throwable?) -> Unit,
    content: @Composable () -> Unit,
) {

    // The factory runs once. It places the Compose content in a ComposeView inside the report
    // container, which is the part that gets captured.
    AndroidView(
        modifier = modifier
            .focusable(false)
            .fillMaxSize(),
        factory = { context ->
            val view:View = LayoutInflater.from(context).inflate(R.layout.layout_receipt_print,null)
            var container_content = view.findViewById<LinearLayout>(R.id.view_content_report)!!
            val test = ComposeView(context).apply {
                setContent {
                    content()
                }
            }
            container_content.addView(test)
            view.setOnTouchListener { _, _ ->
                // Consume all touches
                return@setOnTouchListener true
            }

            view
        },
        update = {
            if (controller.readyForCapture) {
                // A view that was never measured has height 0. Measuring with UNSPECIFIED on both
                // axes lets it take its natural content size, and layout at the origin then sets
                // the width and height that the bitmap uses.
                if(it.measuredHeight <= 0)
                {
                    it.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    it.layout(0, 0, it.measuredWidth, it.measuredHeight)
                }
                 try {
                    val scroll_content = it.findViewById<LinearLayout>(R.id.view_content_report)!!
                    val bitmap:Bitmap? =
                        loadBitmapFromScrollView(scroll_content)
                    onCaptured(bitmap, null)
                } catch (e: Throwable) {
                    onCaptured(null, e)
                }

                // Runs after success and after failure alike, so the next update does not capture
                // again until capture() is called.
                controller.captured()
            }
        },
    )
}
