package android.fuelcloud.com

import android.content.Intent
import android.fuelcloud.com.utils.AppSettings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.epson.epos2.discovery.DeviceInfo
import com.epson.epos2.discovery.Discovery
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * The phone user's app account and dashboard jobs, each from the app's start as a user who has
 * not logged in, through Ann's login ([PhoneLogin]).
 */
abstract class PhoneUserTest : AppTest() {
    val user = PhoneLogin(host, rule)

    /** Whether [text] is on screen (in any node, as part of its text). */
    fun shows(text: String) =
        rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Ann's settings as the API stand-in keeps them (with her open shift). */
    fun serverSettings(): JsonObject =
        host.api.store.userAppSettings(host.api.store.sessionUser(AppSettings.userLogin?.token?.token))

    /**
     * Dashboard, Start shift, the truck list from the API, Truck 12: the shift is created for
     * truck 501 and the dashboard shows it. Returns the server's shift id.
     */
    fun startShift(): String {
        host.tap(rule, text(R.string.Start_shift))
        assertEquals("SelectTruck", host.reach(rule, "Truck 12", "shift-1-trucks"))
        host.tap(rule, "Truck 12")
        host.waitUntil(rule, "the new shift") { host.api.received.any { it.path == "do-create-shift" } }
        assertEquals("501", host.api.received.first { it.path == "do-create-shift" }.body.get("truck_id").asString)
        assertEquals("Dashboard", host.reach(rule, text(R.string.load), "shift-2-dashboard"))
        assertTrue(shows("Truck 12"))
        return serverSettings().getAsJsonObject("shift").get("id").asString
    }
}

/** Phone, PIN and texted code open the dashboard with its jobs. */
class LoginTest : PhoneUserTest() {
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
}

/** Logout from the account menu. */
class LogoutTest : PhoneUserTest() {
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
}

/** The account's restrictions. */
class RestrictionsTest : PhoneUserTest() {
    /** Restrictions show the user's limits and weekly schedule, refreshed from the profile. */
    @Test
    fun restrictionsShowLimitsAndSchedule() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Restrictions), "restrictions-1-account")
        host.tap(rule, text(R.string.Restrictions))
        assertEquals("Restrictions", host.reach(rule, text(R.string.access_schedule), "restrictions-2"))
        host.waitUntil(rule, "the profile") { host.api.received.any { it.path == "get-user-profile" } }
        host.frame(rule)
        host.screenshot(rule, "restrictions-3-loaded")
        // Ann's seven days, each open all day.
        val days = rule.activity.resources.getStringArray(R.array.schedule_day)
        rule.onNodeWithText(days[1]).assertExists()
        val allDay = rule.onAllNodesWithText(text(R.string.schedule_no_access_all_hours), useUnmergedTree = true)
        assertEquals(7, allDay.fetchSemanticsNodes().size)
        rule.onNodeWithText(text(R.string.user_limit_daily)).assertExists()
    }
}

/** The user's scan settings. */
class SettingsTest : PhoneUserTest() {
    /** Turning scan sound off in Settings is sent to the server, which keeps it for the user. */
    @Test
    fun settingsScanSoundOffIsSaved() {
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.Settings), "settings-1-account")
        host.tap(rule, text(R.string.Settings))
        assertEquals("Setting", host.reach(rule, text(R.string.App_sounds), "settings-2"))
        user.tapSwitchBeside(text(R.string.App_sounds), on = true)
        host.waitUntil(rule, "the settings update") { host.api.received.any { it.path == "do-update-user-app-settings" } }
        val sent = host.api.received.first { it.path == "do-update-user-app-settings" }.body
        assertEquals(0, sent.get("status_sound_scanning").asInt)
        assertFalse(sent.has("status_vibration_scanning"))
        host.waitUntil(rule, "the switch off") { AppSettings.settingData?.statusSoundScanning == 0 }
        host.screenshot(rule, "settings-3-sound-off")
        val stored = host.api.store.userAppSettings(host.api.store.sessionUser(AppSettings.userLogin?.token?.token))
        assertEquals(0, stored.get("status_sound_scanning").asInt)
        assertEquals(1, stored.get("status_vibration_scanning").asInt)
    }
}

/** Login refused: a wrong PIN. */
class WrongLoginPinTest : PhoneUserTest() {
    /** A wrong PIN is refused by the server: its message shows and no code is texted. */
    @Test
    fun wrongPinShowsErrorAndSendsNoCode() {
        user.toPinStep()
        user.type("4321")
        assertEquals("Login", host.reach(rule, "Wrong PIN", "wrong-pin"))
        assertEquals(null, host.api.store.issuedSmsCode(PhoneLogin.ANN_PHONE))
        rule.onNodeWithText(text(R.string.enter_pin)).assertExists()
    }
}

/** Login refused: a wrong texted code. */
class WrongSmsCodeTest : PhoneUserTest() {
    /** A wrong SMS code gives no session: the login screen stays, with the server's message. */
    @Test
    fun wrongSmsCodeKeepsLoginScreen() {
        user.toPinStep()
        user.type(PhoneLogin.ANN_PIN)
        host.reach(rule, text(R.string.enter_smscode), "wrong-code-1-sms")
        val code = host.api.store.issuedSmsCode(PhoneLogin.ANN_PHONE)!!
        user.type(if (code == "000000") "111111" else "000000")
        assertEquals("Login", host.reach(rule, "Wrong code", "wrong-code-2"))
        assertFalse(AppSettings.isUserAppLoggedIn)
        // The texted code still works afterwards.
        user.type(code)
        host.reach(rule, text(R.string.log_in_faster_with_fingerprint_unlock), "wrong-code-3-retry")
    }
}

/** A shift on a truck. */
class StartShiftTest : PhoneUserTest() {
    /** Start shift lists the company's trucks; picking one opens the shift for that truck. */
    @Test
    fun startShiftWithTruck() {
        user.login()
        startShift()
        // With a shift the truck jobs come first.
        for (tile in listOf(R.string.load, R.string.deliver, R.string.offload, R.string.summary)) {
            assertTrue(shows(text(tile)))
        }
        assertTrue(shows(text(R.string.shift_inprogress)))
    }
}

/** The open shift's summary. */
class ShiftSummaryTest : PhoneUserTest() {
    /** An Epson printer on the site's network, there before the app starts looking. */
    @get:Rule(order = 1)
    val printer = object : ExternalResource() {
        override fun before() { Discovery.devices += DeviceInfo("TCP:127.0.0.1", "TM-M30") }
        override fun after() = Discovery.devices.clear()
    }

    /**
     * The Summary tile shows the open shift: its truck and driver, from the server's summary; Print
     * offers the printer found, as the other summaries do, and prints the summary there.
     */
    @Test
    fun shiftSummaryOfOpenShift() {
        user.login()
        val shiftId = startShift()
        // A load into the truck's compartment 1 in this shift, as the server keeps it.
        host.api.store.submitTransactions(JsonObject().apply {
            add("transactions", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("tank_id", "511")
                    addProperty("driver_id", "1001")
                    addProperty("shift_id", shiftId)
                    addProperty("volume", 800.0)
                })
            })
        })
        host.tap(rule, text(R.string.summary))
        assertEquals("TransactionsShiftSummary", host.reach(rule, text(R.string.deliveryTruck), "shift-summary"))
        host.waitUntil(rule, "the shift summary") { host.api.received.any { it.path == "get-shift-summary" } }
        assertEquals(shiftId, host.api.received.first { it.path == "get-shift-summary" }.body.get("shift_id").asString)
        host.reach(rule, "Truck 12", "shift-summary-loaded")
        assertTrue(shows("Ann Driver"))
        host.tap(rule, text(R.string.print))
        host.reach(rule, "Epson-Printer", "shift-summary-printers")
        host.tap(rule, "Epson-Printer")
        host.waitUntil(rule, "the printed summary") { !shows("Epson-Printer") && host.route() == "TransactionsShiftSummary" }
    }
}

/** The transaction history and a receipt. */
class HistoryTest : PhoneUserTest() {
    /** Account, Transaction history: Ann's stored fill is listed and opens its receipt. */
    @Test
    fun historyRowOpensTransactionSummary() {
        // A fill Ann made at Pump 1 before, as the server keeps it.
        host.api.store.submitTransactions(JsonObject().apply {
            add("transactions", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("tank_id", "301")
                    addProperty("driver_id", "1001")
                    addProperty("unit", 1)
                    addProperty("port", 1)
                    addProperty("volume", 12.5)
                })
            })
        })
        user.login()
        user.tapTopLeft()
        host.reach(rule, text(R.string.trans_history), "history-1-account")
        host.tap(rule, text(R.string.trans_history))
        assertEquals("TransactionHistory", host.reach(rule, "Portland Fuel Yard", "history-2-list"))
        host.tap(rule, "Portland Fuel Yard")
        assertEquals("TransactionsSummary", host.reach(rule, "Pump 1", "history-3-summary"))
        assertTrue(shows("12.50 gal"))
    }
}

/** Sites near the phone, and fuel at one. */
class FindSitesTest : PhoneUserTest() {
    /**
     * Find sites opens as a list (the map cannot render here) of the company's sites near the
     * phone, nearest first with its distance; a site opens its profile sheet, Directions the Maps
     * app's store page (no Maps app here), and Get fuel there filters the pumps to it.
     */
    @Test
    fun findSiteThenGetFuelThere() {
        user.login()
        host.tap(rule, text(R.string.Find_sites))
        host.waitUntil(rule, "the sites") { host.api.received.any { it.path == "get-user-site-list" } }
        val request = host.api.received.first { it.path == "get-user-site-list" }.body
        assertEquals(host.here.latitude, request.get("lat").asDouble, 1e-6)
        assertEquals("FindSites", host.reach(rule, "Yard North", "sites-1-list"))
        assertTrue(shows("0.1 miles away"))
        assertTrue(shows("0.3 miles away"))
        host.tap(rule, "Yard North")
        val displayed = { label: String -> runCatching { rule.onNodeWithText(label).assertIsDisplayed() }.isSuccess }
        host.waitUntil(rule, "the profile sheet") { displayed(text(R.string.get_fuel)) }
        host.screenshot(rule, "sites-2-profile")
        host.tap(rule, text(R.string.get_direction))
        var store: Intent? = null
        host.waitUntil(rule, "the Maps store page") {
            store = generateSequence { shadowOf(host.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            store != null
        }
        assertEquals("market://details?id=com.google.android.apps.maps", store!!.dataString)
        host.tap(rule, text(R.string.get_fuel))
        assertEquals("PumpsList", host.reach(rule, "DEF Meter", "sites-3-pumps"))
        assertFalse(shows("Pump 1"))
    }
}

/**
 * Ann (phone 5035550101, PIN 1234) logging in through the app's own screens, and the taps the
 * logged-in screens need that have no text of their own. 
 */
class PhoneLogin(private val host: AppHost, private val rule: AndroidComposeTestRule<*, *>) {
    private fun text(id: Int) = host.app.getString(id)

    /**
     * From the app's start (as a new user) to the pump list, then the top bar's account icon, the
     * country picker (its list from the API), Ann's phone, her PIN and the SMS code the API
     * stand-in issued for her phone. Touch unlock, offered next, is declined. Ends on the
     * dashboard greeting her.
     */
    fun login() {
        toPinStep()
        type(ANN_PIN)
        host.reach(rule, text(R.string.enter_smscode), "login-5-sms")
        type(host.api.store.issuedSmsCode(ANN_PHONE)!!)
        host.reach(rule, text(R.string.log_in_faster_with_fingerprint_unlock), "login-6-touch-unlock")
        host.tap(rule, text(R.string.dont_allow))
        // The dashboard loads the user's settings (with the shift) under its loader.
        host.waitUntil(rule, "the dashboard greeting Ann") {
            host.route() == "Dashboard" && !AppSettings.isFetchAppSetting &&
                rule.onAllNodesWithText("Ann Driver", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        host.screenshot(rule, "login-7-dashboard")
    }

    /** The login steps up to the PIN: start, pump list, login screen, country and Ann's phone. */
    fun toPinStep() {
        host.toPumpList(rule)

        tapTopLeft()
        assertEquals("Login", host.reach(rule, "+1", "login-2-phone"))
        host.tap(rule, "+1")
        host.reach(rule, "Canada", "login-3-countries")
        rule.onAllNodesWithText(US).fetchSemanticsNodes().size.let { rule.onAllNodesWithText(US)[it - 1].performClick() }
        host.frame(rule)

        type(ANN_PHONE)
        host.reach(rule, text(R.string.enter_pin), "login-4-pin")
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
