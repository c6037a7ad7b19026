/*
 * Builds and hands out the objects the app flows feature runs on, creating each one only when
 * first asked for. Each get method returns a cached instance if one is still reachable; otherwise
 * it calls its create method under ServiceLocator's shared lock. Create methods get their
 * dependencies through other get methods, so asking for a use case resolves the flow handler, the
 * database-backed app flow handler and the configuration in turn. If a required dependency comes
 * back null, the create method returns null and nothing is cached, so the next call tries again.
 * Create methods without a matching getter build a new object on every call.
 */
package com.instabug.apm.appflow.di

import com.instabug.apm.appStateDispacher.AppStateListener
import com.instabug.apm.appflow.AppFlowSessionObserver
import com.instabug.apm.appflow.AppStateListenerImpl
import com.instabug.apm.appflow.ExecutionTraceMappingImpl
import com.instabug.apm.appflow.FlowSessionMapping
import com.instabug.apm.appflow.ReadinessCheckImpl
import com.instabug.apm.appflow.configuration.AppFlowConfigurationParser
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.configuration.PreferencesAppFlowConfiguration
import com.instabug.apm.appflow.handler.AppFlowHandler
import com.instabug.apm.appflow.handler.DefaultAppFlowHandler
import com.instabug.apm.appflow.handler.DefaultFlowHandler
import com.instabug.apm.appflow.handler.FlowHandler
import com.instabug.apm.appflow.manager.AppFlowManager
import com.instabug.apm.appflow.manager.AppFlowManagerImpl
import com.instabug.apm.appflow.map.ExecutionMapper
import com.instabug.apm.appflow.map.ExecutionTraceMapper
import com.instabug.apm.appflow.map.FlowMapper
import com.instabug.apm.appflow.map.SpanMapper
import com.instabug.apm.appflow.usecases.BasicFlowUseCase
import com.instabug.apm.appflow.usecases.EndFlowUseCase
import com.instabug.apm.appflow.usecases.FlowCountUseCase
import com.instabug.apm.appflow.usecases.LogUseCase
import com.instabug.apm.appflow.usecases.ReportUseCase
import com.instabug.apm.appflow.usecases.SessionUseCase
import com.instabug.apm.appflow.usecases.SetFlowAttributeUseCase
import com.instabug.apm.appflow.usecases.StartFlowUseCase
import com.instabug.apm.appflow.usecases.StopFlowUseCase
import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.appflow.validate.AttributeSanitizer
import com.instabug.apm.appflow.validate.CompositeSanitizer
import com.instabug.apm.appflow.validate.FlowValidator
import com.instabug.apm.appflow.validate.NameSanitizer
import com.instabug.apm.appflow.validate.SetFlowAttributeValidator
import com.instabug.apm.appflow.validate.ValueSanitizer
import com.instabug.apm.common.concurrent.NamedExecutorService
import com.instabug.apm.configuration.ConfigurationParser
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.di.WebViewModelWrapperProvider
import com.instabug.apm.handler.session.SessionObserver
import com.instabug.apm.networking.mapping.sessions.ExecutionTraceMapping
import com.instabug.apm.networking.mapping.sessions.SessionMapping
import com.instabug.apm.sanitization.AttributeValidator
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.apm.v3_session_data_readiness.ReadinessCheck
import com.instabug.apm.v3_session_data_readiness.ReadinessProvider
import com.instabug.library.map.Mapper
import com.instabug.library.util.threading.PoolProvider
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

/**
 * Service locator for the app flows feature. Configuration and manager are cached strongly,
 * everything else behind weak references that are recreated once cleared.
 */
object AppFlowServiceLocator {

    @JvmField
    @Volatile
    var configuration: AppFlowConfigurationProvider? = null

    /**
     * The single manager instance, returned by both getManager and getReadinessProvider and filled
     * by createManager with the same double-checked pattern as configuration.
     */
    @JvmField
    @Volatile
    var manager: AppFlowManagerImpl? = null
    /**
     * Held weakly. After the garbage collector clears it, getExecutor builds a new wrapper, so
     * objects that captured the old wrapper keep it while objects built later get the new one.
     */
    @JvmField
    var executor: WeakReference<ExecutorService>? = null
    @JvmField
    var appFlowHandler: WeakReference<AppFlowHandler>? = null
    @JvmField
    var flowHandler: WeakReference<FlowHandler>? = null
    @JvmField
    var startUseCase: WeakReference<UseCase>? = null
    @JvmField
    var endUseCase: WeakReference<UseCase>? = null
    @JvmField
    var flowUseCase: WeakReference<UseCase>? = null
    @JvmField
    var reportUseCase: WeakReference<UseCase>? = null
    @JvmField
    var logUseCase: WeakReference<UseCase>? = null

    @JvmField
    @Volatile
    var sessionUseCase: WeakReference<UseCase>? = null
    @JvmField
    var flowCountUseCase: WeakReference<UseCase>? = null
    @JvmField
    var stopUseCase: WeakReference<UseCase>? = null
    /**
     * Shared by the start, end and set-attribute use cases that are built while this instance is
     * still reachable.
     */
    @JvmField
    var basicUseCase: WeakReference<UseCase>? = null
    @JvmField
    var readinessCheck: WeakReference<ReadinessCheck>? = null

    /**
     * Double-checked creation. The unlocked null check skips the lock once a provider exists, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    fun getConfiguration(): AppFlowConfigurationProvider? {
        if (configuration == null) {
            // This lock is ServiceLocator's and is shared with every getter below. JVM monitors
            // are reentrant, so a create method may call other getters while the lock is already
            // held.
            synchronized(ServiceLocator.getServiceLocatorLock()) {
                if (configuration == null) {
                    val result = createConfiguration()
                    // A null result leaves the field null, so a later call retries instead of
                    // caching the failure.
                    if (result != null) {
                        configuration = result
                    }
                }
            }
        }
        return configuration
    }

    fun createConfiguration(): AppFlowConfigurationProvider? {
       // Returns null while ServiceLocator has no APM configuration. Every create method here that
       // needs configuration then returns null in turn.
       val appConfiguration = ServiceLocator.getApmConfiguration() ?: return null
        return PreferencesAppFlowConfiguration(
            sharedPreferencesProvider = ServiceLocator.getApmConfigurationProvider(),
            constraintApplier = ServiceLocator.getLimitConstraintApplier(),
            apmConstants = appConfiguration
        )
    }

    /**
     * Weak-reference cache. An unlocked read returns a live instance quickly, and the second read
     * under the lock stops two threads that both missed from building two instances. The result is
     * returned from the local variable, so the caller holds a strong reference even if the weak
     * one is cleared right afterwards.
     */
    fun getAppFlowHandler(): AppFlowHandler? {
        appFlowHandler?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            appFlowHandler?.get()?.let { return it }
            val result = createAppFlowHandler()
            // A null result does not overwrite the field, so the next call simply tries to build
            // again.
            if (result != null) {
                appFlowHandler = WeakReference(result)
            }
            return result
        }
    }

    /**
     * Most use cases depend on this handler. Building it also resolves configuration and the app
     * flow handler, all while this thread already holds the reentrant lock.
     */
    fun getFlowHandler(): FlowHandler? {
        flowHandler?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            flowHandler?.get()?.let { return it }
            val result = createFlowHandler()
            if (result != null) {
                flowHandler = WeakReference(result)
            }
            return result
        }
    }

    /**
     * Both this method and getReadinessProvider return the one cached AppFlowManagerImpl; the
     * return types show that it implements both interfaces.
     */
    fun getManager(): AppFlowManager? {
        return createManager()
    }

    fun getReadinessProvider(): ReadinessProvider? {
        return createManager()
    }

    fun getExecutor(): ExecutorService? {
        executor?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            executor?.get()?.let { return it }
            val result = createExecutor()
            if (result != null) {
                executor = WeakReference(result)
            }
            return result
        }
    }

    /**
     * Caches the set-attribute use case, which is built by createCompositeUseCase.
     */
    fun getFlowUseCase(): UseCase? {
        flowUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            flowUseCase?.get()?.let { return it }
            val result = createCompositeUseCase()
            if (result != null) {
                flowUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getStartUseCase(): UseCase? {
        startUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            startUseCase?.get()?.let { return it }
            val result = createStartUseCase()
            if (result != null) {
                startUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getEndUseCase(): UseCase? {
        endUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            endUseCase?.get()?.let { return it }
            val result = createEndUseCase()
            if (result != null) {
                endUseCase = WeakReference(result)
            }
            return result
        }
    }

    /**
     * The argument is used only when nothing is cached. While a cached instance is alive it is
     * returned unchanged, even if a different handler is passed. Example: the start use case is
     * built with handler A, so the cached basic use case wraps A. If the flow handler is later
     * rebuilt as B, the end use case still receives the one over A until its weak reference
     * clears.
     */
    fun getBasicUseCase(flowHandler: FlowHandler): UseCase? {
        basicUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            basicUseCase?.get()?.let { return it }
            val result = createBasicUseCase(flowHandler)
            if (result != null) {
                basicUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getStopUseCase(): UseCase? {
        stopUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            stopUseCase?.get()?.let { return it }
            val result = createStopUseCase()
            if (result != null) {
                stopUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getFlowCountUseCase(): UseCase? {
        flowCountUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            flowCountUseCase?.get()?.let { return it }
            val result = createFlowCountUseCase()
            if (result != null) {
                flowCountUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getReportUseCase(): UseCase? {
        reportUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            reportUseCase?.get()?.let { return it }
            val result = createReportUseCase()
            if (result != null) {
                reportUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getLogUseCase(): UseCase? {
        logUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            logUseCase?.get()?.let { return it }
            val result = createLogUseCase()
            if (result != null) {
                logUseCase = WeakReference(result)
            }
            return result
        }
    }

    fun getSessionUseCase(): UseCase? {
        sessionUseCase?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            sessionUseCase?.get()?.let { return it }
            val result = createSessionUseCase()
            if (result != null) {
                sessionUseCase = WeakReference(result)
            }
            return result
        }
    }

    /**
     * The readiness check shares the flow executor and the flow handler with the other objects
     * built here.
     */
    fun getReadinessCheck(): ReadinessCheck? {
        readinessCheck?.get()?.let { return it }
        synchronized(ServiceLocator.getServiceLocatorLock()) {
            readinessCheck?.get()?.let { return it }
            val result = createReadinessCheck()
            if (result != null) {
                readinessCheck = WeakReference(result)
            }
            return result
        }
    }

    /**
     * Not cached, so each start, end or basic use case gets its own provider instance.
     */
    fun createSessionDataProvider(): WebViewModelWrapperProvider {
        return WebViewModelWrapperProviderImpl()
    }

    /**
     * key names the API being validated, "startFlow" or "endFlow" in the callers below. Returns
     * null when configuration is unavailable, which makes the calling create method return null
     * too.
     */
    fun createFlowValidator(key: String): AttributeValidator? {
        val config = getConfiguration() ?: return null
        return FlowValidator(
            key = key,
            sharedPref = ServiceLocator.getApmConfigurationProvider(),
            config = config,
            logger = ServiceLocator.getApmLogger()
        )
    }

    /**
     * Same as createFlowValidator but builds SetFlowAttributeValidator with a fixed key, and also
     * returns null without configuration.
     */
    fun createSetAttributeValidator(): AttributeValidator? {
        val config = getConfiguration() ?: return null
        return SetFlowAttributeValidator(
            key = "setFlowAttribute",
            sharedPref = ServiceLocator.getApmConfigurationProvider(),
            config = config,
            logger = ServiceLocator.getApmLogger()
        )
    }

    fun createNameSanitizer(): AttributeValidator {
        return NameSanitizer(ServiceLocator.getApmLogger())
    }

    fun createValueSanitizer(): Sanitizer {
        return ValueSanitizer(ServiceLocator.getApmLogger())
    }

    /**
     * Wraps a newly made name sanitizer rather than one shared with the start or end use cases.
     */
    fun createAttributeSanitizer(): AttributeValidator {
        return AttributeSanitizer(
            nameSanitizer = createNameSanitizer(),
            logger = ServiceLocator.getApmLogger()
        )
    }

    /**
     * The composite is built around a new value sanitizer on each call.
     */
    fun createSanitizer(): Sanitizer {
        return CompositeSanitizer(createValueSanitizer())
    }

    fun createReportUseCase(): UseCase? {
        val flowHandler = getFlowHandler() ?: return null
        return ReportUseCase(flowHandler)
    }

    /**
     * Not cached. The listener objects are new on each call, while the executor comes from the
     * weak cache, so listeners built at different times may share one executor.
     */
    fun createAppStateListener(): AppStateListener {
        return AppStateListenerImpl(
            stateListener = FlowStateListener(),
            eventListener = FlowEventListener(),
            executorService = getExecutor()
        )
    }

    /**
     * Needs both the handler and the configuration; if either is missing, the result is null.
     */
    fun createStopUseCase(): UseCase? {
        val handler = getFlowHandler() ?: return null
        val configuration = getConfiguration() ?: return null
        return StopFlowUseCase(handler, configuration)
    }

    /**
     * Not cached. Configuration is checked before the handler; since getFlowHandler also needs
     * configuration, a missing configuration stops here first.
     */
    fun createExecutionTraceMapping(): SessionMapping? {
        val config = getConfiguration() ?: return null
        val handler = getFlowHandler() ?: return null
        return FlowSessionMapping(handler, config)
    }

    /**
     * The validator is built before anything else that could be cached. A null validator (no
     * configuration) therefore returns before getBasicUseCase runs, so no basic use case gets
     * cached by a failed build.
     */
    fun createStartUseCase(): UseCase? {
        val flowHandler = getFlowHandler() ?: return null
        val validator = createFlowValidator("startFlow") ?: return null
        return StartFlowUseCase(
            flowHandler = flowHandler,
            logger = ServiceLocator.getApmLogger(),
            validator = validator,
            nameSanitizer = createNameSanitizer(),
            valueSanitizer = createValueSanitizer(),
            sessionScreenshotProvider = createSessionDataProvider(),
            basicUseCase = getBasicUseCase(flowHandler),
        )
    }

    fun createBasicUseCase(flowHandler: FlowHandler): UseCase{
        return BasicFlowUseCase(createSessionDataProvider(), flowHandler)
    }

    /**
     * Follows the same steps as createStartUseCase with the "endFlow" validator, but gets no
     * screenshot provider.
     */
    fun createEndUseCase(): UseCase? {
        val flowHandler =  getFlowHandler() ?: return null
        val validator = createFlowValidator("endFlow") ?: return null
        return EndFlowUseCase(
            flowHandler = flowHandler,
            validator = validator,
            logger = ServiceLocator.getApmLogger(),
            nameSanitizer = createNameSanitizer(),
            valueSanitizer = createValueSanitizer(),
            basicUseCase = getBasicUseCase(flowHandler),
        )
    }

    /**
     * Each ?: return null inside the argument list leaves the whole function before the
     * constructor runs. Arguments are evaluated in source order, so when the validator is missing
     * the logger has already been fetched but the sanitizers and the basic use case have not.
     */
    fun createCompositeUseCase(): UseCase? {
        val flowHandler = getFlowHandler() ?: return null
        return SetFlowAttributeUseCase(
            flowHandler = flowHandler,
            logger = ServiceLocator.getApmLogger(),
            validator = createSetAttributeValidator() ?: return null,
            attributeSanitizer = createAttributeSanitizer(),
            valueSanitizer = createSanitizer(),
            configuration = getConfiguration() ?: return null,
            basicUseCase = getBasicUseCase(flowHandler),
        )
    }

    fun createSessionUseCase(): UseCase? {
        val handler = getFlowHandler() ?: return null
        val configuration = getConfiguration() ?: return null
        // The local handler keeps the flow handler strongly reachable, so getReadinessCheck finds
        // this same cached handler and builds its check over it.
        return SessionUseCase(
            flowHandler = handler,
            configuration = configuration,
            readinessCheck = getReadinessCheck(),
            sessionStateProvider = ServiceLocator.getSessionStateProvider()
        )
    }

    fun createReadinessCheck(): ReadinessCheck? {
        val flowHandler = getFlowHandler() ?: return null
        // Uses the shared flow executor, so the readiness work runs on the same wrapper as the app
        // state listener when both are built while it is cached.
        return ReadinessCheckImpl(
            executor = getExecutor(),
            handler = flowHandler
        )
    }

    fun createFlowCountUseCase(): UseCase? {
        val handler = getFlowHandler() ?: return null
        val configuration = getConfiguration() ?: return null
        return FlowCountUseCase(
            flowHandler = handler,
            configuration = configuration
        )
    }

    /**
     * A new mapper on each call, with no shared state between callers.
     */
    fun createMapper(): Mapper {
        return ExecutionTraceMapper()
    }

    /**
     * Only configuration is required. Every listener and callback is a new object, and the
     * remaining dependencies come from ServiceLocator as they are.
     */
    fun createManagerInstance(): AppFlowManagerImpl? {
        val configuration = getConfiguration() ?: return null
        return AppFlowManagerImpl(
            sessionStartedListener = SessionStartedListener(),
            sessionEndedListener = SessionEndedListener(),
            sessionStoppedListener = SessionStoppedListener(),
            flowChangeListener = FlowChangeListener(),
            readinessListener = ReadinessListener(),
            configuration = configuration,
            sessionHandler = createSessionHandler(),
            dataListener = SessionDataListener(),
            eventDispatcher = ServiceLocator.getAppStateEventDispatcher(),
            appStateCallback = AppStateCallback(),
            lazyDataProvider = ServiceLocator.getAPMSessionLazyDataProvider(),
            executionListener = ExecutionListener()
        )
    }

    /**
     * Despite the create prefix, this method caches. The first non-null instance is held strongly
     * in the static field until that field is cleared, and every later call returns it.
     */
    fun createManager(): AppFlowManagerImpl? {
        if (manager == null) {
            synchronized(ServiceLocator.getServiceLocatorLock()) {
                if (manager == null) {
                    val result = createManagerInstance()
                    if (result != null) {
                        manager = result
                    }
                }
            }
        }
        return manager
    }

    /**
     * Builds its own ExecutionListener, a separate object from the one createManagerInstance
     * passes as executionListener.
     */
    fun createSessionHandler(): SessionObserver {
        return AppFlowSessionObserver(
            executionTracesListener = ExecutionListener(),
            sessionEventListener = SessionEventListener()
        )
    }

    fun createLogUseCase(): UseCase? {
        val flowHandler = getFlowHandler() ?: return null
        return LogUseCase(handler = flowHandler)
    }

    /**
     * Resolves in this order: configuration, then the database-backed AppFlowHandler, then the
     * session metadata cache handler. The first null stops the build, and getFlowHandler caches
     * nothing.
     */
    fun createFlowHandler(): FlowHandler? {
        val configuration = getConfiguration() ?: return null
        val appFlowHandler = getAppFlowHandler() ?: return null
        return DefaultFlowHandler(
            appFlowDbHandler = appFlowHandler,
            sessionMetaDataCacheHandler = ServiceLocator.getSessionMetaDataCacheHandler() ?: return null,
            sessionHandler = ServiceLocator.getSessionHandler(),
            configuration = configuration,
            appLaunchIdProvider = ServiceLocator.getAppLaunchIdProvider(),
            logger = ServiceLocator.getApmLogger(),
        )
    }

    /**
     * Combines the mapper from createMapper with ServiceLocator's execution traces mapper into a
     * new instance on each call.
     */
    fun createExecutionTraceMapper(): ExecutionTraceMapping {
        return ExecutionTraceMappingImpl(createMapper(), ServiceLocator.getExecutionTracesMapper())
    }

    /**
     * Never returns null, so getExecutor always fills its cache on the first call. The wrapper
     * carries a fixed name and delegates to PoolProvider's ordered executor.
     */
    fun createExecutor(): ExecutorService {
        return NamedExecutorService(
            name = "app_flow_executor",
            delegate = PoolProvider.getInstance().orderedExecutor
        )
    }

    /**
     * Wraps the cached configuration in a parser; returns null until configuration can be built.
     */
    fun createConfigurationProvider(): ConfigurationParser? {
        val configuration = getConfiguration() ?: return null
        return AppFlowConfigurationParser(configuration)
    }

    fun createAppFlowHandler(): AppFlowHandler? {
        // Without a database manager there is no app flow handler. That makes createFlowHandler
        // return null, and with it every use case that needs the flow handler.
        val dbManager = ServiceLocator.getDatabaseManager() ?: return null
        return DefaultAppFlowHandler(
            dbManager = dbManager,
            logger = ServiceLocator.getApmLogger(),
            spanMapper = SpanMapper(),
            flowMapper = FlowMapper(),
            executionMapper = ExecutionMapper()
        )
    }
}
