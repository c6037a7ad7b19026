// Stand-in for Epson ePOS2's discovery filter (the SDK is not served here): which kind of device
// Discovery.start reports.
package com.epson.epos2.discovery

class FilterOption {
    var deviceType: Int = Discovery.TYPE_ALL
}
