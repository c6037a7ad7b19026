// Stand-in for Epson ePOS2's discovery callback (the SDK is not served here).
package com.epson.epos2.discovery

interface DiscoveryListener {
    fun onDiscovery(deviceInfo: DeviceInfo?)
}
