package android.fuelcloud.com

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Menu (top right on the pump list), as a driver opens it. */
private fun AppTest.openMenu() {
    host.toPumpList(rule)
    host.tap(rule, text(R.string.Menu))
    assertEquals("Menu", host.reach(rule, text(R.string.weights_and_measures), "menu"))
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
