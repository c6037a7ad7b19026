/*
 * Lazily builds one network interception configuration store backed by core preferences and hands
 * out objects built on it: a configuration handler and a network log sanitizer. The sanitizer gets
 * header and query key sets. Each set is the union of the built-in default masking keys and the
 * provider's keys of that kind, lowercased with the root locale. Every call builds a new handler
 * or sanitizer and reads the key lists again.
 */
package com.instabug.library.networkinterception

import com.instabug.library.featuresflags.configs.ConfigurationHandler
import com.instabug.library.internal.crossplatform.CrossPlatformType
import com.instabug.library.internal.sharedpreferences.corePrefFactory
import com.instabug.library.networkinterception.config.IBGNetworkInterceptionConfigurationProvider
import com.instabug.library.networkinterception.config.NetworkInterceptionConfigStore
import com.instabug.library.networkinterception.config.NetworkInterceptionDefaults
import com.instabug.library.networkinterception.config.NetworkInterceptionFeaturesApplier
import com.instabug.library.networkinterception.sanitization.NetworkLogSanitizer
import com.instabug.library.sanitize.DataSanitizer
import java.util.Locale

internal object NetworkInterceptionServiceLocator {

    @JvmStatic
    val configurationProvider: IBGNetworkInterceptionConfigurationProvider by lazy {
        NetworkInterceptionConfigStore(corePrefFactory())
    }

    // region ConfigurationHandler
    // ---------------------------

    @JvmStatic
    fun configurationHandler(): ConfigurationHandler =
        NetworkInterceptionFeaturesApplier(configurationProvider, CrossPlatformType)


    // endregion
    // region AutoMasking
    // ------------------

    @JvmStatic
    fun getAutoMaskingSanitizer(): DataSanitizer =
        NetworkLogSanitizer(
            defaultHeaderKeys = getAutoMaskingHeaderKeysLowerCase(),
            defaultQueryKeys = getAutoMaskingQueryKeysLowerCase()
        )

    /**
     * Locale.ROOT keeps lowercasing independent of the device locale; for example, a Turkish
     * locale would map 'I' to a dotless i. Keys that differ only by case collapse into one entry.
     */
    fun getAutoMaskingHeaderKeysLowerCase(): Set<String> {
        return mutableSetOf<String>().apply {
            NetworkInterceptionDefaults.defaultAutoMaskingKeys().forEach { key ->
                add(key.lowercase(Locale.ROOT))
            }
            configurationProvider.autoMaskingBEHeaderKeys.forEach { key ->
                add(key.lowercase(Locale.ROOT))
            }
        }.toSet()
    }

    /**
     * Unlike the header variant, this returns the built mutable set itself rather than a toSet
     * copy.
     */
    fun getAutoMaskingQueryKeysLowerCase(): Set<String> {
        return mutableSetOf<String>().apply {
            NetworkInterceptionDefaults.defaultAutoMaskingKeys().forEach { key ->
                add(key.lowercase(Locale.ROOT))
            }
            configurationProvider.autoMaskingBEQueryKeys.forEach { key ->
                add(key.lowercase(Locale.ROOT))
            }
        }
    }

    // endregion
}
