/*
 * Stores the network diagnostics enabled flag through the core preference delegate, reading true
 * when nothing is saved.
 */
package com.instabug.library.networkDiagnostics.configuration

import com.instabug.library.internal.sharedpreferences.corePref

internal class NetworkDiagnosticsPrefs : NetworkDiagnosticsSettings {
    override var networkDiagnosticsEnabled: Boolean by corePref(
        key = "network_diagnostics_callback",
        default = true
    )
}
