/*
 * Builds and caches the UI-trace components: the manager, repository, activity callbacks, hang
 * tracker, factory and session handler. Shared instances use double-checked locking on
 * ServiceLocator's common lock. The strong caches are @Volatile fields, and the factory sits
 * behind a WeakReference so it can be rebuilt after collection. Once created, the cached
 * repository and the ActivityCallbacksHandler are passed to several consumers, so the manager and
 * the handlers built here write through one repository instance. On a legacy platform the manager
 * is null and activity callbacks come from SdkActivityCallbacks instead.
 */
package com.instabug.apm.uitrace.di

import android.os.Handler
import android.os.Looper
import com.instabug.apm.di.ExecutorProvider
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.uitrace.UiTraceFactory
import com.instabug.apm.uitrace.UiTraceInjector
import com.instabug.apm.uitrace.WebViewTraceFactory
import com.instabug.apm.uitrace.activitycallbacks.ActivityCallbacks
import com.instabug.apm.uitrace.activitycallbacks.ActivityCallbacksHandler
import com.instabug.apm.uitrace.activitycallbacks.SdkActivityCallbacks
import com.instabug.apm.uitrace.handler.ActivityUiTraceHandler
import com.instabug.apm.uitrace.handler.CpUiTraceHandler
import com.instabug.apm.uitrace.handler.SessionUiTraceHandler
import com.instabug.apm.uitrace.handler.UiTraceEventHandler
import com.instabug.apm.uitrace.handler.UiTraceSessionHandlerImpl
import com.instabug.apm.uitrace.manager.UiTraceManager
import com.instabug.apm.uitrace.manager.UiTraceManagerBase
import com.instabug.apm.uitrace.repo.UiTraceRepository
import com.instabug.apm.uitrace.repo.UiTraceRepositoryImpl
import com.instabug.apm.uitrace.uihangs.UiHangsDelegate
import com.instabug.apm.uitrace.uihangs.UiHangsDetector
import com.instabug.apm.uitrace.uihangs.UiHangsFactory
import com.instabug.apm.uitrace.uihangs.UiHangsMonitor
import com.instabug.apm.uitrace.uihangs.UiHangsMonitorImpl
import com.instabug.apm.uitrace.uihangs.UiHangsTracker
import com.instabug.library.BuildFieldsProvider
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.settings.SettingsManager
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

internal object UiTraceServiceLocator {

    /**
     * Weak cache for getFactory; once the referent is collected, the next call builds a new
     * UiTraceFactory.
     */
    private var factoryRef: WeakReference<Any>? = null
    /**
     * Weak cache read only by the handler initializer below; the strong handler property keeps its
     * referent reachable.
     */
    private var handlerRef: WeakReference<Any>? = null

    @Volatile
    private var manager: UiTraceManagerBase? = null

    @Volatile
    private var repository: UiTraceRepository? = null

    @Volatile
    private var uiHangsTracker: UiHangsTracker? = null

    @Volatile
    private var activityCallbacksHandler: ActivityCallbacksHandler? = null

    // Resolved once when the locator is loaded, reusing a weakly cached instance if still reachable
    private val handler: SessionUiTraceHandler? = run {
        var handler = handlerRef?.get()
        if (handler == null) {
            synchronized(ServiceLocator.getServiceLocatorLock()) {
                handler = handlerRef?.get()
                if (handler == null) {
                    handler = createSessionUiTraceHandler()
                    handler?.let { handlerRef = WeakReference(it) }
                }
            }
        }
        // The local is typed Any? from the weak reference, so it is cast back here; it stays null
        // when createSessionUiTraceHandler returns null.
        handler as SessionUiTraceHandler?
    }

    /**
     * Chosen once when the object loads: below build version 16 the SDK callbacks are used,
     * otherwise the shared ActivityCallbacksHandler that createUiTraceManager also receives.
     */
    private val activityCallbacks: ActivityCallbacks =
        if (isLegacyPlatform()) SdkActivityCallbacks() else getActivityCallbacksHandler()

    @JvmStatic
    fun getActivityCallbacks(): ActivityCallbacks {
        return activityCallbacks
    }

    @JvmStatic
    fun getManager(): UiTraceManagerBase? {
        // Fast path without the lock; the second check inside the lock stops two racing threads
        // from both creating a manager.
        manager?.let { return it }

        synchronized(ServiceLocator.getServiceLocatorLock()) {
            manager?.let { return it }

            // On a legacy platform null is stored, so the fast path never returns and every call
            // takes the lock and yields null again.
            manager = if (!isLegacyPlatform()) createUiTraceManager() else null

            return manager
        }
    }

    fun isLegacyPlatform(): Boolean {
        // For example, a provided value of 15 gives true and 16 gives false.
        return BuildFieldsProvider.provideBuildVersion() < 16
    }

    fun getFactory(): ParameterizedFactory<*> {
        // The referent is read once into the let, so a collection between the check and the return
        // cannot make this return null.
        factoryRef?.get()?.let { return it as ParameterizedFactory<*> }

        synchronized(ServiceLocator.getServiceLocatorLock()) {
            factoryRef?.get()?.let { return it as ParameterizedFactory<*> }

            val factory = createUiTraceFactory()
            factoryRef = WeakReference(factory)

            return factory
        }
    }

    /**
     * Builds a new factory on every call; only getFactory caches one. The web-view part may be
     * null, see createWebViewTraceFactory.
     */
    fun createUiTraceFactory(): ParameterizedFactory<*> {
        return UiTraceFactory(
            createWebViewTraceFactory(), UiTraceInjector(), UiHangsFactory()
        )
    }

    fun getHandler(): SessionUiTraceHandler? {
        return handler
    }

    fun getUiHangsDetector(): UiHangsTracker {
        uiHangsTracker?.let { return it }

        synchronized(ServiceLocator.getServiceLocatorLock()) {
            uiHangsTracker?.let { return it }

            // also stores the detector before returning it, so later callers share this instance.
            return createUiHangsDetector().also { uiHangsTracker = it }
        }
    }

    fun createUiHangsDetector(): UiHangsDetector {
        // A Handler on the main looper runs whatever the detector posts on the main thread,
        // whichever thread builds it.
        val handler = Handler(Looper.getMainLooper())
        val executor = getOrderedExecutor()
        val logger = ServiceLocator.getApmLogger()

        return UiHangsDetector(handler, executor, logger)
    }

    /**
     * Not cached: each call creates a new monitor and delegate, but they all share the tracker
     * from getUiHangsDetector.
     */
    fun createUiHangsMonitor(): UiHangsMonitor {
        val configurations = ServiceLocator.getApmConfigurationProvider()
        val uiHangsTracker = getUiHangsDetector()
        val delegate = UiHangsDelegate()

        return UiHangsMonitorImpl(configurations, uiHangsTracker, delegate)
    }

    fun createWebViewTraceFactory(): WebViewTraceFactory? {
        val context = ServiceLocator.getContext()
        val platform = SettingsManager.getInstance().getEarlyCurrentPlatform(context)

        // A web-view factory is built only when the early platform value is 2; any other value
        // returns null, and the UiTraceFactory gets null.
        return if (platform == 2) {
            val executor = ServiceLocator.getWebViewTraceEventListenerFactory()
            val eventListener = WebViewEventListener()
            val timeProvider = TraceTimeProvider()

            return WebViewTraceFactory(executor, eventListener, timeProvider)
        } else {
            null
        }
    }

    /**
     * A new event handler per call; createUiTraceRepository calls this, so each repository it
     * builds gets its own.
     */
    fun createTraceHandler(): UiTraceEventHandler {
        return UiTraceEventHandler(
            SessionTraceListener(),
            TraceEventListener(),
            TraceTimeProvider(),
            ServiceLocator.getSessionHandler()
        )
    }

    /**
     * Combines shared pieces (the callbacks handler, the ordered executor and the cached
     * repository) with a fresh state store, id generator and filter. getManager calls it while
     * holding the locator lock. The nested getters take that same lock again, which JVM monitors
     * allow because they are reentrant.
     */
    fun createUiTraceManager(): UiTraceManager {
        val activityCallbacksHandler = getActivityCallbacksHandler()
        val mStateStore = UiTraceStateStore()
        val idGenerator = UiTraceIdGenerator()
        val uiTraceFilter = UiTraceFilter()
        val configProvider = ServiceLocator.getApmConfigurationProvider()
        val orderedExecutor = getOrderedExecutor()
        val uiTraceRepository = getUiTraceRepository()
        val trackingDelegate = InstabugInternalTrackingDelegate.getInstance()
        val deviceStateProvider = ServiceLocator.getDeviceStateProvider()
        val settingsManager = SettingsManager.getInstance()
        val logger = ServiceLocator.getApmLogger()
        val executorProvider = ExecutorProvider()

        return UiTraceManager(
            activityCallbacksHandler,
            mStateStore,
            idGenerator,
            uiTraceFilter,
            configProvider,
            orderedExecutor,
            uiTraceRepository,
            trackingDelegate,
            deviceStateProvider,
            settingsManager,
            logger,
            executorProvider
        )
    }

    /**
     * Builds a new ActivityUiTraceHandler on each call; it is separate from the cached
     * ActivityCallbacksHandler.
     */
    fun createActivityCallbacksHandler(): ActivityCallbacks {
        val orderedExecutor = getOrderedExecutor()
        val uiTraceRepository = getUiTraceRepository()
        val configProvider = ServiceLocator.getApmConfigurationProvider()
        val logger = ServiceLocator.getApmLogger()
        val deviceStateProvider = ServiceLocator.getDeviceStateProvider()

        return ActivityUiTraceHandler(
            orderedExecutor, uiTraceRepository, configProvider, logger, deviceStateProvider
        )
    }

    /**
     * A new CpUiTraceHandler per call, wired to the same cached repository and the same named
     * executor as the manager.
     */
    fun createUiTraceHandler(): CpUiTraceHandler {
        val trackingDelegate = InstabugInternalTrackingDelegate.getInstance()
        val orderedExecutor = getOrderedExecutor()
        val configProvider = ServiceLocator.getApmConfigurationProvider()
        val uiTraceRepository = getUiTraceRepository()
        val logger = ServiceLocator.getApmLogger()
        val deviceStateProvider = ServiceLocator.getDeviceStateProvider()

        return CpUiTraceHandler(
            trackingDelegate,
            orderedExecutor,
            configProvider,
            uiTraceRepository,
            logger,
            deviceStateProvider
        )
    }

    /**
     * Every caller here asks for the executor by this one name, so all UI-trace work goes to
     * whatever ServiceLocator maps that name to.
     */
    fun getOrderedExecutor(): Executor {
        return ServiceLocator.getSingleThreadExecutor("ui-traces-ordered-executor")
    }

    /**
     * Cached for the locator's lifetime; the manager and each handler built here receive this one
     * instance.
     */
    fun getUiTraceRepository(): UiTraceRepository {
        repository?.let { return it }

        synchronized(ServiceLocator.getServiceLocatorLock()) {
            repository?.let { return it }

            return createUiTraceRepository().also { repository = it }
        }
    }

    fun createUiTraceRepository(): UiTraceRepository {
        val uiTraceDao = UiTraceRecordStore()
        val uiTraceRecordMapper = UiTraceRecordMapper()
        val logger = ServiceLocator.getApmLogger()
        val traceHandler = createTraceHandler()

        return UiTraceRepositoryImpl(uiTraceDao, uiTraceRecordMapper, logger, traceHandler)
    }

    fun getActivityCallbacksHandler(): ActivityCallbacksHandler {
        activityCallbacksHandler?.let { return it }

        synchronized(ServiceLocator.getServiceLocatorLock()) {
            activityCallbacksHandler?.let { return it }

            return ActivityCallbacksHandler().also { activityCallbacksHandler = it }
        }
    }

    /**
     * Returns null when no session cache handler is available; because the handler property is
     * computed once, it then stays null.
     */
    fun createSessionUiTraceHandler(): SessionUiTraceHandler? {
        val uiTraceDb = ServiceLocator.getSessionCacheHandler()
        return uiTraceDb?.let {
            val handler = ServiceLocator.getUiTraceCacheHandler()
            val configProvider = ServiceLocator.getApmConfigurationProvider()
            val logger = ServiceLocator.getApmLogger()
            UiTraceSessionHandlerImpl(handler, it, configProvider, logger)
        }
    }
}
