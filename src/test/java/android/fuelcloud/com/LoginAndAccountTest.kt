package android.fuelcloud.com

import android.fuelcloud.com.utils.AppSettings
import android.os.Looper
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
import androidx.test.espresso.AppNotIdleException
import androidx.test.espresso.IdlingPolicies
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The phone user's app login (J12): the server's answers to a wrong PIN and a wrong texted code.
 * Each test starts at the app's start, as a user who has not logged in. PhoneLogin holds the
 * login steps through the app's screens.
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

    /** A wrong PIN is refused by the server: its message shows and no code is texted. */
    @Test
    fun wrongPinShowsErrorAndSendsNoCode() {
        user.toPinStep()
        user.type("4321")
        assertEquals("Login", host.reach(rule, "Wrong PIN", "wrong-pin"))
        assertEquals(null, host.api.store.issuedSmsCode(PhoneLogin.ANN_PHONE))
        rule.onNodeWithText(text(R.string.enter_pin)).assertExists()
    }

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
        toPinStep()
        type(ANN_PIN)
        host.reach(rule, text(R.string.enter_smscode), "login-5-sms")
        type(host.api.store.issuedSmsCode(ANN_PHONE)!!)
        host.reach(rule, text(R.string.log_in_faster_with_fingerprint_unlock), "login-6-touch-unlock")
        host.tap(rule, text(R.string.dont_allow))
        // The dashboard loads the user's settings (with the shift) under its loader.
        await("the dashboard greeting Ann") {
            host.route() == "Dashboard" && !AppSettings.isFetchAppSetting &&
                rule.onAllNodesWithText("Ann Driver", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        host.screenshot(rule, "login-7-dashboard")
    }

    /** The login steps up to the PIN: start, pump list, login screen, country and Ann's phone. */
    fun toPinStep() {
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
    }

    /**
     * Waits until [condition] holds (up to 1500 steps of 50 ms on the phone's clock, 10 ms real).
     * Under a loader's spinning indicator Compose does not come idle, so each wait for it is cut
     * short and the main looper runs on (it brings the answer that ends the loader).
     */
    fun await(what: String, condition: () -> Boolean) {
        // Counted in steps: the clock this code reads is Robolectric's.
        var steps = 0
        IdlingPolicies.setMasterPolicyTimeout(1, TimeUnit.SECONDS)
        try {
            while (!condition()) {
                Thread.sleep(10)
                if (steps++ > 1500) {
                    host.screenshot(rule, "waiting-for-${what.replace(' ', '-')}")
                    throw AssertionError("Timed out waiting for $what (on ${host.route()})")
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                try {
                    rule.waitForIdle()
                } catch (e: AppNotIdleException) {
                    // A loader is spinning; the looper above runs on.
                }
            }
        } finally {
            IdlingPolicies.setMasterPolicyTimeout(60, TimeUnit.SECONDS)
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
