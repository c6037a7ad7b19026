package android.fuelcloud.sockets

import android.app.Application
import android.fuelcloud.databases.RegisterEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.DeviceType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.sockets.connections.DeviceManager
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.stubs.device.CBStandIn
import android.fuelcloud.stubs.device.LCRStandIn
import android.fuelcloud.utils.KEY_IV_CB
import android.fuelcloud.utils.MDNSRepository
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The pump controller (CB) and meter (LCR) stand-ins driven through DeviceManager and the
 * connections it creates, reached at the address the relay's data gives (the controller's
 * broadcast "wip", the register's ip/port).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceStandInTest {
    private val running = ArrayList<() -> Unit>()

    @After
    fun stopStandIns() {
        running.forEach { it() }
        MDNSRepository.udpCloudBox.clear()
    }

    /** The outcome of a connect: the device info, or the error. */
    private fun connect(manager: DeviceManager, relay: RelayEntity): Pair<JSONObject?, ResponseError?> {
        val result = CompletableFuture<Pair<JSONObject?, ResponseError?>>()
        manager.startConnectDevice(null, TypeConnect.DRIVER, relay, object : CallBackConnectDevice {
            override fun beginConnectWifi() {}
            override fun onConnectSocketSuccess() {}
            override fun onConnectSuccess(deviceInfo: JSONObject?, flowRates: JSONObject?, list: List<Any?>?) {
                // The pair's first element is the flowRates argument, not deviceInfo; the tests
                // read serial_number and total_volume from it.
                result.complete(flowRates to null)
            }

            override fun onFailed(error: ResponseError?, code: Int?, message: String?, deviceId: String?) {
                // Success yields (json, null) and failure yields (null, error), which is why the
                // tests assert that the error is null first.
                result.complete(null to error)
            }
        })
        // CompletableFuture keeps only its first completion, so a later callback cannot change the
        // result; after 30 seconds get throws TimeoutException.
        return result.get(30, TimeUnit.SECONDS)
    }

    private class StartResult(val error: ResponseError, val code: Int?, val message: String?, val transaction: TransactionEntity?)

    private fun startPump(manager: DeviceManager, relay: RelayEntity, json: JSONObject): StartResult {
        val result = CompletableFuture<StartResult>()
        manager.sendStartPump(relay.relayId, json, object : IResponseCommandErrorCode {
            override fun response(error: ResponseError, errorCode: Int?, message: String?, data: TransactionEntity?) {
                result.complete(StartResult(error, errorCode, message, data))
            }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    /**
     * Sends one command through send with a callback and returns its error and data; the response
     * code is dropped.
     */
    private fun <T> command(send: (IResponseCommand<T>) -> Unit): Pair<ResponseError, T?> {
        val result = CompletableFuture<Pair<ResponseError, T?>>()
        send(object : IResponseCommand<T> {
            override fun response(errorType: ResponseError, data: T?, code: Int?) {
                result.complete(errorType to data)
            }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    /** Polls the pump's volume as the app does until it stops rising; returns every reading. */
    private fun volumes(manager: DeviceManager, relay: RelayEntity, until: Double): List<Double> {
        val readings = ArrayList<Double>()
        var polls = 0
        // Stops after 40 polls, or once the last reading reaches until within 1e-6; with no
        // reading yet the check uses 0.0, and polls whose data or volume is null still count.
        while (polls++ < 40 && (readings.lastOrNull() ?: 0.0) < until - 1e-6) {
            command<TransactionEntity> { manager.sendTransactionDevice(relay.relayId, relay.tankOffset, it) }
                .second?.volume?.let { readings.add(it) }
            Thread.sleep(300)
        }
        return readings
    }

    private fun cbRelay() = RelayEntity().apply {
        relayId = "relay-cb"
        serial = CB_SERIAL
        deviceID = "device-cb"
        unit = 1
        port = 1
        tankEntity = TankEntity().apply { id = "tank-cb"; deviceType = DeviceType.CLOUD_BOX_2.deviceType }
    }

    private fun startCB(): CBStandIn {
        // Port 9760 is fixed because the app dials the controller there.
        val cb = CBStandIn(CB_SERIAL, port = 9760, httpPort = 0, iv = KEY_IV_CB, ratePerSecond = 2.0).start()
        running.add { cb.stop() }
        // The controller's broadcast names its Wi-Fi address; the app dials it on port 9760.
        MDNSRepository.udpCloudBox[CB_SERIAL] = JSONObject().put("wip", "127.0.0.1")
        return cb
    }

    private fun startJson(transID: String, volumeLimit: Double) = JSONObject().apply {
        put("tank_offset", "1")
        put("tank_id", "tank-cb")
        put("driver_id", "driver-1")
        put("volume_auto_send", false)
        // The preset; the CB test expects polling to end at exactly this value.
        put("volume_limit", volumeLimit)
        put("vehicle_id", "999999")
        put("array", JSONArray().put(JSONObject().put("t_offline", 0)))
        // Becomes the id of the transaction that the start returns, as the test asserts with tx-1.
        put("trans_id", transID)
    }

    @Test
    fun cbPumpDispensesToThePresetAndKeepsTheTransaction() {
        val cb = startCB()
        val relay = cbRelay()
        val manager = DeviceManager()
        val (info, error) = connect(manager, relay)
        assertEquals(null, error)
        assertEquals(CB_SERIAL, info!!.getJSONObject("result").getString("serial_number"))

        val started = startPump(manager, relay, startJson("tx-1", 3.0))
        assertEquals(ResponseError.SUCCESS, started.error)
        assertEquals("tx-1", started.transaction!!.id)

        val readings = volumes(manager, relay, 3.0)
        // At least one reading strictly between 0 and 3 shows that dispensing was seen in
        // progress, not only at the preset.
        assertTrue("rises: $readings", readings.any { it > 0.0 && it < 3.0 })
        // Equality with the sorted copy means the readings never decreased.
        assertEquals(readings.sorted(), readings)
        assertEquals(3.0, readings.last(), 1e-6)

        val (endError, ended) = command<TransactionEntity> { manager.sendEndPump(relay.relayId, relay.tankOffset, it) }
        assertEquals(ResponseError.SUCCESS, endError)
        assertEquals("pump_off", ended!!.pumpStatus)
        assertEquals(0, ended.closeReason)

        // After the pump ends, the transaction can still be fetched by id with the full 3.0
        // dispensed, and it is the only one the controller lists.
        val (_, kept) = command<TransactionEntity> { manager.sendGetTransaction(relay.relayId, "tx-1", it) }
        assertEquals(3.0, kept!!.volume!!, 1e-6)
        val (_, all) = command<ArrayList<TransactionEntity>> { manager.sendGetAllTransaction(relay.relayId, it) }
        assertEquals(listOf("tx-1"), all!!.map { it.id })
        assertTrue(cb.received.any { it.startsWith("end_pump") })
    }

    private fun lcrRelay(lcr: LCRStandIn) = RelayEntity().apply {
        relayId = "relay-lcr"
        serial = "LCR000000000001"
        unit = 1
        port = 1
        tankEntity = TankEntity().apply {
            id = "tank-lcr"
            deviceType = DeviceType.LCR.deviceType
            register = RegisterEntity().apply { ip = "127.0.0.1"; port = lcr.boundPort; node = 1 }
        }
    }

    @Test
    fun lcrMeterDeliversThePresetAndEndsTheDelivery() {
        val lcr = LCRStandIn(port = 0, node = 1, decimals = 0, ratePerSecond = 1.0, totalizer = 1000.0).start()
        running.add { lcr.stop() }
        val relay = lcrRelay(lcr)
        val manager = DeviceManager()
        val (info, error) = connect(manager, relay)
        assertEquals(null, error)
        // The totalizer of 1000.0 comes back formatted with two decimals.
        assertEquals("1000.00", info!!.getString("total_volume"))
        val saleNumber = info.getString("lcr_sale_number")

        val started = startPump(manager, relay, JSONObject().put("trans_id", "lcr-1").put("volume_limit", 4.5))
        assertEquals(ResponseError.SUCCESS, started.error)
        // Readings count from this pre-volume, so polling targets 4.5 - preVolume; for example, a
        // pre-volume of 0.5 stops polling at 4.0.
        val preVolume = started.transaction!!.preVolume!!

        val readings = volumes(manager, relay, 4.5 - preVolume)
        assertTrue("rises: $readings", readings.size > 1 && readings.first() < readings.last())
        assertEquals(4.5, preVolume + readings.last(), 1e-6)

        val (endError, ended) = command<TransactionEntity> { manager.sendEndPump(relay.relayId, relay.tankOffset, it) }
        assertEquals(ResponseError.SUCCESS, endError)
        assertEquals("pump_off", ended!!.pumpStatus)
        // 1004.5 is the starting totalizer of 1000.0 plus the 4.5 delivered.
        assertEquals(1004.5, ended.endTotalizer!!, 1e-6)
        // The ended delivery keeps the sale number read at connect time.
        assertEquals(saleNumber, ended.lcrSaleNumber)

        // The ended delivery moved the meter on to the next sale.
        val shift = CompletableFuture<JSONObject?>()
        manager.lcrEndShift(relay.relayId) { shift.complete(it) }
        // lcrEndShift reports the next sale: a connect-time sale number of 7 must come back as 8.
        assertEquals((saleNumber.toLong() + 1).toString(), shift.get(30, TimeUnit.SECONDS)!!.getString("lcr_sale_number"))
    }

    @Test
    fun lcrMeterThatDoesNotAnswerFailsTheConnect() {
        // responding is switched off only after start; the connect must then fail with
        // LCR_ERROR_800 within the 30-second wait.
        val lcr = LCRStandIn(port = 0).start().apply { responding = false }
        running.add { lcr.stop() }
        val (info, error) = connect(DeviceManager(), lcrRelay(lcr))
        assertEquals(null, info)
        assertEquals(ResponseError.LCR_ERROR_800, error)
    }

    companion object {
        private const val CB_SERIAL = "FC0000000012345"
    }
}
