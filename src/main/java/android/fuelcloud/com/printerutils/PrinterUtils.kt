/*
 * Builds vendor printer objects and picks Brother printers out of paired Bluetooth devices.
 * getBrotherPrinter sets up a Bluetooth Brother printer. Its MAC address, model and custom paper
 * file come from the first named device in PrinterRepository.brotherDevices. getEpsonPrinter maps
 * a model name prefix to a series code and constructs an Epson Printer. getBrotherPrinterBluetooth
 * filters bonded devices against the name fragments in arraryBrotherPrinter. findEpsonPrinter
 * starts Epson discovery in the background.
 */
package android.fuelcloud.com.printerutils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import com.obvovan.ptouch.sdk.PrinterInfo
import com.epson.epos2.Epos2Exception
import com.epson.epos2.discovery.DiscoveryListener
import com.epson.epos2.printer.Printer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PrinterUtils {
    /**
     * Entries are matched by substring. Because "2050" already occurs inside "RJ-2050", each short
     * fragment alone would also accept the longer name.
     */
    val arraryBrotherPrinter = arrayOf(
        "RJ-2050",
        "2050",
        "RJ-2150",
        "2150",
        "RJ-3050Ai",
        "3050Ai",
        "3150Ai",
        "RJ-3150Ai",
        "RJ-4030Ai",
        "4030Ai",
        "RJ-3230B",
        "3230B"
    )
    var isStarted = false
    fun getEpsonPrinter(context: Context?, printName: String): Printer? {
        // Epson printer series code for the given model name prefix
        val model = if (printName.startsWith("TM-M30")) {
            1
        } else if (printName.startsWith("TM-P20")) {
            2
        } else if (printName.startsWith("TM-P60II")) {
            // TM-P60II is tested first because "TM-P60II".startsWith("TM-P60") is also true; in
            // the reverse order it would get 3 instead of 4. TM-T83III, TM-T88VII and TM-T90KP
            // come before their shorter prefixes for the same reason.
            4
        } else if (printName.startsWith("TM-P60")) {
            3
        } else if (printName.startsWith("TM-T20")) {
            6
        } else if (printName.startsWith("TM-T60")) {
            7
        } else if (printName.startsWith("TM-T70")) {
            8
        } else if (printName.startsWith("TM-T81")) {
            9
        } else if (printName.startsWith("TM-T82")) {
            10
        } else if (printName.startsWith("TM-T83III")) {
            19
        } else if (printName.startsWith("TM-T83")) {
            11
        } else if (printName.startsWith("TM-T88VII")) {
            25
        } else if (printName.startsWith("TM-T88")) {
            12
        } else if (printName.startsWith("TM-T90KP")) {
            14
        } else if (printName.startsWith("TM-T90")) {
            13
        } else if (printName.startsWith("TM-T100")) {
            20
        } else if (printName.startsWith("TM-U220")) {
            15
        } else if (printName.startsWith("TM-U330")) {
            16
        } else if (printName.startsWith("TM-L90")) {
            17
        } else if (printName.startsWith("TM-H6000")) {
            18
        } else {
            // Any name that matches none of the prefixes falls back to 0.
            0
        }
        var printer: Printer? = null
        try {
            DebugLog.e("Epson Printer printMode:$model")
            printer = Printer(model, 0, context)
        } catch (e: Epos2Exception) {
            e.printStackTrace()
        }
        return printer
    }

    fun getBrotherPrinter(context: Context?): com.obvovan.ptouch.sdk.Printer {
        // Each call creates a new SDK Printer. Nothing is cached between print jobs.
        val printer = com.obvovan.ptouch.sdk.Printer()
        // RJ_2050 stays as the model when no device name matches a branch below.
        val printerModel = PrinterInfo.Model.RJ_2050
        val printerPort = PrinterInfo.Port.BLUETOOTH
        val settings = printer.printerInfo
        val bluetoothAdapter = (context?.getSystemService(
            Context.BLUETOOTH_SERVICE
        ) as BluetoothManager).adapter
        printer.setBluetooth(bluetoothAdapter)
        settings.printerModel = printerModel
        settings.port = printerPort
        val customPaperPath = FileUtils.getPrintCustomPaperFile(context)
        // The trailing separator lets workPath and the customPaper files below resolve in the same
        // directory.
        settings.workPath = customPaperPath + File.separator
        val printDevices = PrinterRepository.brotherDevices
        DebugLog.e("Brother Printer List:" + printDevices.size)
        // Only the first device with a non-empty name is used
        for (device in printDevices) {
            val printerName = device.name
            // Unnamed devices are skipped, so the MAC address comes from the first device that has
            // a name.
            if (printerName == null || printerName.isEmpty()) continue
            DebugLog.e("Brother Printer Name:$printerName")
            // macAddress is set before the model checks. A named device that matches no branch
            // still becomes the target, with the default RJ_2050 model and no customPaper assigned
            // here.
            settings.macAddress = device.address
            // Branches are tried in order using contains. For example, "RJ-3150Ai" fails the 2050
            // and 3050Ai tests, then selects RJ_3150Ai with RJ3150Ai_76mm.bin.
            if (printerName.contains("RJ-2050") || printerName.contains("2050")) {
                settings.printerModel = PrinterInfo.Model.RJ_2050
                settings.customPaper = customPaperPath + File.separator + "RJ2050_50mm.bin"
            } else if (printerName.contains("RJ-3050Ai") || printerName.contains("3050Ai")) {
                settings.printerModel = PrinterInfo.Model.RJ_3050Ai
                settings.customPaper = customPaperPath + File.separator + "RJ3050Ai_76mm.bin"
            } else if (printerName.contains("3150Ai") || printerName.contains("RJ-3150Ai")) {
                settings.printerModel = PrinterInfo.Model.RJ_3150Ai
                settings.customPaper = customPaperPath + File.separator + "RJ3150Ai_76mm.bin"
            } else if (printerName.contains("2150") || printerName.contains("RJ-2150")) {
                settings.printerModel = PrinterInfo.Model.RJ_2150
                settings.customPaper = customPaperPath + File.separator + "RJ2150_58mm.bin"
            } else if (printerName.contains("4030Ai") || printerName.contains("RJ-4030Ai")) {
                settings.printerModel = PrinterInfo.Model.RJ_4030
                settings.customPaper =
                    customPaperPath + File.separator + "RJ4030_102mm.bin"
            } else if (printerName.contains("RJ-3230B") || printerName.contains("3230B")) {
                settings.printerModel = PrinterInfo.Model.RJ_3230B
                settings.customPaper =
                    customPaperPath + File.separator + "RJ3230B_76mm.bin"
            }
            break
        }
        DebugLog.e("Brother Printer Model:" + settings.printerModel + " \n customPaper:" + settings.customPaper)
        // Paper size, print mode, auto cut and quality are applied the same way for every device,
        // after the model has been chosen.
        val paperSize = PrinterInfo.PaperSize.CUSTOM
        settings.paperSize = paperSize
        val printMode = PrinterInfo.PrintMode.FIT_TO_PAPER
        settings.printMode = printMode
        settings.isAutoCut = true
        settings.printQuality = PrinterInfo.PrintQuality.HIGH_RESOLUTION_USING_HR_IMAGE
        // setPrinterInfo is called only after every field on settings has been assigned.
        printer.setPrinterInfo(settings)
        return printer
    }

    fun getBrotherPrinterBluetooth(bluetoothAdapter: BluetoothAdapter): ArrayList<BluetoothDevice> {
        val deviceBrother = ArrayList<BluetoothDevice>()
        try {
            val deviceBondedBT = bluetoothAdapter.bondedDevices

            // A null or empty bonded set returns the empty list straight away.
            if (deviceBondedBT == null || deviceBondedBT.size == 0) {
                return deviceBrother
            }
            for (device in deviceBondedBT) {
                val deviceName = device.name
                DebugLog.e("deviceName:$deviceName type:" + device.type + " address:" + device.address)
                if (deviceName == null || deviceName.isEmpty()) continue
                for (s in arraryBrotherPrinter) {
                    // The break means a device is added only once, even when its name contains
                    // several fragments, as "RJ-2050" contains both "RJ-2050" and "2050".
                    if (deviceName.contains(s)) {
                        deviceBrother.add(device)
                        break
                    }
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return deviceBrother
    }

    fun findEpsonPrinter(context: Context, response: DiscoveryListener?) {
        // The launch returns at once and is not tied to any lifecycle. searchEpsonPrinter runs on
        // the IO dispatcher and is handed the listener unchanged.
        GlobalScope.launch(Dispatchers.IO) {
            searchEpsonPrinter(context, response)
        }
    }
}
