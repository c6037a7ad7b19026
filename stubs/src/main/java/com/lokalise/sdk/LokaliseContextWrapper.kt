// Stand-in for the Lokalise SDK's context wrapper (not served by any registry here): the app
// wraps its base context for over-the-air strings; here the context is handed on unchanged.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = context
}
