/*
 * Persists the early-capture flag under one key in a private SharedPreferences file. With a null
 * context, every read returns false and every write is skipped.
 */
package com.instabug.early_crash.configurations

import android.content.Context
import android.content.SharedPreferences

internal class EarlyCrashPreferences(private val context: Context?) {

    private val preferences by lazy {
        context?.getSharedPreferences(
            SHARED_PREFERENCES_WAL_CRASH_TAG,
            Context.MODE_PRIVATE
        )
    }

    /**
     * One editor is created lazily and reused for every write, and apply() saves asynchronously.
     */
    private val editor by lazy { preferences?.edit() }

    val isEarlyCaptureEnabled: Boolean
        get() = preferences?.getBoolean(IBG_CACHE_EARLY_CRASH, false) ?: false

    fun setEarlyCaptureEnabled(enabled: Boolean) {
        editor?.putBoolean(IBG_CACHE_EARLY_CRASH, enabled)?.apply()
    }

    companion object {
        private const val SHARED_PREFERENCES_WAL_CRASH_TAG = "instabug_crash_minimal"
        private const val IBG_CACHE_EARLY_CRASH = "an_crash_early_capture"
    }
}
