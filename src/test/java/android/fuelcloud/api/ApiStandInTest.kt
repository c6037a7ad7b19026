package android.fuelcloud.api

import android.app.Application
import android.fuelcloud.api.network.MTLSHelper
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.CreateTransactionResponse
import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.api.resmodel.TankLoginResponse
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.stubs.api.ApiStandIn
import android.fuelcloud.utils.KEY_ENCRYPT_256
import android.fuelcloud.utils.KEY_IV_256
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.contextApplication
import android.location.Location
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's own API client (APIHelperImp over NetworkModule's Retrofit service, TLS and
 * interceptors) against the cloud API stand-in, reached through the server switch CHANGE_BASE.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiStandInTest {
    private lateinit var standIn: ApiStandIn
    private lateinit var api: APIHelperImp

    /** Between Yard North (about 220 m) and Portland Fuel Yard (about 430 m); Eastside is 2 km off. */
    private val here = Location("test").apply { latitude = 45.5270; longitude = -122.6765 }

    @Before
    fun startStandIn() {
        val app = RuntimeEnvironment.getApplication()
        // Set before any call; the history step stores the user token through this context.
        contextApplication = app
        standIn = ApiStandIn.fromDataFile(pinKey = KEY_ENCRYPT_256, pinIv = KEY_IV_256)
        // Port 0 lets the system pick a free port, which changeBase then carries.
        standIn.start(0)
        NetworkModule.CHANGE_BASE = standIn.changeBase
        // Cleared before provideApiHelper runs, so the client is built only after both shared
        // statics are reset.
        MTLSHelper.clearInstance()
        api = APIHelperImp(NetworkModule.provideApiHelper(app))
    }

    @After
    fun stopStandIn() {
        NetworkModule.CHANGE_BASE = ""
        standIn.stop()
    }

    @Test
    fun tanksNearbyPinLoginTransactionAndHistory() = runBlocking {
        // The first call has no app token yet: the app fetches one (3013) and repeats the call.
        val list = api.getTankList("", here, null)
        assertEquals(StatusApi.SUCCESS, list.status)
        val tanks = (list.data as TankListResponse).listTank!!
        assertEquals(listOf("303", "306", "301", "302", "307", "308"), tanks.map { it.id })
        assertTrue(tanks[0].distance < tanks[2].distance)

        val tank = tanks.first { it.id == "301" }
        // doTankLogin gets the relay but not the tank, so the relay is linked back to the tank it
        // came from.
        val relay = tank.listRelay!!.first().apply { tankEntity = tank }

        // A wrong PIN comes first, so error code 3000 and a later success are both checked on the
        // same relay.
        val wrong = api.doTankLogin("", here, relay, 0, "0000", null, null, null)
        assertEquals(StatusApi.ERROR, wrong.status)
        assertEquals(3000, wrong.error?.code)

        val login = api.doTankLogin("", here, relay, 0, "1234", null, null, null)
        assertEquals(StatusApi.SUCCESS, login.status)
        val driver = (login.data as TankLoginResponse).userEntity!!
        assertEquals("Ann Driver", driver.name)
        // Only the vehicles that take the tank's diesel come with the login.
        assertEquals(listOf("601", "603"), driver.vehicles!!.map { it.id })
        // This limit comes with the driver on the same login response.
        assertEquals(200.0, driver.limitUser?.amount?.max)

        // Built from the tank and relay returned above, with vehicle 601, one of the two the login
        // allowed.
        val tran = JSONObject().apply {
            put("driver_id", driver.id)
            put("tank_id", tank.id)
            put("vehicle_id", "601")
            put("type", 1)
            put("serial", relay.serial)
            put("unit", relay.unit)
            put("port", relay.port)
            put("tank_info", JSONObject().put("price", tank.price).put("tax", tank.taxRatePerUnit))
        }
        val created = api.doCreateTransaction("", tran, false, null, "", null)
        assertEquals(StatusApi.SUCCESS, created.status)
        val transactionId = (created.data as CreateTransactionResponse).transactionId
        assertNotNull(transactionId)

        // Carries the id the create step returned, so the submit closes that same transaction,
        // here with 12.5 units at 3.5 and 0.25 tax.
        val finished = TransactionEntity().apply {
            id = transactionId!!
            tankId = tank.id
            driverId = driver.id
            vehicleId = "601"
            serial = relay.serial
            unit = relay.unit
            port = relay.port
            offline = 0
            volume = 12.5
            price = 3.5
            tax = 0.25
        }
        val submitted = api.doSubmitTransaction(finished, null)
        assertEquals(StatusApi.SUCCESS, submitted.status)
        assertEquals(true, (submitted.data as CreateTransactionResponse).transactions!!.single().status)

        // History is the signed-in user's: phone and PIN, then the texted code.
        assertEquals(StatusApi.SUCCESS, api.doUserSmsAuthenticate("1", "5035550101", "1234").status)
        val code = standIn.store.issuedSmsCode("5035550101")
        val session = api.doUserLogin("5035550101", code).data as SmsAuthenticateResponse
        // getTransactionHistory is passed only 1, so the stored token decides whose history comes
        // back.
        UtilsSharePreference.updateUserToken(contextApplication, session.token!!.token!!, session.user!!.id)

        val history = api.getTransactionHistory(1)
        assertEquals(StatusApi.SUCCESS, history.status)
        @Suppress("UNCHECKED_CAST")
        val row = (history.data as List<HistoryTransactionModel>).single { it.id == transactionId }
        assertEquals(12.5, row.volume)
        // The tank, vehicle and driver names are filled in from the ids that were submitted.
        assertEquals("Diesel Tank A", row.tankName)
        assertEquals("Truck 1", row.vehicleName)
        assertEquals("Ann Driver", row.driverName)
    }
}
