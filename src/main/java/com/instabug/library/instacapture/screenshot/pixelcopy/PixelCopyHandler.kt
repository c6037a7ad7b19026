/*
 * Holds one background looper thread shared by pixel-copy callbacks. The thread is created and
 * started only when the handler is first accessed.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy

import android.os.Handler
import android.os.HandlerThread

internal object PixelCopyHandler {

    private val handlerThread: HandlerThread by lazy {
        HandlerThread("PixelCopy").apply { start() }
    }

    @JvmStatic
    val handler: Handler by lazy { Handler(handlerThread.looper) }
}
