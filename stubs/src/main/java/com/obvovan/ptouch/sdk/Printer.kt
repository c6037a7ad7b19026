// Stand-in for the Brother print SDK's Bluetooth printer as renamed to com.obvovan (not served by
// any registry here). It behaves as the device would towards the app: communication opens only
// when a Bluetooth adapter and the address of a bonded printer are set, and a bitmap sent while
// it is open is reported printed. Nothing is printed.
package com.obvovan.ptouch.sdk

import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap

class Printer {
    private var info = PrinterInfo()
    private var bluetooth: BluetoothAdapter? = null
    private var communicating = false

    /** A getter plus setPrinterInfo, so that Kotlin callers may read `printerInfo` and call the setter. */
    val printerInfo: PrinterInfo
        get() = info

    fun setPrinterInfo(printerInfo: PrinterInfo) {
        info = printerInfo
    }

    fun setBluetooth(bluetoothAdapter: BluetoothAdapter?) {
        bluetooth = bluetoothAdapter
    }

    fun startCommunication(): Boolean {
        communicating = bluetooth != null && info.port == PrinterInfo.Port.BLUETOOTH &&
            !info.macAddress.isNullOrEmpty()
        return communicating
    }

    fun printImage(bitmap: Bitmap?): PrinterStatus = PrinterStatus(
        when {
            !communicating -> PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR
            bitmap == null -> PrinterInfo.ErrorCode.ERROR_INVALID_PARAMETER
            else -> PrinterInfo.ErrorCode.ERROR_NONE
        }
    )

    fun endCommunication() {
        communicating = false
    }

    fun cancel() {
        communicating = false
    }
}
