package android.fuelcloud.com

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's start as a new user sees it: MainActivity with FuelCloudApp, the stand-ins on this
 * machine. Welcome (splash, then its notification, access and onboarding steps, each passed with
 * its button), then the pump list with the pumps the API stand-in has near the phone's location.
 * Each screen reached is printed with its route and saved under target/screens/.
 */
class AppStartTest : AppTest() {
    @Test
    fun welcomeThenPumpList() {
        host.online()
        rule.waitForIdle()
        println("Screen: ${host.route()} (splash)")
        host.screenshot(rule, "1-welcome")
        assertEquals("Welcome", host.route())

        assertEquals("Welcome", host.reach(rule, text(R.string.allow_notification), "2-welcome-notifications"))
        host.tap(rule, text(R.string.Continue))
        assertEquals("Welcome", host.reach(rule, text(R.string.local_network), "3-welcome-access"))
        host.tap(rule, text(R.string.Continue))
        assertEquals("Welcome", host.reach(rule, text(R.string.start_fueling), "4-welcome-onboarding"))
        host.tap(rule, text(R.string.start_fueling))

        // The pump list asks the API stand-in for the tanks near the phone's location.
        assertEquals("PumpsList", host.reach(rule, text(R.string.Filters), "5-pumps-list"))
        host.waitUntil(rule, "the tank list") { host.api.received.any { it.path == "get-tank-list" } }
        val request = host.api.received.first { it.path == "get-tank-list" }.body
        assertEquals(host.here.latitude, request.get("lat").asDouble, 1e-6)
        assertEquals(host.here.longitude, request.get("lng").asDouble, 1e-6)
        host.reach(rule, "Pump 1", "6-pumps-list-loaded")
        for (pump in listOf("Pump 2", "DEF Meter")) rule.onNodeWithText(pump).assertExists()
    }
}
