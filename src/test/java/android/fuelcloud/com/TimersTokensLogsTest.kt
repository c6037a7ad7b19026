package android.fuelcloud.com

import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.MyFirebaseMessagingService
import android.fuelcloud.utils.APP_PUSH_TOKEN
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** Whether [text] is on screen (in any node, as part of its text). */
private fun AppTest.shows(text: String) =
    rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Device logs: after Ann's pump login the controller's log goes up to the cloud and is deleted on
 * the controller, then its error list, which is deleted once the cloud has it.
 */
class DeviceLogTest : FuelingJobTest() {
    @Test
    fun controllerLogAndErrorsGoUp() {
        host.cb.addError(52, "pulser fault")
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "device-log-select-target", 60_000)
        host.waitUntil(rule, "the errors deleted") { host.cb.received.any { it.startsWith("delete_all_errors") } }

        val log = host.api.received.first { it.path == "device/upload-log" }.body
        assertEquals(AppHost.CB_SERIAL, log.get("serial").asString)
        val logText = String(Base64.getDecoder().decode(log.getAsJsonObject("log").get("bytes").asString))
        assertTrue(logText, logText.contains("auth_request"))
        assertTrue(host.cb.received.any { it.startsWith("delete_log") })

        val errorLog = host.api.received.first { it.path == "submit-device-log" }.body.getAsJsonObject("error_log")
        assertTrue(errorLog.getAsJsonObject("errors").toString().contains("pulser fault"))
        assertEquals("137", errorLog.getAsJsonObject("relay").get("relay_id").asString)
    }
}

/** The tank's fuel timer (25 minutes in the data) ends a fill that runs that long. */
class FuelTimerTest : FuelingJobTest() {
    @Test
    fun fuelTimerEndsTheFill() {
        toPumpList()
        authorise()
        startPumping()
        // The phone's clock moves on 25 minutes while the pump runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25))
        host.waitUntil(rule, "end_pump") { host.cb.received.any { it.startsWith("end_pump") } }
        host.waitUntil(rule, "the summary") { host.route() == "Summary" }
        host.reach(rule, "25 ${text(R.string.minutes)}", "fuel-timer-summary", 60_000)
    }
}

/**
 * Inactivity: Ann authorises Pump 1 and leaves SelectTarget idle past the device's timeout (an
 * hour in the data); the app releases the pump, no fill started, and shows the pump list.
 */
class InactivityTimeoutTest : FuelingJobTest() {
    @Test
    fun idlePumpIsReleased() {
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "inactivity-select-target", 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }
        assertFalse(host.cb.received.any { it.startsWith("start_pump") })
    }
}

/**
 * Truck 1 is full at its 50 gal, the pump stops flowing, and the controller closes the fill
 * after the device's no-flow timeout (30 s in the data); the summary tells why.
 */
class NoFlowTimerTest : FuelingJobTest() {
    @Test
    fun noFlowEndsTheFill() {
        toPumpList()
        authorise()
        startPumping()
        assertTrue(host.cb.received.any { it.startsWith("set_device_info") && it.contains("\"noflow_timeout\":30") })
        host.waitUntil(rule, "the summary") { host.route() == "Summary" }
        host.reach(rule, text(R.string.no_flow), "no-flow-summary", 60_000)
        host.waitUntil(rule, "the submitted transaction") { host.api.received.any { it.path == "do-submit-transaction" } }
        val submitted = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(50.0, submitted.get("volume").asDouble, 0.001)
        assertEquals(2, submitted.get("close_reason").asInt)
    }
}

/**
 * Tokens: Ann's session ends on the server while she is logged in; the app renews it for her
 * (do-refresh-token with her id) and the call that met the end goes on.
 */
class SessionRefreshTest : PhoneUserTest() {
    @Test
    fun expiredSessionIsRenewed() {
        user.login()
        host.serverAheadMs = Duration.ofHours(13).toMillis()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Restrictions), "refresh-1-account")
        host.tap(rule, text(R.string.Restrictions))
        host.waitUntil(rule, "the renewed session") { host.api.received.any { it.path == "do-refresh-token" } }
        assertEquals("1001", host.api.received.first { it.path == "do-refresh-token" }.body.get("user_id").asString)
        host.waitUntil(rule, "the profile under the new session") {
            host.api.received.dropWhile { it.path != "do-refresh-token" }.any { it.path == "get-user-profile" }
        }
        assertEquals(1, host.api.received.count { it.path == "do-refresh-token" })
        assertEquals("Restrictions", host.reach(rule, text(R.string.user_limit_daily), "refresh-2-restrictions"))
    }
}

/**
 * Tokens, refused: Ann's logins are ended on the server, so her expired session is not renewed
 * (3008); the screen's dialog sends her to log in again.
 */
class SessionRefusedTest : PhoneUserTest() {
    @Test
    fun refusedRefreshLeadsToLogin() {
        user.login()
        host.api.store.endLogins("1001")
        host.serverAheadMs = Duration.ofHours(13).toMillis()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Restrictions), "refused-1-account")
        host.tap(rule, text(R.string.Restrictions))
        host.reach(rule, text(R.string.login_expired), "refused-2-dialog")
        assertTrue(host.api.received.any { it.path == "do-refresh-token" })
        host.tap(rule, text(R.string.to_login))
        host.waitUntil(rule, "the login screen") { host.route() == "Login" }
        host.screenshot(rule, "refused-3-login")
        assertFalse(AppSettings.isCheckLogeed())
    }
}

/** Push: the token Firebase gave in an earlier run (onNewToken) goes with the requests of this one. */
class PushTokenTest : AppTest() {
    @get:Rule(order = 1)
    val earlierRun = object : ExternalResource() {
        override fun before() {
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken(TOKEN)
            // That run's process has ended.
            APP_PUSH_TOKEN = ""
        }
    }

    @Test
    fun keptPushTokenIsSent() {
        host.toPumpList(rule)
        val list = host.api.received.last { it.path.endsWith("get-tank-list") }.body
        assertEquals(TOKEN, list.get("push_token").asString)
    }

    companion object {
        const val TOKEN = "push-token-of-an-earlier-run"
    }
}

/** Ann leaves the app in the background longer than the company's 30 minutes. */
abstract class ReLoginJobTest : PhoneUserTest() {
    /** Ann logged in, the app 31 minutes in the background, then back: the PIN is asked. */
    fun backAfterTheTimeLimit() {
        user.login()
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        assertEquals("Dashboard", host.reach(rule, text(R.string.pin_unlock), "relogin-1-pin"))
    }
}

/** Coming back asks for her PIN (dialog 686868686), and the right PIN leaves her where she was. */
class ReLoginTest : ReLoginJobTest() {
    @Test
    fun pinUnlocksAfterTheTimeLimit() {
        backAfterTheTimeLimit()
        PhoneLogin.ANN_PIN.forEach { host.tap(rule, it.toString()) }
        host.waitUntil(rule, "the dialog closed") { !shows(text(R.string.pin_unlock)) }
        host.screenshot(rule, "relogin-2-dashboard")
        assertEquals("Dashboard", host.route())
        assertTrue(AppSettings.isUserAppLoggedIn)
    }
}

/** Refused: three wrong PINs log Ann out once; the app goes on to the pump list. */
class ReLoginRefusedTest : ReLoginJobTest() {
    @Test
    fun wrongPinsLogOutOnce() {
        backAfterTheTimeLimit()
        repeat(3) { "4321".forEach { host.tap(rule, it.toString()) } }
        assertEquals("PumpsList", host.reach(rule, text(R.string.Filters), "relogin-refused-pumps-list", 60_000))
        assertFalse(AppSettings.isUserAppLoggedIn)
        assertFalse(shows(text(R.string.pin_unlock)))
    }
}

/** The re-login dialog's Logout bar logs Ann out; the app goes on to the pump list. */
class ReLoginLogoutTest : ReLoginJobTest() {
    @Test
    fun logoutBarLogsOut() {
        backAfterTheTimeLimit()
        host.tap(rule, text(R.string.logout))
        assertEquals("PumpsList", host.reach(rule, text(R.string.Filters), "relogin-logout-pumps-list", 60_000))
        assertFalse(AppSettings.isUserAppLoggedIn)
    }
}

/**
 * Re-login with "Biometric unlock" on: coming back after the time limit asks for her fingerprint; she
 * cancels it, the PIN keypad stays, and her PIN goes on.
 */
class ReLoginFingerprintCancelledTest : PhoneUserTest() {
    @Test
    fun cancelledFingerprintLeavesThePinKeypad() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Settings), "relogin-bio-1-account")
        host.tap(rule, text(R.string.Settings))
        host.reach(rule, text(R.string.biometric_unlock), "relogin-bio-2-settings")
        user.tapSwitchBeside(text(R.string.biometric_unlock), on = false)
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        host.waitUntil(rule, "the fingerprint prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        rule.runOnUiThread { ShadowBiometricPrompt.cancelCurrentSession() }
        host.reach(rule, text(R.string.pin_unlock), "relogin-bio-3-pin")
        PhoneLogin.ANN_PIN.forEach { host.tap(rule, it.toString()) }
        host.waitUntil(rule, "the dialog closed") { !shows(text(R.string.pin_unlock)) }
        assertTrue(AppSettings.isCheckLogeed())
    }
}

/**
 * Ann turns "Biometric unlock" on in Settings and logs out; the login screen then asks for her
 * fingerprint, and a recognised one opens her dashboard without PIN or code.
 */
class BiometricLoginTest : PhoneUserTest() {
    @Test
    fun fingerprintOpensDashboard() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Settings), "biometric-1-account")
        host.tap(rule, text(R.string.Settings))
        host.reach(rule, text(R.string.biometric_unlock), "biometric-2-settings")
        user.tapSwitchBeside(text(R.string.biometric_unlock), on = false)
        assertEquals(1, AppSettings.biometricEnable)
        user.tapTopLeft()
        host.reach(rule, text(R.string.logout), "biometric-3-account")
        host.tap(rule, text(R.string.logout))
        host.reach(rule, text(R.string.Filters), "biometric-4-pumps-list")
        val logins = host.api.received.count { it.path == "do-user-login" }

        user.tapTopLeft()
        host.waitUntil(rule, "the fingerprint prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        rule.runOnUiThread { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        host.waitUntil(rule, "the dashboard") { host.route() == "Dashboard" }
        assertTrue(AppSettings.isUserAppLoggedIn)
        assertEquals(logins, host.api.received.count { it.path == "do-user-login" })
    }
}
