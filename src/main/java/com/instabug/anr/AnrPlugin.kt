/*
 * Runs a background ANR detector thread and uploads ANRs that were stored in a local database.
 * Detection runs only when the ANR feature is enabled, the app is in the foreground and the SDK is
 * enabled. On API 30 and above, a configuration flag can turn detection off, and then it is
 * neither started nor interrupted. init wires the repro proxy and the configurations, scheduleInit
 * applies stored repro modes and resumes uploads on an IO thread, and core events re-apply
 * features or trigger uploads. The single anrThread reference is the shared state: a non-null
 * value blocks any new start until stop, reevaluateDetection or resetThread clears it.
 */
package com.instabug.anr

import android.content.Context
import android.os.Build
import com.instabug.anr.cache.AnrReportsDbHelper
import com.instabug.anr.AnrConfigurationProvider
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.anr.model.Anr
import com.instabug.anr.network.AnrUploader
import com.instabug.commons.PluginDelegate
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.utils.CrashReportsUtils
import com.instabug.library.Instabug
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.AppUtils
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.threading.PoolProvider
import com.instabug.library.visualusersteps.ReproCapturingProxy

/**
 * ANR plugin delegate: runs the ANR detection thread and uploads cached ANRs.
 */
class AnrPlugin : PluginDelegate, AnrListener {

    /**
     * Non-null means a detector has been started and not yet released, and canStartDetection
     * refuses to start another while this holds.
     */
    private var anrThread: AnrDetectorThread? = null
    private var appContext: Context? = null

    /**
     * These are lazy holders, so the locators are not queried until a configuration, provider or
     * proxy is first needed.
     */
    private val commonsConfigurationsLazy =
        lazy { AnrServiceLocator.getConfigurationsHandler() }
    private val anrConfigurationLazy =
        lazy { AnrServiceLocator.getAnrConfigurationProvider() }
    private val reproProxyLazy =
        lazy { CommonsLocator.getReproProxy() }

    /**
     * The repro proxy is evaluated before the commons configurations are initialized.
     */
    override fun init(context: Context) {
        appContext = context
        getReproProxy().evaluate(getAnrConfigurations())
        getCommonsConfigurations().initialize()
    }

    override fun scheduleInit(context: Context) {
        // Under the API-30 gate this returns before the IO task is posted, so cached uploads are
        // not resumed from here either.
        if (shouldSkipDetection()) return
        PoolProvider.postIOTask {
            SettingsManager.getInstance()?.reproConfigurations?.let { reproConfig ->
                applyReproModes(reproConfig.modesMap)
            }
            // This already runs on the IO task, so it checks the database count directly and does
            // not call CrashReportsUtils.prepareForSync.
            resumeCachedUploads()
        }
    }

    override fun stop() {
        // Under the api-30 gate the thread is never started or interrupted.
        if (shouldSkipDetection()) return
        anrThread?.interrupt()
        anrThread = null
    }

    /**
     * When true, ANR detection must be neither started nor interrupted.
     */
    private fun shouldSkipDetection(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getAnrConfigurations().isApi30DetectionDisabled()

    /**
     * A (re)start is allowed only when there is no live detection thread, the feature is
     * enabled and the app is in the foreground.
     */
    private fun canStartDetection(): Boolean {
        // For example, a thread left over from an earlier start keeps this false until the
        // reference is nulled, even if the feature is enabled and the app is in the foreground.
        return anrThread == null &&
            isAnrEnabled() &&
            AppUtils.isAppForeground(Instabug.getApplicationContext())
    }

    private fun getCommonsConfigurations(): ConfigurationsHandler = commonsConfigurationsLazy.value

    private fun getAnrConfigurations(): AnrConfigurationProvider = anrConfigurationLazy.value

    private fun getReproProxy(): ReproCapturingProxy = reproProxyLazy.value

    // ---------------------------------------------------------------------------------------
    // reevaluateDetection, reached on Features events and after a features response is applied
    // ---------------------------------------------------------------------------------------
    @Synchronized
    private fun reevaluateDetection() {
        getReproProxy().evaluate(getAnrConfigurations())
        // For example, on API 30 with detection disabled by configuration, the else branch runs
        // even when ANR is enabled, so a running thread is interrupted and cleared here, unlike in
        // stop.
        if (!shouldSkipDetection() && isAnrEnabled()) {
            startDetectionIfAllowed()
        } else {
            anrThread?.interrupt()
            anrThread = null
        }
    }

    private fun isAnrEnabled(): Boolean = getAnrConfigurations().isAnrEnabled()

    private fun startDetectionThread() {
        if (Instabug.isEnabled()) {
            // The field is assigned by also before start, so a later canStartDetection sees the
            // new thread. The thread gets this plugin as its listener, which is how reportAnr is
            // reached.
            AnrDetectorThread(this, Anr.Factory(), AnrDetectorHelper()).also { anrThread = it }.start()
        }
    }

    @Synchronized
    private fun startDetectionIfAllowed() {
        if (canStartDetection()) startDetectionThread()
    }

    // ---------------------------------------------------------------------------------------
    // cached ANR upload, reached on network activation and from scheduleInit
    // ---------------------------------------------------------------------------------------
    private fun uploadCachedAnrsIfEnabled() {
        if (getAnrConfigurations().isAnrEnabled()) {
            PoolProvider.postIOTask {
                // prepareForSync runs before the database is counted, and all of it happens off
                // the caller's thread.
                CrashReportsUtils.prepareForSync()
                if (AnrReportsDbHelper.getAnrsCount() > 0) {
                    AnrUploader.getInstance().start()
                }
            }
        }
    }

    private fun resumeCachedUploads() {
        if (isAnrEnabled() && hasCachedAnrsToUpload()) {
            AnrUploader.getInstance().start()
        }
    }

    private fun hasCachedAnrsToUpload(): Boolean {
        return AnrReportsDbHelper.getAnrsCount() > 0
    }

    /**
     * This re-checks all start conditions, so waking while a thread is live or while the app is in
     * the background starts nothing.
     */
    override fun wakeUp() {
        InstabugSDKLogger.d("IBG-CR", "Waking ANR plugin delegate")
        if (shouldSkipDetection()) return
        startDetectionIfAllowed()
    }

    override fun resetThread() {
        if (shouldSkipDetection()) return
        this.anrThread = null
    }

    override fun onCoreEvent(sdkCoreEvent: IBGSdkCoreEvent) {
        when {
            // NetworkActivated is matched by equality and the others by type. The first matching
            // branch wins, and unmatched events are ignored.
            sdkCoreEvent == IBGSdkCoreEvent.NetworkActivated -> uploadCachedAnrsIfEnabled()
            sdkCoreEvent is IBGSdkCoreEvent.FeaturesFetched -> applyFeaturesResponse(sdkCoreEvent.response)
            sdkCoreEvent is IBGSdkCoreEvent.Features -> reevaluateDetection()
            sdkCoreEvent is IBGSdkCoreEvent.ReproState -> applyReproModes(sdkCoreEvent.modesMap)
        }
    }

    private fun applyFeaturesResponse(featuresResponse: String) {
        PoolProvider.postIOTask {
            getCommonsConfigurations().handleConfiguration(featuresResponse)
            // Re-evaluation runs after handleConfiguration, so it reads the flags from the newly
            // applied response.
            reevaluateDetection()
        }
    }

    /**
     * This is the listener callback for the detector thread. It writes the ANR to the database and
     * then starts the uploader without re-checking isAnrEnabled.
     */
    override fun reportAnr(anr: Anr) {
        anr.setAnrState(1)
        AnrReportsDbHelper.insert(anr)
        AnrUploader.getInstance().start()
    }

    // ---------------------------------------------------------------------------------------
    // apply repro modes and re-evaluate the repro proxy
    // ---------------------------------------------------------------------------------------
    private fun applyReproModes(modesMap: Map<*, *>) {
        // The modes are stored first, so that the proxy evaluated next sees them. Both
        // scheduleInit, using the saved settings, and ReproState events go through this path.
        getCommonsConfigurations().handle(modesMap)
        getReproProxy().evaluate(getAnrConfigurations())
    }
}
