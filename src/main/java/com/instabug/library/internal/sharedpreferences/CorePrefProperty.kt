/*
 * Builds property delegates backed by the "instabug" shared preferences. Every delegate resolves
 * the store through getCorePreferences() when it is used, so a property can be declared before the
 * application context exists. The factory picks the percentage strategy for null or
 * PercentageFeature defaults and the default strategy for all others. corePercentagePref is a
 * shortcut for the percentage case.
 */
package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences

import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.percentagefeatures.PercentageFeature
import com.instabug.library.percentagefeatures.PercentagePreferenceStrategy
import com.instabug.library.util.nullRetryLazy

import kotlin.properties.ReadWriteProperty

/**
 * Yields null while no application context is available.
 */
private val corePreferences by nullRetryLazy { Instabug.getApplicationContext()?.let { CoreServiceLocator.getInstabugSharedPreferences(it, "instabug") } }

/**
 * Percentage preference property.
 * @param key The preference key.
 * @param defaultValue The default value.
 */
internal fun corePercentagePref(
    key: String,
    defaultValue: PercentageFeature = PercentageFeature()
): ReadWriteProperty<Any, PercentageFeature?> =
    coreReadWriteStrategyPreferencesProperty<PercentageFeature?>(key, defaultValue, PercentagePreferenceStrategy())

/**
 * Unpacks a key/default pair into the two-argument overload.
 */
internal fun <T> corePref(keyValue: Pair<String, T>): ReadWriteProperty<Any, T> = keyValue.run {
    corePref(first, second)
}

internal fun <T> corePref(key: String, default: T): ReadWriteProperty<Any, T> =
    object : PreferencesProperty<T>(key, default) {
        override fun getPref() = getCorePreferences()
    }

/**
 *  Creates core preference properties whose store strategy depends on the default value.
 */
internal fun corePrefFactory() = object : PreferencesPropertyFactory {
    // The null branch means that any property created with a null default gets the percentage
    // strategy, whatever its declared type.
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(key: String, default: T): PreferencesProperty<T> = when (default) {
        // PercentageFeature?
        null, is PercentageFeature -> coreReadWriteStrategyPreferencesProperty(
            key,
            default,
            PercentagePreferenceStrategy()
        ) as PreferencesProperty<T>
        else -> coreReadWriteStrategyPreferencesProperty(key, default)
    }
}

/**
 * Without an explicit strategy, values are stored through DefaultPreferenceStrategy.
 */
internal fun <T> coreReadWriteStrategyPreferencesProperty(
    key: String,
    default: T,
    strategy: StrategyPreferencesProperty.PreferenceStrategy = DefaultPreferenceStrategy()
): PreferencesProperty<T> = object : StrategyPreferencesProperty<T>(key, default, strategy) {
    override fun getPref() = getCorePreferences()
}

internal fun getCorePreferences(): SharedPreferences? = corePreferences
