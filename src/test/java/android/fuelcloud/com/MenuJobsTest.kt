package android.fuelcloud.com

import android.content.Intent
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.com.menu.menuview.data.MenuViewModelState
import android.fuelcloud.stubs.api.ApiStandIn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Menu (top right on the pump list), as a driver opens it. */
private fun AppTest.openMenu() {
    host.toPumpList(rule)
    host.tap(rule, text(R.string.Menu))
    assertEquals("Menu", host.reach(rule, text(R.string.weights_and_measures), "menu"))
}

/**
 * The Menu's settings with the app token run out on the server: the token is renewed, and the
 * organisation's settings are asked for again.
 */
class MenuSettingsTokenTest : AppTest() {
    @Test
    fun asksTheOrganisationAgain() {
        host.toPumpList(rule)
        host.serverAheadMs = Duration.ofDays(2).toMillis()
        host.tap(rule, text(R.string.Menu))
        host.waitUntil(rule, "the organisation's settings under a new app token") {
            host.api.received.count { it.path == "get-fc-token" } >= 2 &&
                host.api.received.takeLastWhile { it.path != "get-fc-token" }.any { it.path == "app-settings" }
        }
    }
}

/** Weights & Measures: a W&M pump's port audit log from the API, as its changes. */
class WeightsMeasuresTest : AppTest() {
    @Test
    fun showsThePortAuditLog() {
        openMenu()
        host.tap(rule, text(R.string.weights_and_measures))
        host.reach(rule, "Pump 1", "wm-pumps")
        host.tap(rule, "Pump 1")
        // The port's one change in the API's audit log: the pump was renamed from "Pump A".
        host.reach(rule, "Pump A", "wm-log")
        assertEquals("1", host.api.received.last { it.path == "get-port-audit-log" }.body.get("port").asString)
    }
}

/** Notify admin: the note about the nearest site goes to the API's problem reports. */
class NotifyAdminTest : AppTest() {
    @Test
    fun sendsTheNote() {
        openMenu()
        host.tap(rule, text(R.string.more_support))
        host.reach(rule, text(R.string.notify_admin), "more-support")
        host.tap(rule, text(R.string.notify_admin))
        host.reach(rule, "Yard North", "notify-admin")
        rule.onNode(hasSetTextAction()).performTextInput("Hose at pump 2 leaks")
        host.tap(rule, text(R.string.send_to_admin))
        host.waitUntil(rule, "the report") { host.api.received.any { it.path == "device/report-issue" } }
        val report = host.api.received.first { it.path == "device/report-issue" }.body
        assertEquals("Hose at pump 2 leaks", report.get("note").asString)
        assertEquals("201847", report.get("location_id").asString)
        host.reach(rule, text(R.string.notif_admin_title), "notify-admin-sent")
    }
}

/** Contact support: "Text us" opens the phone's messages at the support number. */
class ContactSupportTest : AppTest() {
    @Test
    fun textUsOpensMessages() {
        openMenu()
        host.tap(rule, text(R.string.contact_support))
        host.reach(rule, text(R.string.text_us), "contact-support")
        host.tap(rule, text(R.string.text_us))
        val intent = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("smsto:5035550199", intent.dataString)
    }
}

/** Report a bug: the menu item opens Instabug's reporting screen (the SDK built at the app's start). */
class ReportBugTest : AppTest() {
    @Test
    fun opensInstabugReporting() {
        openMenu()
        host.tap(rule, text(R.string.report_abug))
        // Other prompts the app started on the way (e.g. Bluetooth's) are passed over.
        host.waitUntil(rule, "Instabug's screen") {
            generateSequence { shadowOf(host.app).nextStartedActivity }
                .any { it.component?.className?.startsWith("com.instabug.") == true }
        }
    }
}

/**
 * The hidden server switch: seven taps on the version open it; the typed server takes the API's
 * place, and the app fetches its error codes and settings from there.
 */
class ServerSwitchTest : AppTest() {
    @Test
    fun typedServerServesTheApp() {
        openMenu()
        val other = ApiStandIn.fromDataFile(emptyMap()).apply { start(0) }
        try {
            val version = rule.onNodeWithText(text(R.string.version), substring = true)
            repeat(MenuViewModelState.TAPS_CHANGE_SERVER) { version.performClick() }
            host.reach(rule, "Change Server", "server-switch")
            rule.onNode(hasSetTextAction()).performTextReplacement(other.changeBase.replace("/", " /"))
            host.tap(rule, "Apply")
            host.waitUntil(rule, "the other server") { other.received.any { it.path == "get-all-error-code" } }
            assertEquals(other.changeBase, NetworkModule.CHANGE_BASE)
        } finally {
            other.stop()
        }
    }
}

/**
 * The walkthrough, opened from the pump list's menu: its intro, the demo's fill (pump, PIN,
 * vehicle, activate, pumping, End), the web portal's pages, then the quote, which the API receives
 * and the thank-you page acknowledges.
 */
class WalkthroughTest : AppTest() {
    @Test
    fun demoRunsToTheQuote() {
        openMenu()
        host.tap(rule, text(R.string.FuelCloud_Walkthrough))
        assertEquals("MenuDemo", host.reach(rule, text(R.string.iamready), "demo-1-intro"))
        host.tap(rule, text(R.string.iamready))
        repeat(2) {
            host.reach(rule, text(R.string.Continue), "demo-2-intro-${it + 1}")
            host.tap(rule, text(R.string.Continue))
        }
        host.reach(rule, text(R.string.mobile_app), "demo-3-visibility")
        press(text(R.string.mobile_app))
        host.reach(rule, text(R.string.start_demo_app), "demo-4-mobile-app")
        press(text(R.string.start_demo_app))
        host.reach(rule, "Quick Tour Pump", "demo-5-pumps")
        host.tap(rule, "Quick Tour Pump")
        host.reach(rule, text(R.string.any_pin), "demo-6-pin")
        repeat(5) { host.tap(rule, "1") }
        host.reach(rule, "Truck 2 - 50 gallon limit", "demo-7-vehicles")
        host.tap(rule, "Truck 2 - 50 gallon limit")
        host.reach(rule, text(R.string.active_pump), "demo-8-activate")
        press(text(R.string.active_pump))
        host.reach(rule, text(R.string.fueling_in_progress), "demo-9-pumping")
        press(text(R.string.End))
        // The web portal's pages, each "next up" button to the next.
        host.reach(rule, text(R.string.it_easy), "demo-10-recap")
        listOf(R.string.web_portal, R.string.Continue, R.string.Continue, R.string.Continue, R.string.Hardware,
            R.string.Continue, R.string.Continue, R.string.get_quote).forEach { next ->
            repeat(17) { host.frame(rule) }
            press(text(next))
        }
        host.reach(rule, text(R.string.how_many_sites), "demo-11-quote-sites")
        host.tap(rule, "1")
        host.reach(rule, text(R.string.how_tanks), "demo-12-quote-tanks")
        host.tap(rule, "1 - 5")
        listOf(R.string.your_fname to "Wile Coyote", R.string.com_name to "Acme Haulage",
            R.string.email_add to "wile@acme.test").forEach { (title, answer) ->
            host.reach(rule, text(title), "demo-13-quote-${answer.take(4)}")
            rule.onNode(hasSetTextAction()).performTextInput(answer)
            press(text(R.string.Next))
        }
        host.reach(rule, text(R.string.phone_number), "demo-14-quote-phone")
        rule.onNode(hasSetTextAction()).performTextInput("5035550123")
        press(text(R.string.submit))
        host.reach(rule, text(R.string.quoted_title), "demo-15-quote-sent")
        val quote = host.api.received.last { it.path == "submit-quite" }.body
        assertEquals("1", quote.get("sites").asString)
        assertEquals("1 - 5", quote.get("tanks").asString)
        val contact = quote.getAsJsonObject("contact")
        assertEquals("Wile Coyote", contact.get("full_name").asString)
        assertEquals("Acme Haulage", contact.get("company").asString)
        assertEquals("wile@acme.test", contact.get("email").asString)
        assertEquals("5035550123", contact.get("phone_number").asString)
        press(text(R.string.Exit))
        host.reach(rule, text(R.string.weights_and_measures), "demo-16-menu")
    }
}
