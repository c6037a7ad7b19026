package android.fuelcloud.com

import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.UtilsSharePreference
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * The truck-fleet jobs of a signed-in user with an open shift on truck 501 ("Truck 12"). Each test
 * starts the app as it starts after an earlier run in which Ann logged in and started that shift
 * ([StoredShift]), so Welcome goes on to the Dashboard; from there it taps through a job's screens
 * and checks what the job sends to the cloud.
 */
abstract class TruckJobTest : AppTest() {

    @get:Rule(order = 1)
    val session = StoredShift(host)

    /** Welcome passes straight on to the Dashboard of the stored session, with the truck jobs. */
    fun dashboard() {
        host.online()
        assertEquals("Dashboard", host.reach(rule, text(R.string.offload), "truck-0-dashboard"))
    }

    /**
     * The body of the first request to [path] the API stand-in received, waited for as [AppHost.reach]
     * waits for a screen (the phone's clock moving, the app's requests on their own threads).
     */
    fun request(path: String): JsonObject {
        host.waitUntil(rule, path) { host.api.received.any { it.path == path } }
        return host.api.received.first { it.path == path }.body
    }

    /** Types [value] into the step's field and goes on with the step's button. */
    fun enter(value: String, button: Int = R.string.Next) {
        rule.onNode(hasSetTextAction()).performTextInput(value)
        host.frame(rule)
        host.tap(rule, text(button))
        host.frame(rule)
    }
}

/** A load at the rack into compartment 1 of the truck, recorded on the cloud. */
class ManualLoadTest : TruckJobTest() {
    @Test
    fun loadIsSentWithItsVolume() {
        dashboard()
        host.tap(rule, text(R.string.load))
        assertEquals("LoadCompartment", host.reach(rule, "Truck 12 - Compartment 1", "load-1-compartment"))
        host.tap(rule, "Truck 12 - Compartment 1")
        assertEquals("LoadProduct", host.reach(rule, "Unleaded 87", "load-2-product"))
        host.tap(rule, "Diesel")
        assertEquals("LoadVolume", host.reach(rule, text(R.string.volume_amount), "load-3-volume"))
        rule.onNode(hasSetTextAction()).performTextInput("1250.5")
        host.tap(rule, text(R.string.Save))
        val load = request("do-create-manual-load")
        assertEquals(1250.5, load.get("volume").asDouble, 1e-6)
        assertEquals("511", load.get("tank_id").asString)
        assertEquals("883", load.get("product_id").asString)
        assertEquals(session.shiftId, load.get("shift_id").asString)
        assertEquals("LoadSummary", host.reach(rule, "1250.50 gal", "load-4-summary"))
    }
}

/** A drop into a site tank without a pump: price, volume, BOL, review, submit. */
class BulkDeliveryTest : TruckJobTest() {
    @Test
    fun deliveryIsSubmitted() {
        dashboard()
        host.tap(rule, text(R.string.bulk_del))
        assertEquals("BulkDeliverySelectTank", host.reach(rule, "Unleaded Tank", "bulk-1-select-tank"))
        host.tap(rule, "Unleaded Tank")
        assertEquals("BulkDeliveryDetail", host.reach(rule, text(R.string.Next), "bulk-2-price"))
        enter("3.10")
        enter("400")
        host.reach(rule, text(R.string.add_bol), "bulk-3-review")
        host.tap(rule, text(R.string.add_bol))
        enter("4417", R.string.Save)
        host.reach(rule, "4417", "bulk-4-review-bol")
        host.tap(rule, text(R.string.submit))
        val sent = request("do-submit-transaction").getAsJsonArray("transactions")[0].asJsonObject
        assertEquals("302", sent.get("tank_id").asString)
        assertEquals(400.0, sent.get("volume").asDouble, 1e-6)
        val fields = sent.getAsJsonArray("fields").map { it.asJsonObject }
        assertEquals("4417", fields.first { it.has("bol_number") }.get("bol_number").asString)
        assertEquals(3.10, fields.first { it.has("price_per_gallon") }.get("price_per_gallon").asDouble, 1e-6)
        assertEquals(session.shiftId, sent.get("shift_id").asString)
        host.waitUntil(rule, "the summary") { host.route() == "BulkDeliverySummary" }
        host.reach(rule, "4417", "bulk-5-summary")
    }
}

/**
 * Offline: with no network (as NetworkHelper hears it) a bulk delivery into the tank the app
 * kept from an earlier offline delivery is saved on the phone and its summary opens; once the
 * phone is online again it is sent.
 */
class BulkDeliveryOfflineTest : TruckJobTest() {
    @Test
    fun deliveryIsSavedThenSentOnline() {
        // What an earlier offline delivery into the Unleaded Tank left on the phone (updateTanksOffline).
        val kept = Gson().fromJson(host.api.store.tankSite("201846"), TankListResponse::class.java).listTank!!.first { it.id == "302" }
        AppSettings.getInstance().updateTankBulkDelivery(kept, AppSettings.userLogin?.user?.id.orEmpty())
        assertEquals("Dashboard", host.reach(rule, text(R.string.bulk_del), "bulk-offline-0-dashboard"))
        host.tap(rule, text(R.string.bulk_del))
        assertEquals("BulkDeliverySelectTank", host.reach(rule, "Unleaded Tank", "bulk-offline-1-select-tank"))
        host.tap(rule, "Unleaded Tank")
        host.reach(rule, text(R.string.Okay), "bulk-offline-2-offline-count")
        host.tap(rule, text(R.string.Okay))
        assertEquals("BulkDeliveryDetail", host.reach(rule, text(R.string.Next), "bulk-offline-3-price"))
        enter("3.10")
        enter("400")
        host.reach(rule, text(R.string.submit), "bulk-offline-4-review")
        host.tap(rule, text(R.string.submit))
        host.waitUntil(rule, "the summary") { host.route() == "BulkDeliverySummary" }
        host.screenshot(rule, "bulk-offline-5-summary")
        assertTrue(host.api.received.none { it.path == "do-submit-transaction" })
        host.online()
        val sent = request("do-submit-transaction").getAsJsonArray("transactions")[0].asJsonObject
        assertEquals("302", sent.get("tank_id").asString)
        assertEquals(400.0, sent.get("volume").asDouble, 1e-6)
        assertEquals(session.shiftId, sent.get("shift_id").asString)
    }
}

/**
 * The open shift runs out on the server. Back on the dashboard from a job the app reloads the
 * user's settings and, the shift being expired, asks to continue or end it (dialog 12): Continue
 * extends it on the server; once it has run out again, End shift ends it and the dashboard offers
 * a new shift.
 */
class ShiftExpiryTest : TruckJobTest() {
    @Test
    fun expiredShiftIsExtendedThenEnded() {
        dashboard()
        backToDashboardHoursLater(13, "shift-1-expired")
        host.tap(rule, text(R.string.Continue))
        assertEquals(session.shiftId, request("do-extend-shift").get("id").asString)
        host.waitUntil(rule, "the dialog closed") { rule.onAllNodesWithText(text(R.string.end_shift_msg)).fetchSemanticsNodes().isEmpty() }
        host.reach(rule, text(R.string.load), "shift-2-extended")
        backToDashboardHoursLater(26, "shift-3-expired-again")
        host.tap(rule, text(R.string.EndShift))
        assertEquals(session.shiftId, request("do-end-shift").get("id").asString)
        assertEquals("Dashboard", host.reach(rule, text(R.string.Start_shift), "shift-4-ended"))
    }

    /** The server's clock is [hours] on; a job is opened and left, which brings back the dashboard. */
    private fun backToDashboardHoursLater(hours: Long, screen: String) {
        host.serverAheadMs = hours * 3600_000L
        host.tap(rule, text(R.string.load))
        host.reach(rule, "Truck 12 - Compartment 1", "$screen-job")
        PhoneLogin(host, rule).tapTopLeft()
        assertEquals("Dashboard", host.reach(rule, text(R.string.end_shift_msg), screen))
    }
}

/**
 * A delivery from the truck to a customer's site: site, the truck's register, product; the
 * app joins the register (an LCR meter) and has it run, and End product ends the delivery on its
 * summary. The transaction is the shift's.
 */
class TruckDeliveryTest : TruckJobTest() {
    @Test
    fun deliversThroughRegisterToSummary() {
        dashboard()
        host.tap(rule, text(R.string.deliver))
        assertEquals("DeliverySite", host.reach(rule, "Acme Farm Shop", "deliver-1-site"))
        assertEquals(StoredShift.TRUCK, request("get-delivery-site").get("location_id").asString)
        host.tap(rule, "Acme Farm Shop")
        assertEquals("DeliveryRegister", host.reach(rule, "Truck 12 Register", "deliver-2-register"))
        host.tap(rule, "Truck 12 Register")
        assertEquals("DeliveryProduct", host.reach(rule, "Diesel", "deliver-3-product"))
        host.tap(rule, "Diesel")
        host.joinPumpWifi(rule, StoredShift.REGISTER_WIFI)
        assertEquals("Pumping", host.reach(rule, text(R.string.end_product), "deliver-4-pumping", SLOW))
        host.waitUntil(rule, "the register running") { host.truckLcr.received.any { it.startsWith("24 01") } }
        val created = request("user/create-transaction").getAsJsonObject("transaction")
        assertEquals("511", created.get("tank_id").asString)
        assertEquals(session.shiftId, created.get("shift_id").asString)
        press(text(R.string.end_product))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "deliver-5-summary", SLOW))
        assertTrue(host.truckLcr.received.any { it.startsWith("24 03") })
    }
}

/**
 * An offload from compartment 1 of the truck through its register (an LCR meter) into the
 * site's diesel tank: the cloud is asked for the transaction from that compartment, the register
 * runs while the volume rises, and End product opens the offload's summary; ending the offload
 * goes back to the dashboard.
 */
class OffloadTest : TruckJobTest() {
    @Test
    fun offloadsThroughRegisterToSummary() {
        dashboard()
        host.tap(rule, text(R.string.offload))
        assertEquals("OffloadCompartment", host.reach(rule, "Truck 12 - Compartment 1", "offload-1-compartment"))
        host.tap(rule, "Truck 12 - Compartment 1")
        assertEquals("OffloadRegister", host.reach(rule, "Truck 12 Register", "offload-2-register"))
        host.tap(rule, "Truck 12 Register")
        assertEquals("OffloadSelectTank", host.reach(rule, "Diesel Tank A", "offload-3-select-tank"))
        host.tap(rule, "Diesel Tank A")
        host.joinPumpWifi(rule, StoredShift.REGISTER_WIFI)
        assertEquals("OffloadPumping", host.reach(rule, text(R.string.end_product), "offload-4-pumping", SLOW))
        val created = request("user/create-transaction").getAsJsonObject("transaction")
        assertEquals("511", created.get("tank_id").asString)
        assertEquals("LCR", created.get("source").asString)
        host.waitUntil(rule, "the volume rising") { (host.app.pumpService?.pumpActivate?.getVolume() ?: 0.0) > 0.0 }
        press(text(R.string.end_product))
        assertEquals("OffloadSummary", host.reach(rule, text(R.string.end_offload), "offload-5-summary", SLOW))
        assertTrue(host.truckLcr.received.any { it.startsWith("24 03") })
        rule.onNodeWithText(text(R.string.offload_another)).assertExists()
        press(text(R.string.end_offload))
        host.reach(rule, text(R.string.end_load_message), "offload-6-end")
        host.tap(rule, text(R.string.End))
        assertEquals("Dashboard", host.reach(rule, text(R.string.offload), "offload-7-dashboard"))
    }
}

/**
 * What the phone keeps from an earlier run in which Ann logged in (MainViewModel.updateUserLogin:
 * the login reply, the logged flag, the PIN, the user token) and picked truck 501 for a shift
 * (SelectTruckViewModel.selectTruck and MainViewModel.updateShiftLogin: the user's settings with
 * the shift and its truck), and the onboarding seen. The server keeps that run's session and
 * shift too, so both are made there first, as the app's calls made them. Runs after [host] has
 * started the stand-ins and before the activity is launched.
 */
class StoredShift(private val host: AppHost) : TestRule {
    lateinit var shiftId: String

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            store()
            base.evaluate()
        }
    }

    private fun store() {
        val cloud = host.api.store
        cloud.userSmsAuthenticate(JsonObject().apply {
            addProperty("phone", PHONE)
            addProperty("phone_country_code", "1")
            addProperty("pin_6", AES256Util.encrypts(PIN))
        })
        val login = cloud.userLogin(JsonObject().apply {
            addProperty("user_id", PHONE)
            addProperty("sms_code", cloud.issuedSmsCode(PHONE))
        })
        val token = login.getAsJsonObject("token").get("token").asString
        val user = cloud.sessionUser(token)
        val shift = cloud.createShift(user, TRUCK)
        shiftId = shift.get("id").asString
        val gson = Gson()
        val truck = gson.fromJson(cloud.truckSite(user), TankListResponse::class.java).listTank!!.first { it.id == TRUCK }
        val settings = gson.fromJson(cloud.userAppSettings(user), AppSettingResponse::class.java).apply {
            this.shift!!.mSelectTruck = truck
        }

        val appSettings = AppSettings.getInstance()
        val response = gson.fromJson(login, SmsAuthenticateResponse::class.java)
        appSettings.updateAuthenticateResponse(response)
        appSettings.updateLogged(true)
        UtilsSharePreference.updateUserToken(host.app, token, response.user?.id.orEmpty())
        appSettings.updateUserPin(PIN)
        appSettings.updateAppSettingResponse(settings)
        appSettings.showBoardingScreen = true
    }

    companion object {
        const val PHONE = "5035550101"
        const val PIN = "1234"
        const val TRUCK = "501"
        /** The Wi-Fi of the truck's register (the data file's register ssid), which the app joins. */
        const val REGISTER_WIFI = "LCR_TR1200"
    }
}
