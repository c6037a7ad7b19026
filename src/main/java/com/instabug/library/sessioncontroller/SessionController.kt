/*
 * Gives entry points to query and end a manually controlled session, reading the flag through
 * ReproConfigurationsAccessor on every call.
 */
package com.instabug.library.sessioncontroller

import com.instabug.library.CoreSessionHandler
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.v3Session.SessionEvent
import com.instabug.library.sessionV3.manager.SessionManager
import com.instabug.library.util.InstabugSDKLogger

/**
 * A utility class for managing sessions.
 */
object SessionController {


    /**
     * Returns whether manual session control is enabled.
     */
    @JvmStatic
    fun isManualSessionControlEnabled(): Boolean = getManualSessionConfig().isControlSessionManuallyEnabled()

    /**
     * Ends the current session.
     */
    @JvmStatic
    fun endManualSession() = when {
        // Checks run in order: a disabled feature is logged before a missing session is, and
        // either case only logs, ending nothing.
        !isManualSessionControlEnabled() -> logError("Manual session control feature is disabled, end a session call is ignored!")
        InstabugCore.getRunningSession() == null -> logError("There is no running session to end, end a session call is ignored!")
        else -> {
            // Session data is ended before the end event is reported to SessionManager.
            getCoreInstance().endSessionData()
            getSessionManager().report(SessionEvent.EndSession())
        }
    }

    /**
     * Fetched on each call, so a config change applies to the next call.
     */
    private fun getManualSessionConfig() = ReproConfigurationsAccessor.getReproConfigurations()
    private fun getCoreInstance(): CoreSessionHandler = CoreSessionHandler.getInstance()
    private fun getSessionManager() = SessionManager
    private fun logError(s: String) {
        InstabugSDKLogger.e("IBG-Core", s)
    }
}
