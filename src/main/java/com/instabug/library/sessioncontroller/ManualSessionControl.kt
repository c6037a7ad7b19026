/*
 * Holds the persisted flag for manual session control and reacts when remote configuration flips
 * it. Turning it on ends any running session through SessionController; turning it off with no
 * running session starts session data and reports a manual-control event.
 */
package com.instabug.library.sessioncontroller

import com.instabug.library.CoreSessionHandler
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.sharedpreferences.corePref
import com.instabug.library.model.v3Session.SessionEvent
import com.instabug.library.sessionV3.manager.SessionManager
import org.json.JSONObject

object ManualSessionControl : ManualSessionConfig {
    /**
     * Backed by core preferences, so the value persists across restarts; false until a config sets
     * it.
     */
    private var controlSessionManuallyEnabled: Boolean by corePref(key = "ibg_control_session_manually", default = false)

    override fun isControlSessionManuallyEnabled(): Boolean {
        return controlSessionManuallyEnabled
    }

    private fun setControlSessionManuallyEnabled(enabled: Boolean) {
        controlSessionManuallyEnabled = enabled
    }

    override fun onConfigReceived(reproConfigs: JSONObject?) {
        // A null config or a missing key both read as false, which can switch the feature off.
        val newValue = reproConfigs?.optBoolean("control_session_manually", false) ?: false
        val existingValue = isControlSessionManuallyEnabled()
        // Stored before acting, so endManualSession below already sees the feature enabled and
        // does not ignore the call.
        setControlSessionManuallyEnabled(newValue)

        // When the value is unchanged, both branches are skipped and nothing happens.
        if (newValue != existingValue && !existingValue) { // value changes from false to true
            if (InstabugCore.getRunningSession() != null)
                SessionController.endManualSession()
        } else if (newValue != existingValue && existingValue) { //value changes from true to false
            if (InstabugCore.getRunningSession() == null) {
                CoreSessionHandler.getInstance().startSessionData()
                SessionManager.report(SessionEvent.ManualControl())
            }
        }
    }

}
