package android.fuelcloud.com

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.epson.epos2.discovery.DeviceInfo
import com.epson.epos2.discovery.Discovery
import com.epson.epos2.printer.Printer

/**
 * The DEF Meter serves two products (tanks 303 and 306 on one LCR register), so its row opens
 * ProductList. With the phone's Wi-Fi off a product asks for the meter's network; the dialogs close
 * with their buttons, and with Wi-Fi on the DEF product leads to Authorize, where Ann's PIN reaches
 * the API's tank login for tank 303.
 */
class ProductListTest : FuelingJobTest() {
    @Test
    fun productLeadsToAuthorize() {
        host.toPumpList(rule)
        host.tap(rule, "DEF Meter")
        assertEquals("ProductList", host.reach(rule, "DEF Tote", "products"))
        rule.onNodeWithText("North Diesel Tote").assertExists()

        val wifi = host.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = false
        host.tap(rule, "DEF Tote")
        host.reach(rule, text(R.string.pls_reconnect_wifi).substringBefore("[]"), "products-wifi-off")
        repeat(17) { host.frame(rule) }
        press(text(R.string.Close))
        // Close tells that the meter's Wi-Fi is not joined (803); its Okay closes that too.
        host.reach(rule, text(R.string.wifi_signal_lost_message), "products-no-wifi")
        repeat(17) { host.frame(rule) }
        press(text(R.string.Okay))
        host.waitUntil(rule, "the dialogs closed") { rule.onAllNodesWithText(text(R.string.Okay)).fetchSemanticsNodes().isEmpty() }

        wifi.isWifiEnabled = true
        defProductWithPin()
        host.waitUntil(rule, "the tank login") { host.api.received.any { it.path == "do-tank-login" } }
        val login = host.api.received.first { it.path == "do-tank-login" }.body
        assertEquals("303", login.get("tank_id").asString)
        assertEquals("139", login.get("relay_id").asString)
    }
}

/**
 * Three wrong PINs lock Pump 1; the pump list's "Admin only" opens Authorize in unlock mode,
 * Bob's admin PIN unlocks it through the API, and Ann's PIN then leads to SelectTarget.
 */
class UnlockPumpTest : FuelingJobTest() {
    @Test
    fun adminUnlocksLockedPump() {
        toPumpList()
        authorise("1111")
        repeat(2) {
            host.reach(rule, text(R.string.try_again), "unlock-wrong-pin-$it", SLOW)
            host.tap(rule, text(R.string.try_again))
            "1111".forEach { host.tap(rule, it.toString()) }
        }
        host.reach(rule, text(R.string.admin_only), "unlock-locked", SLOW)
        host.tap(rule, text(R.string.admin_only))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }

        host.reach(rule, "Pump 1", "unlock-pump-list")
        host.tap(rule, "Pump 1")
        host.reach(rule, text(R.string.admin_only), "unlock-pump-list-locked")
        host.tap(rule, text(R.string.admin_only))
        assertEquals("Authorize", host.reach(rule, text(R.string.admin_pin), "unlock-admin-pin"))
        "9876".forEach { host.tap(rule, it.toString()) }
        host.waitUntil(rule, "the unlock") { host.api.received.any { it.path == "do-unlock-tank" } }
        assertEquals("301", host.api.received.first { it.path == "do-unlock-tank" }.body.get("tank_id").asString)

        host.reach(rule, "5", "unlock-driver-pin")
        "1234".forEach { host.tap(rule, it.toString()) }
        assertEquals("SelectTarget", host.reach(rule, "Truck 1", "unlock-select-target", SLOW))
        assertTrue(host.cb.received.any { it.startsWith("auth_request") })
    }
}

/**
 * Ann (allowed to transfer) switches SelectTarget to "Tank": the API's tank search lists the
 * tanks she can fill; a typed search with no match ends in the app's "no result" message (3106),
 * which its button closes, not in a loading dialog that stays.
 */
class TankSearchTest : FuelingJobTest() {
    @Test
    fun tankSearchEndsInResultOrMessage() {
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "tank-search-select-target", SLOW)
        host.tap(rule, text(R.string.tank))
        host.reach(rule, "Unleaded Tank", "tank-search-targets", SLOW)
        assertEquals("", host.api.received.first { it.path == "do-search-tank" }.body.get("value").asString)

        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        host.tap(rule, "${text(R.string.view_results)} \"zzz\"")
        host.reach(rule, text(R.string.code_3106_title), "tank-search-no-match", SLOW)
        assertEquals("zzz", host.api.received.last { it.path == "do-search-tank" }.body.get("value").asString)
        repeat(17) { host.frame(rule) }
        press(text(R.string.Okay))
        host.waitUntil(rule, "the message closed") {
            rule.onAllNodesWithText(text(R.string.code_3106_title)).fetchSemanticsNodes().isEmpty()
        }
        assertEquals("SelectTarget", host.route())
    }
}

/** Ann's fill on Pump 1 to its receipt (Summary), where Share and Print are. */
abstract class ReceiptJobTest : FuelingJobTest() {
    fun toReceipt() {
        toPumpList()
        authorise()
        startPumping()
        repeat(20) { host.frame(rule) }
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.print), "receipt", SLOW))
    }
}

/**
 * With no printer found, Print goes to Android's print path (a print job); Share hands the
 * receipt as a PDF, through the app's FileProvider, to the system's chooser.
 */
class ReceiptShareAndPrintTest : ReceiptJobTest() {
    @Test
    fun shareAndPrintReceipt() {
        toReceipt()
        repeat(17) { host.frame(rule) }
        press(text(R.string.share))
        var chooser: Intent? = null
        host.waitUntil(rule, "the share") {
            chooser = generateSequence { shadowOf(host.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val file = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.fuelcloud.fillrite.provider", file.authority)
        assertTrue(file.path!!.endsWith(".pdf"))

        repeat(17) { host.frame(rule) }
        press(text(R.string.print))
        host.waitUntil(rule, "the print job") { ShadowRecordingPrintManager.jobs.isNotEmpty() }
    }
}

/** Print with an Epson printer that discovery found: the printer picker, then the printer's job. */
class ReceiptEpsonPrintTest : ReceiptJobTest() {
    /** The Epson printer on the site's network, there before the app starts looking. */
    @get:Rule(order = 1)
    val printer = object : ExternalResource() {
        override fun before() { Discovery.devices += DeviceInfo("TCP:127.0.0.1", "TM-M30") }
        override fun after() = Discovery.devices.clear()
    }

    @Test
    fun printToEpson() {
        toReceipt()
        repeat(17) { host.frame(rule) }
        press(text(R.string.print))
        host.reach(rule, "Epson-Printer", "receipt-printers")
        host.tap(rule, "Epson-Printer")
        host.waitUntil(rule, "the Epson job") { Printer.printed.isNotEmpty() }
        assertEquals("TCP:127.0.0.1", Printer.printed.first())
        assertTrue(ShadowRecordingPrintManager.jobs.isEmpty())
    }
}

/**
 * A network pump: Fleet Pump (tank 307, a VeriFone dispenser on the Yard CloudBox, on the data's
 * Fleet Network) goes from Activate to PumpingNetwork ("all set"), with the fill created in the API;
 * Okay leads back to the pump list.
 */
class NetworkPumpTest : FuelingJobTest() {
    @Test
    fun networkPumpAllSet() {
        toPumpList()
        host.tap(rule, "Fleet Pump")
        assertEquals("Authorize", host.reach(rule, "5", "network-authorize"))
        "1234".forEach { host.tap(rule, it.toString()) }
        host.reach(rule, "Truck 1", "network-select-target", SLOW)
        host.tap(rule, "Truck 1")
        host.reach(rule, text(R.string.Odometer), "network-additional")
        answerAndConfirm("120700")
        assertEquals("Activate", host.reach(rule, text(R.string.active_pump), "network-activate", SLOW))
        press(text(R.string.active_pump))
        assertEquals("PumpingNetwork", host.reach(rule, text(R.string.all_set_fueling), "network-all-set", SLOW))
        val created = host.api.received.last { it.path == "create-transaction" }.body.getAsJsonObject("transaction")
        assertEquals("307", created.get("tank_id").asString)
        assertEquals("Verifone", created.get("source").asString)

        repeat(17) { host.frame(rule) }
        press(text(R.string.Okay))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }
    }
}

/**
 * A "$" preset on Pump 1 (the CB): $7.50 at the tank's $3.75 a gallon with tax reaches the
 * controller as a 2-gallon volume_limit, where the pump stops; the fill the driver ends and submits
 * is those 2 gallons. The preset dialog gets Compose idle under Robolectric at a narrower width only.
 */
@Config(qualifiers = "w320dp-h891dp")
class PresetOnControllerTest : FuelingJobTest() {
    @Test
    fun pricePresetStopsThePump() {
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "preset-select-target", SLOW)
        host.tap(rule, "Truck 1")
        host.reach(rule, text(R.string.Odometer), "preset-additional")
        answerAndConfirm("120600")
        presetInDollars("7.50")
        press(text(R.string.active_pump))

        host.waitUntil(rule, "start_pump on the controller") { host.cb.received.any { it.startsWith("start_pump:") } }
        val start = JsonParser.parseString(host.cb.received.first { it.startsWith("start_pump:") }.substringAfter(":")).asJsonObject
        assertEquals(2.0, start.get("volume_limit").asDouble, 0.001)
        // The controller pumps 2 gallons a second (wall time) and stops at the preset; End then
        // closes a fill of just those 2 gallons.
        Thread.sleep(2_000)
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "preset-summary", SLOW))
        host.waitUntil(rule, "the submitted fill") { host.api.received.any { it.path == "do-submit-transaction" } }
        val submitted = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(2.0, submitted.get("volume").asDouble, 0.01)
    }
}

/**
 * At the meter: a "$" preset of $1.60 on the DEF Tote ($0.32 a litre) reaches the register as
 * 5 litres (LCP 21 04, in hundredths), the volume the app computed, not the typed amount.
 */
@Config(qualifiers = "w320dp-h891dp")
class PresetOnMeterTest : FuelingJobTest() {
    @Test
    fun pricePresetReachesTheMeterAsVolume() {
        host.toPumpList(rule)
        host.tap(rule, "DEF Meter")
        host.reach(rule, "DEF Tote", "meter-preset-products")
        defProductWithPin()
        host.reach(rule, text(R.string.review_details), "meter-preset-additional", SLOW)
        answerAndConfirm("3200")
        presetInDollars("1.60")
        press(text(R.string.active_pump))

        host.waitUntil(rule, "the meter running") { host.lcr.received.any { it.startsWith("24 01") } }
        val preset = host.lcr.received.last { it.startsWith("21 04") }.split(" ").drop(2).joinToString("").toLong(16)
        assertEquals(500.0, preset.toDouble(), 1.0)
    }
}

/** On Activate: the preset dialog, "$", the amount typed, Apply. */
private fun FuelingJobTest.presetInDollars(amount: String) {
    host.reach(rule, text(R.string.preset_volume), "preset-activate", SLOW)
    host.tap(rule, text(R.string.preset_volume))
    host.reach(rule, text(R.string.Apply), "preset-dialog")
    host.tap(rule, "$")
    rule.onNode(hasSetTextAction()).performTextInput(amount)
    host.tap(rule, text(R.string.Apply))
    host.reach(rule, "$$amount", "preset-set")
}

/** The DEF product chosen on ProductList: the phone joins the meter's Wi-Fi, Ann's PIN on Authorize. */
private fun FuelingJobTest.defProductWithPin() {
    host.tap(rule, "DEF Tote")
    host.joinPumpWifi(rule, "LCR_D4E5F6")
    host.waitUntil(rule, "Authorize") { host.route()?.startsWith("Authorize") == true }
    "1234".forEach { host.tap(rule, it.toString()) }
}

/** The driver's question answered with [answer], reviewed and confirmed. */
private fun FuelingJobTest.answerAndConfirm(answer: String) {
    rule.onNode(hasSetTextAction()).performTextInput(answer)
    host.tap(rule, text(R.string.review_details))
    host.reach(rule, text(R.string.Confirm), "question-review")
    host.tap(rule, text(R.string.Confirm))
}

/**
 * SMS-verified tank (Pump 4, tank 308): Ann's phone, her PIN, then the code the API
 * texted her go with the tank login, and she goes on to SelectTarget.
 */
class SmsVerifiedTankTest : FuelingJobTest() {
    @Test
    fun smsCodeLogsIn() {
        toPumpList()
        host.tap(rule, "Pump 4")
        assertEquals("Authorize", host.reach(rule, text(R.string.enter_phonenumber), "sms-phone"))
        PhoneLogin.ANN_PHONE.forEach { key(it) }
        // The company settings give the PIN length; the PIN keypad shows once the app has them.
        host.reach(rule, text(R.string.enter_pin), "sms-pin", SLOW)
        PhoneLogin.ANN_PIN.forEach { key(it) }
        host.reach(rule, text(R.string.enter_sms), "sms-code", SLOW)
        val code = host.api.store.issuedSmsCode(PhoneLogin.ANN_PHONE)!!
        code.forEach { key(it) }
        assertEquals("SelectTarget", host.reach(rule, "Truck 1", "sms-select-target", SLOW))
        val login = host.api.received.last { it.path == "do-tank-login" }.body
        assertEquals("308", login.get("tank_id").asString)
        assertEquals(PhoneLogin.ANN_PHONE, login.get("phone").asString)
        assertEquals(code, login.get("sms_code").asString)
    }

    /** A keypad key: the phone's digits and their hints show as text too, so the key is the one that clicks. */
    private fun key(digit: Char) {
        repeat(17) { host.frame(rule) }
        rule.onNode(hasText(digit.toString()) and hasClickAction()).performClick()
    }
}

/**
 * Second PIN (Pump 2, tank 302, `require_2fa`): after Ann's PIN the app
 * opens its scanner, and the scanned code (starting "FA") goes with the tank login as her second PIN.
 */
class TwoFactorTankTest : FuelingJobTest() {
    @Test
    fun scannedSecondPinLogsIn() {
        toPumpList()
        host.tap(rule, "Pump 2")
        assertEquals("Authorize", host.reach(rule, "5", "2fa-pin"))
        PhoneLogin.ANN_PIN.forEach { host.tap(rule, it.toString()) }
        host.waitUntil(rule, "the scanner") { scanner() != null }
        host.screenshot(rule, "2fa-scanner")
        scan(scanner()!!, "FA2468")
        assertEquals("SelectTarget", host.reach(rule, "Van 7", "2fa-select-target", SLOW))
        val login = host.api.received.last { it.path == "do-tank-login" }.body
        assertEquals("302", login.get("tank_id").asString)
        assertTrue(login.has("second_pin"))
    }

    /** The scanner's camera view, once the screen shows it. */
    private fun scanner(): BarcodeView? {
        fun find(view: View): BarcodeView? = view as? BarcodeView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(rule.activity.window.decorView)?.takeIf { it.isShown }
    }

    /** A decoded frame, handed to the view's result handler as ZXing's decoder thread does. */
    private fun scan(view: BarcodeView, text: String) {
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        val result = BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget()
        host.frame(rule)
    }
}
