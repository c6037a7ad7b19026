/*
 * Wires the early-crash pieces together: configurations, their parser, the on-disk cache, mappers,
 * and network senders and handlers. Configurations, parser and cache are lazily created
 * singletons, so every sender and handler built here gets the same cache instance. Request
 * senders, request factories and handlers are built new on each call. The parser is built on top
 * of the configurations object, and that object reads Instabug's application context when it is
 * first created.
 */
package com.instabug.early_crash.di

import android.app.Application
import android.content.Context
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.caching.CacheFactory
import com.instabug.early_crash.caching.CrashCache
import com.instabug.early_crash.caching.EarlyCrashCache
import com.instabug.early_crash.configurations.EarlyCrashConfigurationHandler
import com.instabug.early_crash.configurations.EarlyCrashConfigurations
import com.instabug.early_crash.configurations.EarlyCrashConfigurationsImpl
import com.instabug.early_crash.configurations.EarlyCrashPreferences
import com.instabug.early_crash.model.CrashMetadataMapper
import com.instabug.early_crash.model.EarlyCrash
import com.instabug.early_crash.model.EarlyCrashMapper
import com.instabug.early_crash.network.DefaultNetworkHandler
import com.instabug.early_crash.network.EarlyCrashNetworkHandler
import com.instabug.early_crash.network.EarlyCrashRequestSender
import com.instabug.early_crash.network.NetworkSender
import com.instabug.early_crash.network.RequestFactory
import com.instabug.early_crash.network.RequestSender
import com.instabug.early_crash.network.RetryNetworkHandler
import com.instabug.library.Instabug
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ExecutorService

internal object EarlyCrashLocator {

    /**
     * Registers with InstabugApplicationProvider only when applicationContext is an Application;
     * otherwise the call does nothing.
     */
    fun initApplicationProvider(context: Context) {
        (context.applicationContext as? Application)?.let {
            InstabugApplicationProvider.init(
                it
            )
        }
    }

    fun getConfigurations() = configurationsLazy.value

    fun getConfigProvider() = configParserLazy.value

    fun getCache() = cacheLazy.value

    fun provideMapper(): Mapper<EarlyCrash, JSONObject> = EarlyCrashMapper()


    /**
     * Pairs a new RequestSender with CrashMetadataMapper and the commons crash-metadata callback.
     * The shared cache goes both to this handler and into the sender it uses.
     */
    fun createNetworkHandler(): EarlyCrashNetworkHandler = DefaultNetworkHandler(
        cache = getCache(),
        requestSender = createRequestSender(),
        executorService = provideNetworkExecutor(),
        inputMapper = CrashMetadataMapper(),
        callback = CommonsLocator.getCrashMetadataCallback()
    )

    //region Network provider
    fun createNetworkSender(): EarlyCrashRequestSender = NetworkSender(
        requestSender = createRequestSender(),
        executorService = provideNetworkExecutor()
    )

    /**
     * The retry variant takes DELAY_IN_SEC (3) as its timeout instead of a mapper and a callback.
     */
    fun createRetryNetworkHandler(): EarlyCrashNetworkHandler {
        return RetryNetworkHandler(
            cache = getCache(),
            requestSender = createRequestSender(),
            executor = provideNetworkExecutor(),
            timeoutDuration = DELAY_IN_SEC
        )
    }

    /**
     * Each sender and handler asks PoolProvider for the networking single-thread executor named
     * "CRASH".
     */
    fun provideNetworkExecutor(): ExecutorService =
        PoolProvider.getNetworkingSingleThreadExecutorService("CRASH")

    /**
     * Each call builds a new NetworkManager and RequestFactory, but reuses the lazily created
     * cache and the CrashSettings singleton.
     */
    fun createRequestSender(): EarlyCrashRequestSender = RequestSender(
        cache = getCache(),
        factory = createRequestFactory(),
        manager = NetworkManager(),
        settings = CrashSettings.getInstance()
    )

    fun createRequestFactory(): ParameterizedFactory<EarlyCrash> =
        RequestFactory(
            SettingsManager.getInstance()
        )
    //endregion

    private val configurationsLazy: Lazy<EarlyCrashConfigurations> = lazy {
        // Kotlin's default lazy mode is synchronized, so concurrent first calls still produce a
        // single instance.
        ConfigHandlerProvider.invoke()
    }

    /**
     * Combines preferences backed by the application context with the crash configuration
     * provider. If that context is null, the preferences report early capture as disabled.
     */
    private object ConfigHandlerProvider : Function0<EarlyCrashConfigurationsImpl> {
        override fun invoke(): EarlyCrashConfigurationsImpl =
            EarlyCrashConfigurationsImpl(
                EarlyCrashPreferences(Instabug.getApplicationContext()),
                CrashesServiceLocator.getCrashConfigurationProvider()
            )
    }

    private val configParserLazy: Lazy<ConfigurationsHandler> = lazy {
        ConfigParserProvider.invoke()
    }

    /**
     * The parser receives the shared configurations object, so parsed flags are written into the
     * same instance that getConfigurations() returns.
     */
    private object ConfigParserProvider : Function0<EarlyCrashConfigurationHandler> {
        override fun invoke(): EarlyCrashConfigurationHandler =
            EarlyCrashConfigurationHandler(getConfigurations())
    }

    private val cacheLazy: Lazy<CrashCache> = lazy { CacheProvider.invoke() }

    /**
     * The cache receives functions rather than values, so the context getter and directory
     * resolver run only when CacheFactory.Provider invokes them, not while this object is built.
     */
    private object CacheProvider : Function0<EarlyCrashCache> {
        override operator fun invoke(): EarlyCrashCache =
            EarlyCrashCache(
                CacheFactory.Provider(
                    ApplicationContextGetter,
                    InternalDirectoryResolver
                )
            )

        object ApplicationContextGetter : Function0<Context> {
            override operator fun invoke() = Instabug.getApplicationContext()
        }

        /**
         * Resolves the cache's base directory as the attachment internal directory for the given
         * context.
         */
        object InternalDirectoryResolver : Function1<Context, File> {
            override operator fun invoke(context: Context): File =
                AttachmentManager.getAttachmentInternalDirectory(context)
        }
    }

    //region Network provider
    private const val DELAY_IN_SEC: Long = 3
    //endregion
}
