/*
 * Acts as the core module's single registry of shared services, built as one Kotlin object that
 * other code reaches through static accessors. Services kept for the whole process are `by lazy`
 * properties; Kotlin builds each one on first read, under a lock, and later reads reuse it.
 * Services exposed through `get()` run their expression on every read, so constructor calls there
 * give a fresh instance each time. The lazy services are wired to one another: the repro proxies,
 * log stores, data hub and network diagnostics all take `orderedExecutor`. The first read of a
 * lazy service therefore also builds the lazy services it refers to.
 */
package com.instabug.library.internal.servicelocator

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.AppLaunchIDProvider
import com.instabug.library.Instabug
import com.instabug.library.PlatformMapper
import com.instabug.library.R
import com.instabug.library.WatchableSpansCacheDirectory
import com.instabug.library.core.eventbus.ActivityLifecycleSubscriber
import com.instabug.library.core.eventbus.ActivityLifecycleSubscriberImpl
import com.instabug.library.core.eventbus.DefaultActivityLifeCycleEventHandler
import com.instabug.library.core.eventbus.eventpublisher.IBGEventBusExceptionHandler
import com.instabug.library.core.eventbus.eventpublisher.IBGEventBusExceptionHandlerImpl
import com.instabug.library.datahub.DataHubController
import com.instabug.library.datahub.DataHubControllerAdapter
import com.instabug.library.datahub.DataHubControllerImpl
import com.instabug.library.datahub.DataHubStorageConfig
import com.instabug.library.datahub.DataStore
import com.instabug.library.datahub.IbgLogStore
import com.instabug.library.datahub.LogStoreAdapter
import com.instabug.library.datahub.NetworkLogStore
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.featuresflags.configs.CompositeConfigurationHandler
import com.instabug.library.featuresflags.configs.ConfigurationHandler
import com.instabug.library.interactionstracking.TargetUILocator
import com.instabug.library.interactionstracking.TargetUILocatorImpl
import com.instabug.library.interactionstracking.UINodeTransformer
import com.instabug.library.invocation.InvocationManagerContract
import com.instabug.library.logscollection.DataWatcher
import com.instabug.library.logscollection.HubDataWatcher
import com.instabug.library.logscollection.LogsDistributor
import com.instabug.library.networkDiagnostics.caching.NetworkDiagnosticsCache
import com.instabug.library.networkDiagnostics.caching.NetworkDiagnosticsStorage
import com.instabug.library.networkDiagnostics.configuration.NetworkDiagnosticsConfigHandler
import com.instabug.library.networkDiagnostics.configuration.NetworkDiagnosticsConfigHandlerImpl
import com.instabug.library.networkDiagnostics.configuration.NetworkDiagnosticsPrefs
import com.instabug.library.networkDiagnostics.configuration.NetworkDiagnosticsSettings
import com.instabug.library.networkDiagnostics.manager.NetworkDiagnosticsHandler
import com.instabug.library.networkDiagnostics.manager.NetworkDiagnosticsManager
import com.instabug.library.internal.sdkexperiments.ExperimentConfig
import com.instabug.library.internal.sdkexperiments.SdkExperimentsManager
import com.instabug.library.internal.sdkexperiments.SdkExperimentsManagerImpl
import com.instabug.library.internal.sharedpreferences.InstabugSharedPreferences
import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.networkv2.authorization.ispx.SigningImplementation
import com.instabug.library.networkv2.authorization.ispx.SigningSDKExperiment
import com.instabug.library.performanceclassification.DevicePerformanceClassConfig
import com.instabug.library.performanceclassification.DevicePerformanceClassConfigImpl
import com.instabug.library.performanceclassification.DevicePerformanceClassHelper
import com.instabug.library.screenshot.ScreenshotProvider
import com.instabug.library.screenshot.analytics.CommonAnalyticsCollector
import com.instabug.library.screenshot.analytics.ScreenShotAnalyticsMapper
import com.instabug.library.screenshot.instacapture.ComposedViewFilter
import com.instabug.library.screenshot.instacapture.InstabugViewFilters
import com.instabug.library.screenshot.instacapture.ScreenshotCapture
import com.instabug.library.screenshot.instacapture.ScreenshotCaptureImpl
import com.instabug.library.screenshot.instacapture.UserMaskingFilterProvider
import com.instabug.library.screenshot.instacapture.UserMaskingFilterProviderImpl
import com.instabug.library.screenshot.instacapture.ViewFilter
import com.instabug.library.screenshot.subscribers.ScreenshotsAnalyticsEventBus
import com.instabug.library.tracking.ActiveScreenEvaluator
import com.instabug.library.tracking.ActiveScreenEvaluatorImpl
import com.instabug.library.tracking.IBGComposeLifeCycleMonitor
import com.instabug.library.tracking.NavigableViewsTracker
import com.instabug.library.tracking.ScreenActivityComponentsMonitor
import com.instabug.library.tracking.ScreenOffEventMonitor
import com.instabug.library.tracking.ScreenOffHandler
import com.instabug.library.tracking.ScreensRoot
import com.instabug.library.tracking.StartedActivitiesCounter
import com.instabug.library.tracking.StartedActivitiesCounterImpl
import com.instabug.library.user.EmailValidator
import com.instabug.library.user.UserIdValidator
import com.instabug.library.util.CoolDownThrottle
import com.instabug.library.util.LimitConstraintApplier
import com.instabug.library.util.LimitConstraintsApplierImpl
import com.instabug.library.util.SdkCleaningUtil
import com.instabug.library.util.threading.OrderedExecutorService
import com.instabug.library.util.threading.PoolProvider
import com.instabug.library.util.threading.QueueMonitoringHelper
import com.instabug.library.util.threading.ReturnableSingleThreadExecutor
import com.instabug.library.settings.SettingsManager
import com.instabug.library.visualusersteps.CompositeReproCapturingProxy
import com.instabug.library.visualusersteps.ReproCapturingProxy
import com.instabug.library.visualusersteps.ReproScreenshotsCacheDirectory
import com.instabug.library.visualusersteps.ReproScreenshotsProxy
import com.instabug.library.visualusersteps.ReproStepsCaptor
import com.instabug.library.visualusersteps.ReproStepsCaptorImpl
import com.instabug.library.visualusersteps.ReproStepsCapturingProxy
import com.instabug.library.visualusersteps.ReproStepsCapturingProxyImpl
import com.instabug.library.visualusersteps.ScreenshotsCapturingProxy
import com.instabug.library.visualusersteps.TouchedViewExtractor
import com.instabug.library.visualusersteps.manual.ManualReproCaptor
import com.instabug.library.visualusersteps.manual.configuration.ManualStepsConfigurationProviderImpl
import com.instabug.library.visualusersteps.manual.configuration.ManualUserStepsConfigurationHandler
import com.instabug.library.visualusersteps.manual.configuration.ManualUserStepsConfigurationProvider
import com.instabug.library.interactionstracking.getLegacyViewUINodeTransformer as uiNodesTransformerFactory

object CoreServiceLocator {
    /**
     * Starts as null and is filled in only by `getScreenOffHandler`.
     */
    private var screenOffHandler: ScreenOffHandler? = null

    @JvmStatic
    fun createActivityLifecycleSubscriber(eventHandler: DefaultActivityLifeCycleEventHandler): ActivityLifecycleSubscriber {
        return ActivityLifecycleSubscriberImpl(eventHandler)
    }

    /**
     * Stays null until `setInvocationManagerContract` is called, so callers of the getter must
     * handle null.
     */
    private var invocationManagerContract: InvocationManagerContract? = null

    @JvmStatic
    fun getInvocationManagerContract(): InvocationManagerContract? = invocationManagerContract

    @JvmStatic
    fun setInvocationManagerContract(contract: InvocationManagerContract) {
        invocationManagerContract = contract
    }

    @JvmStatic
    val screensRoot by lazy {
        ScreensRoot()
    }

    @JvmStatic
    val screenActivityComponentsMonitor by lazy {
        // Shares the same `screensRoot` instance that `composeLifeCycleMonitor` also receives.
        ScreenActivityComponentsMonitor(screensRoot)
    }

    @JvmStatic
    val navigableViewsTracker by lazy {
        NavigableViewsTracker()
    }

    @JvmStatic
    val ignoredViewsIds = intArrayOf(
        R.id.instabug_decor_view,
        R.id.instabug_extra_screenshot_button,
        R.id.instabug_floating_button,
        R.id.instabug_in_app_notification,
        R.id.instabug_intro_dialog
    )

    @JvmStatic
    val commonAnalyticsCollector by lazy {
        CommonAnalyticsCollector()
    }

    @JvmStatic
    val screenshotsAnalyticsEventBus by lazy {
        ScreenshotsAnalyticsEventBus
    }

    @JvmStatic
    val reproScreenshotsProxy: ScreenshotsCapturingProxy by lazy {
        // Takes the cache directory and executor at first use, so the first read also builds
        // `reproScreenshotsCacheDir`.
        ReproScreenshotsProxy(
            ScreenshotProvider,
            reproScreenshotsCacheDir,
            orderedExecutor
        )
    }

    @JvmStatic
    val reproStepsProxy: ReproStepsCapturingProxy by lazy {
        // Reads `visualUserStepsProvider` once here and keeps that captor for as long as the
        // process runs.
        ReproStepsCapturingProxyImpl(
            visualUserStepsProvider,
            orderedExecutor
        )
    }

    @JvmStatic
    val reproCompositeProxy: ReproCapturingProxy by lazy {
        // Holds both proxies in a fixed order, steps first and screenshots second. Both are built
        // the first time this composite is read.
        CompositeReproCapturingProxy(
            listOf(
                reproStepsProxy,
                reproScreenshotsProxy
            )
        )
    }

    @JvmStatic
    val reproScreenshotsCacheDir: WatchableSpansCacheDirectory by lazy {
        // Receives method references rather than values, so the application context and attachment
        // directory are looked up when the directory uses them, not when it is built.
        ReproScreenshotsCacheDirectory(
            orderedExecutor,
            Instabug::getApplicationContext,
            AttachmentManager::getAttachmentInternalDirectory,
            AppLaunchIDProvider
        )
    }

    /**
     * Uses the same `screensRoot` and `reproStepsProxy` instances as the other services here.
     */
    private val composeLifeCycleMonitor by lazy {
        IBGComposeLifeCycleMonitor(
            screensRoot,
            reproStepsProxy
        )
    }

    /**
     * A fixed value computed in a getter, so Java callers reach it as a static method.
     */
    @JvmStatic
    val userAttributesStoreLimit: Int
        get() = 100

    @JvmStatic
    val userAttributesCharactersLimit: Int
        get() = 90

    private val userIdValidator by lazy { UserIdValidator() }

    private val emailValidator by lazy { EmailValidator() }

    @JvmStatic
    val networkLogsDistributor: LogsDistributor by lazy {
        LogsDistributor
            .create(
                LogStoreAdapter(networkLogStore)
            )
    }

    @JvmStatic
    val ibgLogsDistributor: LogsDistributor by lazy {
        LogsDistributor
            .create(
                LogStoreAdapter(ibgLogStore)
            )
    }

    @JvmStatic
    val dataHubController: DataHubController by lazy {
        DataHubControllerImpl(
            orderedExecutor,
            DataHubStorageConfig.Builder(
                Instabug::getApplicationContext,
                AttachmentManager::getAttachmentInternalDirectory
            ),
            dataStores
        )
    }

    val networkLogStore: DataStore by lazy {
        // `limitConstraintApplier` is a getter, so this builds a new applier, with a new
        // performance class helper, only to compute the limit. The limit is then fixed for the
        // life of the store.
        val maxNetworkLogs = NetworkLogStore.create(limitConstraintApplier)
        NetworkLogStore(orderedExecutor, maxNetworkLogs)
    }

    @JvmStatic
    val ibgLogStore: DataStore by lazy {
        // Works like `networkLogStore`: its own applier is built once, and the limit it gives is
        // fixed for the life of the store.
        val logsLimitSize = IbgLogStore.create(limitConstraintApplier)
        IbgLogStore(orderedExecutor, logsLimitSize)
    }

    @JvmStatic
    val hubDataWatcher: DataWatcher by lazy {
        // Reaches the controller through an adapter, so its first read also builds
        // `dataHubController` and both log stores.
        HubDataWatcher(
            orderedExecutor,
            DataHubControllerAdapter(dataHubController),
            "dh-controller-exec"
        )
    }

    @JvmStatic
    val targetUILocator: TargetUILocator by lazy {
        // The lambda reads `uiNodesTransformer` each time it runs, so the locator sees the current
        // value of that property, which may be null.
        TargetUILocatorImpl {
            uiNodesTransformer
        }
    }

    @JvmStatic
    var uiNodesTransformer: UINodeTransformer? = uiNodesTransformerFactory()
        private set

    @JvmStatic
    val networkDiagnosticsManager: NetworkDiagnosticsHandler? by lazy {
        // Built once with the ordered executor, a new prefs-backed settings instance and a new
        // cache. It also takes the scheduled and main executors from `PoolProvider`. The declared
        // type is nullable, but this initializer always returns an instance.
        NetworkDiagnosticsManager(
            orderedExecutor, networkDiagnosticsConfigurationProvider, networkDiagnosticsCachingManager,
            PoolProvider.getInstance().scheduledExecutor, PoolProvider.getInstance().mainExecutor
        )
    }

    @JvmStatic
    val screenShotAnalyticsMapper by lazy {
        ScreenShotAnalyticsMapper()
    }

    val manualUserStepsConfigurationProvider: ManualUserStepsConfigurationProvider by lazy {
        ManualStepsConfigurationProviderImpl()
    }

    @JvmStatic
    val touchedViewExtractorExtension: TouchedViewExtractor?
        get() = null

    private val reproStepsManualCaptor by lazy {
        // Shares `reproStepsProxy` and the lazy configuration provider with the other services. It
        // keeps one throttle instance for as long as the captor lives.
        ManualReproCaptor(
            reproStepsProxy,
            manualUserStepsConfigurationProvider,
            CoolDownThrottle(1000L)
        )
    }

    /**
     * This one instance is shared by `sdkExperimentsManager` and `signingImplementation`.
     */
    val signingSDKExperiment: ExperimentConfig<SigningImplementation> by lazy { SigningSDKExperiment() }

    @JvmStatic
    val sdkExperimentsManager: SdkExperimentsManager by lazy {
        SdkExperimentsManagerImpl(listOf(signingSDKExperiment))
    }

    @JvmStatic
    val signingImplementation: SigningImplementation by lazy {
        signingSDKExperiment.value
    }

    @JvmStatic
    val compositeFeatureFlagHandler: ConfigurationHandler
        get() = CompositeConfigurationHandler(
            listOf(
                { manualUserStepsConfigurationHandler }
            )
        )

    @JvmStatic
    fun getScreenOffEventMonitor(application: Application): ScreenOffEventMonitor {
        return ScreenOffEventMonitor(application)
    }


    /**
     * The lock makes concurrent first calls share one handler. The `!!` holds because the field is
     * set just above, inside the same lock, and is never set back to null here.
     */
    @Synchronized
    @JvmStatic
    fun getScreenOffHandler(): ScreenOffHandler {
        if (screenOffHandler == null) {
            screenOffHandler = ScreenOffHandler()
        }
        return screenOffHandler!!
    }


    @JvmStatic
    val activeScreenEvaluator: ActiveScreenEvaluator?
        get() = ActiveScreenEvaluatorImpl


    @JvmStatic
    val composedViewsFilter: ViewFilter
        get() {
            val set =
                mutableSetOf<ViewFilter>(InstabugViewFilters)
            set.addAll(userMaskingFilterProvider.maskingFilters)
            return ComposedViewFilter(set)
        }

    @JvmStatic
    val devicePerformanceClassConfig: DevicePerformanceClassConfig?
        get() = DevicePerformanceClassConfigImpl

    @JvmStatic
    val eventBusExceptionHandler: IBGEventBusExceptionHandler?
        get() = IBGEventBusExceptionHandlerImpl

    @JvmStatic
    val limitConstraintApplier: LimitConstraintApplier
        get() = LimitConstraintsApplierImpl(devicePerformanceClassHelper)


    @JvmStatic
    val startedActivitiesCounter: StartedActivitiesCounter?
        get() = StartedActivitiesCounterImpl

    @JvmStatic
    val screenshotCapture: ScreenshotCapture?
        get() = ScreenshotCaptureImpl

    @JvmStatic
    val sdkCleaningUtil: SdkCleaningUtil?
        get() = SdkCleaningUtil()

    @JvmStatic
    val sharedPreferencesExecutor: ReturnableSingleThreadExecutor
        get() = PoolProvider.getReturnableSingleThreadExecutor("SharedPrefs")

    @JvmStatic
    fun getInstabugSharedPreferences(
        context: Context,
        name: String
    ): SharedPreferences? {
        val sharedPrefs = sharedPreferencesExecutor.executeAndGet {
            InstabugSharedPreferences.create(
                context,
                name
            )
        }
        if (sharedPrefs == null) {
            IBGDiagnostics.reportNonFatal(
                SharedPrefsAccessException(),
                "Trying to access sharedPref while being NULL"
            )
        }
        return sharedPrefs
    }

    @JvmStatic
    val userMaskingFilterProvider: UserMaskingFilterProvider
        get() = UserMaskingFilterProviderImpl

    @JvmStatic
    val visualUserStepsProvider: ReproStepsCaptor
        get() = ReproStepsCaptorImpl.getInstance(
            PoolProvider
                .getSingleThreadExecutor("steps-executor")
        )


    val dataStores: List<DataStore>
        get() = listOf(networkLogStore, ibgLogStore)


    val devicePerformanceClassHelper: DevicePerformanceClassHelper
        get() =
            DevicePerformanceClassHelper()

    val manualUserStepsConfigurationHandler: ConfigurationHandler
        get() = ManualUserStepsConfigurationHandler(manualUserStepsConfigurationProvider)

    val networkDiagnosticsCachingManager: NetworkDiagnosticsStorage
        get() = NetworkDiagnosticsCache(Instabug::getApplicationContext)


    val orderedExecutor: OrderedExecutorService
        get() = PoolProvider.getInstance().orderedExecutor


    val platformMapper
        get() = PlatformMapper()

    val queueMonitoringHelper: QueueMonitoringHelper?
        get() = QueueMonitoringHelper(
            SettingsManager.getInstance()?.maxWaitTime ?: 0L,
            SettingsManager.getInstance()?.idleTime ?: 0L
        )


    @JvmStatic
    val networkDiagnosticsConfigurationHandler: NetworkDiagnosticsConfigHandler
        get() = NetworkDiagnosticsConfigHandlerImpl()

    @JvmStatic
    val networkDiagnosticsConfigurationProvider: NetworkDiagnosticsSettings
        get() = NetworkDiagnosticsPrefs()
}
