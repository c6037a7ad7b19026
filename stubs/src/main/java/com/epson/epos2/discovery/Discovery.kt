// Stand-in for Epson ePOS2's LAN/Bluetooth printer search (the SDK is not served here). No
// network is searched: the "network" is the devices list, empty unless a test puts a printer on
// it, and Printer.connect reaches only the targets listed there.
package com.epson.epos2.discovery

import android.content.Context
import com.epson.epos2.Epos2Exception

object Discovery {
    const val TYPE_ALL = 0
    const val TYPE_PRINTER = 1

    /** Stand-in only: the Epson devices reachable from this machine. */
    val devices: MutableList<DeviceInfo> = mutableListOf()

    private var running = false

    /** Reports each listed device that passes the filter; throws ERR_ILLEGAL while a search runs. */
    @JvmStatic
    fun start(context: Context?, filter: FilterOption?, listener: DiscoveryListener?) {
        if (running) throw Epos2Exception(Epos2Exception.ERR_ILLEGAL)
        running = true
        val type = filter?.deviceType ?: TYPE_ALL
        devices.filter { type == TYPE_ALL || it.deviceType == type }
            .forEach { listener?.onDiscovery(it) }
    }

    @JvmStatic
    fun stop() {
        running = false
    }
}
