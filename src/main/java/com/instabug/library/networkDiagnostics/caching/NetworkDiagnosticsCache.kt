/*
 * Persists one network diagnostics wrapper as a serialized string in the app's private shared
 * preferences and reads it back. Preferences and editor are resolved once at construction. If the
 * context getter returns null, save and clear do nothing and load returns a wrapper holding two
 * empty request counts.
 */
package com.instabug.library.networkDiagnostics.caching

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.networkDiagnostics.model.NetworkDiagnosticsWrapper
import com.instabug.library.networkDiagnostics.model.NetworkDiagnosticsWrapperSerializer
import com.instabug.library.networkDiagnostics.model.RequestCounts

internal class NetworkDiagnosticsCache(
    private val contextGetter: () -> Context?
) : NetworkDiagnosticsStorage {

    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    init {
        preferences =
            contextGetter()?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        editor = preferences?.edit()
    }

    override fun save(networkDiagnosticsWrapper: NetworkDiagnosticsWrapper) {
        // commit writes synchronously, so save returns only after the preference file has been
        // updated.
        editor?.putString(
            NETWORK_DIAGNOSTICS_WRAPPER_KEY,
            NetworkDiagnosticsWrapperSerializer.serialize(networkDiagnosticsWrapper)
        )
            ?.commit()
    }

    override fun clear() {
        editor?.remove(NETWORK_DIAGNOSTICS_WRAPPER_KEY)?.commit()
    }

    override fun load(): NetworkDiagnosticsWrapper {
        // The empty-string default is still passed to deserialize; the fresh wrapper is used only
        // when preferences is null or deserialize returns null.
        return preferences?.getString(
            NETWORK_DIAGNOSTICS_WRAPPER_KEY,
            ""
        )?.let { NetworkDiagnosticsWrapperSerializer.deserialize(it) }
            ?: NetworkDiagnosticsWrapper(RequestCounts(), RequestCounts())
    }

    private companion object {
        private const val PREFERENCES_NAME = "instabug"
        private const val NETWORK_DIAGNOSTICS_WRAPPER_KEY = "network_diagnostics_wrapper"
    }
}
