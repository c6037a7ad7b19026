// Stand-in for Epson ePOS2's receipt printer (the SDK is not served here). It behaves as the
// device would towards the app: it connects only to a target that Discovery.devices lists,
// buffers the image and cut commands, and on sendData reports the result to the ReceiveListener
// on another thread, as the SDK does. Nothing is printed. Constant values are chosen here.
package com.epson.epos2.printer

import android.content.Context
import android.graphics.Bitmap
import com.epson.epos2.Epos2CallbackCode
import com.epson.epos2.Epos2Exception
import com.epson.epos2.discovery.Discovery

class Printer(printerSeries: Int, lang: Int, context: Context?) {
    private var listener: ReceiveListener? = null
    private var target: String? = null
    private val commands = mutableListOf<Any>()
    private var jobCount = 0

    init {
        // PrinterUtils.getEpsonPrinter passes series codes from 0 up and language 0.
        if (printerSeries < 0 || lang != MODEL_ANK) throw Epos2Exception(Epos2Exception.ERR_PARAM)
    }

    fun setReceiveEventListener(listener: ReceiveListener?) {
        this.listener = listener
    }

    fun connect(target: String?, timeout: Int) {
        if (this.target != null) throw Epos2Exception(Epos2Exception.ERR_ILLEGAL)
        if (target == null || !(target.startsWith("TCP:") || target.startsWith("BT:"))) {
            throw Epos2Exception(Epos2Exception.ERR_PARAM)
        }
        if (Discovery.devices.none { it.target == target }) throw Epos2Exception(Epos2Exception.ERR_CONNECT)
        this.target = target
    }

    fun disconnect() {
        if (target == null) throw Epos2Exception(Epos2Exception.ERR_ILLEGAL)
        target = null
    }

    fun addImage(
        data: Bitmap?, x: Int, y: Int, width: Int, height: Int,
        color: Int, mode: Int, halftone: Int, brightness: Double, compress: Int
    ) {
        if (data == null) throw Epos2Exception(Epos2Exception.ERR_PARAM)
        commands.add(data)
    }

    fun addCut(type: Int) {
        commands.add(type)
    }

    fun clearCommandBuffer() {
        commands.clear()
    }

    /** The buffer is handed over (and emptied) at once; the result comes later, off this thread. */
    fun sendData(timeout: Int) {
        if (target == null) throw Epos2Exception(Epos2Exception.ERR_ILLEGAL)
        val code = if (commands.isEmpty()) Epos2CallbackCode.CODE_ERR_EMPTY else Epos2CallbackCode.CODE_SUCCESS
        if (code == Epos2CallbackCode.CODE_SUCCESS) printed.add(target!!)
        commands.clear()
        val jobId = "job${++jobCount}"
        val receiver = listener
        Thread { receiver?.onPtrReceive(this, code, PrinterStatusInfo(), jobId) }.start()
    }

    companion object {
        /** Stand-in only: the target of each job that printed, as the device's own job log. */
        val printed: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        const val PARAM_DEFAULT = -2
        const val MODEL_ANK = 0
        const val COLOR_1 = 1
        const val MODE_MONO = 0
        const val HALFTONE_DITHER = 0
        const val COMPRESS_AUTO = 2
        const val CUT_FEED = 1
    }
}
