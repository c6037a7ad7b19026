package android.fuelcloud.com

import android.fuelcloud.com.utils.AppSettings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The phone user's app account: login with country, phone, PIN and the texted code (J12), the
 * dashboard it opens (J21), the account menu with its restrictions (J24) and settings (J25), and
 * logout (J12b). Each test starts at the app's start, as a user who has not logged in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginAndAccountTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val user = PhoneLogin(host, rule)

    private fun text(id: Int) = rule.activity.getString(id)

    @Test
    fun loginWithPhonePinAndSmsCodeOpensDashboard() {
        user.login()
        val pin = host.api.received.first { it.path == "get-user-pin-length" }.body
        assertEquals(PhoneLogin.ANN_PHONE, pin.get("phone").asString)
        assertEquals("1", pin.get("phone_country_code").asString)
        val sms = host.api.received.first { it.path == "do-user-sms-authenticate" }.body
        assertEquals(PhoneLogin.ANN_PHONE, sms.get("phone").asString)
        assertNotNull(sms.get("pin_6"))
        val login = host.api.received.first { it.path == "do-user-login" }.body
        assertEquals(PhoneLogin.ANN_PHONE, login.get("user_id").asString)
        assertTrue(AppSettings.isUserAppLoggedIn)
        // Without a shift the dashboard offers these four jobs.
        for (tile in listOf(R.string.Start_shift, R.string.Get_fuel, R.string.Find_sites, R.string.bulk_del)) {
            rule.onNodeWithText(text(tile)).assertExists()
        }
    }

    /** Logout from the account menu ends the app session and leaves the anonymous pump list. */
    @Test
    fun logoutFromAccountReturnsToPumpList() {
        user.login()
        user.tapTopLeft()
        assertEquals("Account", host.reach(rule, text(R.string.logout), "logout-1-account"))
        host.tap(rule, text(R.string.logout))
        assertEquals("PumpsList", host.reach(rule, text(R.string.Filters), "logout-2-pumps-list"))
        assertFalse(AppSettings.isUserAppLoggedIn)
    }

    /** Restrictions show the user's limits and weekly schedule, refreshed from the profile. */
    @Test
    fun restrictionsShowLimitsAndSchedule() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Restrictions), "restrictions-1-account")
        host.tap(rule, text(R.string.Restrictions))
        assertEquals("Restrictions", host.reach(rule, text(R.string.access_schedule), "restrictions-2"))
        user.await("the profile") { host.api.received.any { it.path == "get-user-profile" } }
        host.frame(rule)
        host.screenshot(rule, "restrictions-3-loaded")
        // Ann's seven days, each open all day.
        val days = rule.activity.resources.getStringArray(R.array.schedule_day)
        rule.onNodeWithText(days[1]).assertExists()
        assertEquals(7, rule.onAllNodesWithText(text(R.string.schedule_no_access_all_hours)).fetchSemanticsNodes().size)
        rule.onNodeWithText(text(R.string.user_limit_daily)).assertExists()
    }

    /** Turning scan sound off in Settings is sent to the server, which keeps it for the user. */
    @Test
    fun settingsScanSoundOffIsSaved() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Settings), "settings-1-account")
        host.tap(rule, text(R.string.Settings))
        assertEquals("Setting", host.reach(rule, text(R.string.App_sounds), "settings-2"))
        user.tapSwitchBeside(text(R.string.App_sounds), on = true)
        user.await("the settings update") { host.api.received.any { it.path == "do-update-user-app-settings" } }
        val sent = host.api.received.first { it.path == "do-update-user-app-settings" }.body
        assertEquals(0, sent.get("status_sound_scanning").asInt)
        assertFalse(sent.has("status_vibration_scanning"))
        user.await("the switch off") { AppSettings.settingData?.statusSoundScanning == 0 }
        host.screenshot(rule, "settings-3-sound-off")
        val stored = host.api.store.userAppSettings(host.api.store.sessionUser(sessionToken()))
        assertEquals(0, stored.get("status_sound_scanning").asInt)
        assertEquals(1, stored.get("status_vibration_scanning").asInt)
    }

    /** The session token the app sends, as the last user request carried it. */
    private fun sessionToken(): String = AppSettings.userLogin?.token?.token!!
}

/**
 * Ann (phone 5035550101, PIN 1234) logging in through the app's own screens, and the taps the
 * logged-in screens need that have no text of their own. Used by this file and DashboardJobsTest.
 */
internal class PhoneLogin(private val host: AppHost, private val rule: AndroidComposeTestRule<*, *>) {
    private fun text(id: Int) = host.app.getString(id)

    /**
     * From the app's start (as a new user) to the pump list, then the top bar's account icon, the
     * country picker (its list from the API), Ann's phone, her PIN and the SMS code the API
     * stand-in issued for her phone. Touch unlock, offered next, is declined. Ends on the
     * dashboard greeting her.
     */
    fun login() {
        host.online()
        host.reach(rule, text(R.string.allow_notification), "login-0-welcome")
        host.tap(rule, text(R.string.Continue))
        host.reach(rule, text(R.string.local_network), "login-0-access")
        host.tap(rule, text(R.string.Continue))
        host.reach(rule, text(R.string.start_fueling), "login-0-onboarding")
        host.tap(rule, text(R.string.start_fueling))
        assertEquals("PumpsList", host.reach(rule, text(R.string.Filters), "login-1-pumps-list"))

        tapTopLeft()
        assertEquals("Login", host.reach(rule, "+1", "login-2-phone"))
        host.tap(rule, "+1")
        host.reach(rule, "Canada", "login-3-countries")
        rule.onAllNodesWithText(US).fetchSemanticsNodes().size.let { rule.onAllNodesWithText(US)[it - 1].performClick() }
        host.frame(rule)

        type(ANN_PHONE)
        host.reach(rule, text(R.string.enter_pin), "login-4-pin")
        type(ANN_PIN)
        host.reach(rule, text(R.string.enter_smscode), "login-5-sms")
        type(host.api.store.issuedSmsCode(ANN_PHONE)!!)
        host.reach(rule, text(R.string.log_in_faster_with_fingerprint_unlock), "login-6-touch-unlock")
        host.tap(rule, text(R.string.dont_allow))
        assertEquals("Dashboard", host.reach(rule, "Ann Driver", "login-7-dashboard"))
        // The dashboard loads the user's settings (with the shift) under its loader.
        await("the user's settings applied") { !AppSettings.isFetchAppSetting }
    }

    /** Waits (the phone's clock moving on) until [condition] holds, up to 20 s of real time. */
    fun await(what: String, condition: () -> Boolean) {
        try {
            rule.waitUntil(20_000) {
                host.frame(rule)
                condition()
            }
        } catch (e: Throwable) {
            host.screenshot(rule, "waiting-for-${what.replace(' ', '-')}")
            throw AssertionError("Timed out waiting for $what (on ${host.route()})", e)
        }
    }

    /** Digits into the login screen's hidden field, as the soft keyboard types them. */
    fun type(digits: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(digits)
        host.frame(rule)
    }

    /** The top bar's left icon (account, logged-in or back): the clickable highest and leftmost. */
    fun tapTopLeft() {
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val width = rule.activity.window.decorView.width
        val first = nodes.indices.filter { nodes[it].boundsInRoot.width < width / 2 }
            .minWith(compareBy({ nodes[it].boundsInRoot.top }, { nodes[it].boundsInRoot.left }))
        rule.onAllNodes(hasClickAction())[first].performClick()
        host.frame(rule)
    }

    /** The on/off switch in the row of [label], found by its state and its row. */
    fun tapSwitchBeside(label: String, on: Boolean) {
        val row = rule.onNodeWithText(label).fetchSemanticsNode().boundsInRoot
        val matcher = hasClickAction() and hasContentDescription(if (on) "Enabled" else "Disabled")
        val switches = rule.onAllNodes(matcher).fetchSemanticsNodes()
        val index = switches.indexOfFirst { it.boundsInRoot.center.y in row.top - row.height..row.bottom + row.height }
        check(index >= 0) { "No switch beside $label" }
        rule.onAllNodes(matcher)[index].performClick()
        host.frame(rule)
    }

    companion object {
        const val ANN_PHONE = "5035550101"
        const val ANN_PIN = "1234"
        const val US = "United States of America"
    }
}
