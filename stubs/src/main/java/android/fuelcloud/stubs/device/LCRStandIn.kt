/*
 * Stands in for the Liquid Controls register (LCR meter) that the app's sockets/lcr/LCRConnection
 * talks to over TCP at the register's ip:port (TankEntity.register). It answers LCP frames
 * "7E | to | from | status | length | data | CRC hi | CRC lo" (CRC-16/XMODEM over to..data)
 * addressed to its node, with reply data [result (0 done), value...]:
 * 20 [field] reads a field, 21 [field, value big-endian] writes the preset (04, 4 bytes) or the
 * no-flow timer (06, 2 bytes), 23 gives [state, switch, printer], 24 [action] runs (1), pauses
 * (2), ends the delivery (3), prints a ticket (4) or ends the shift (5). Numbers go back
 * little-endian, volumes as fixed-point counts by the decimals setting (0: two places, 1: one,
 * 2: none), text NUL-padded. It keeps a meter's state: the volume rises while running and stops at
 * the preset, the totalizer counts what was delivered, and the sale and ticket numbers advance
 * when a delivery ends.
 */
package android.fuelcloud.stubs.device

import java.io.EOFException
import java.io.InputStream
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [port] 0 takes any free port (see [boundPort]). While running, the meter delivers
 * [ratePerSecond] units per second. With [responding] false it takes connections and requests but
 * answers nothing, as a meter that is off the bus.
 */
class LCRStandIn(
    val port: Int,
    val host: String = "127.0.0.1",
    val node: Int = 1,
    val decimals: Int = 0,
    val ratePerSecond: Double = 1.0,
    totalizer: Double = 1000.0,
    saleNumber: Long = 1,
) {
    @Volatile
    var responding = true

    private var listener: DeviceListener? = null
    private val scale = when (decimals) {
        0 -> 100
        1 -> 10
        else -> 1
    }

    private var state = STATE_END_DELIVERY
    private var totalCount = Math.round(totalizer * scale)
    private var saleNumber = saleNumber
    private var ticketNumber = 1L
    private var deliveriesThisShift = 0
    private var shiftStart = wallClockMillis() / 1000
    private var deliveryStart = 0L
    private var presetCount = 0L
    private var noFlowTimer = 0

    /** Volume of the delivery counted before the current run, and when that run began. */
    private var volumeCount = 0L
    private var runSince = 0L

    /** Every request answered, as its data in hex (e.g. "24 01"), in order. */
    val received = CopyOnWriteArrayList<String>()

    val boundPort: Int get() = listener?.port ?: port

    fun start(): LCRStandIn {
        listener = DeviceListener(host, port, "lcr-stand-in-$node") { serve(it) }
        return this
    }

    fun stop() {
        listener?.close()
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        while (true) {
            val request = readFrame(input) ?: continue
            // Frames for another node or with a bad CRC get no answer, as on the bus.
            if (request.to != node || !responding) continue
            val data = synchronized(this) { answer(request.data) }
            received.add(request.data.joinToString(" ") { "%02X".format(it) })
            output.write(frame(request.from, node, request.status, data))
            output.flush()
        }
    }

    private class Request(val to: Int, val from: Int, val status: Int, val data: IntArray)

    /** The next frame; null when its CRC is wrong. */
    private fun readFrame(input: InputStream): Request? {
        while (readByte(input) != FLAG) {
            // Noise between frames.
        }
        val header = IntArray(4) { readByte(input) }
        val data = IntArray(header[3]) { readByte(input) }
        val crc = (readByte(input) shl 8) or readByte(input)
        if (crc(header + data) != crc) return null
        return Request(header[0], header[1], header[2], data)
    }

    private fun readByte(input: InputStream): Int {
        val value = input.read()
        if (value == -1) throw EOFException()
        return value
    }

    private fun answer(request: IntArray): IntArray {
        val args = request.drop(1)
        return when (request.firstOrNull()) {
            OP_READ -> args.firstOrNull()?.let { read(it) }?.let { intArrayOf(DONE) + it } ?: refused()
            OP_WRITE -> if (args.isNotEmpty() && write(args[0], args.drop(1))) intArrayOf(DONE) else refused()
            OP_STATUS -> intArrayOf(DONE, currentState(), SWITCH_RUN, PRINTER_IDLE)
            OP_ACTION -> if (args.isNotEmpty() && action(args[0])) intArrayOf(DONE) else refused()
            else -> refused()
        }
    }

    private fun refused() = intArrayOf(REFUSED)

    private fun read(field: Int): IntArray? = when (field) {
        F_PRESET -> number(presetCount, 4)
        F_NOFLOW_TIMER -> number(noFlowTimer.toLong(), 2)
        F_DECIMALS -> number(decimals.toLong(), 1)
        F_TOTALIZER -> number(totalCount + if (state == STATE_END_DELIVERY) 0L else currentCount(), 4)
        F_FLOW_RATE -> number(if (flowing()) Math.round(ratePerSecond * 60 * scale) else 0, 4)
        F_VOLUME -> number(currentCount(), 4)
        F_SHIFT_START -> number(shiftStart, 4)
        F_DELIVERY_START -> number(deliveryStart, 4)
        F_TICKET_REQUIRED -> number(1, 1)
        F_TICKET_NUMBER -> number(ticketNumber, 4)
        F_SALE_NUMBER -> number(saleNumber, 4)
        F_DELIVERIES_SHIFT -> number(deliveriesThisShift.toLong(), 2)
        F_PRESETS_ALLOWED -> number(1, 1)
        F_SOFTWARE -> text("LCR 1.00")
        F_LANGUAGE -> text("EN 1.00")
        F_TICKET_REV -> text("TKT 1.00")
        F_LAST_CALIBRATED -> text("2026-01-01")
        F_CALIB_NUMBER, F_CALIB_EVENT, F_CONFIG_EVENT -> number(1, 2)
        else -> null
    }

    /** The preset is set between deliveries only; the value comes big-endian. */
    private fun write(field: Int, value: List<Int>): Boolean {
        val number = value.fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xFF) }
        return when {
            field == F_PRESET && value.size == 4 && state != STATE_RUN -> {
                presetCount = number
                true
            }
            field == F_NOFLOW_TIMER && value.size == 2 -> {
                noFlowTimer = number.toInt()
                true
            }
            else -> false
        }
    }

    private fun action(action: Int): Boolean {
        val now = wallClockMillis()
        when (action) {
            ACT_RUN -> {
                if (state == STATE_RUN) return true
                if (state == STATE_END_DELIVERY) {
                    volumeCount = 0
                    deliveryStart = now / 1000
                }
                state = STATE_RUN
                runSince = now
            }
            ACT_PAUSE -> {
                if (state != STATE_RUN) return false
                volumeCount = currentCount()
                state = STATE_STOP
            }
            ACT_END_DELIVERY -> endDelivery()
            ACT_PRINT -> ticketNumber++
            ACT_SHIFT -> {
                endDelivery()
                ticketNumber++
                deliveriesThisShift = 0
                shiftStart = now / 1000
            }
            else -> return false
        }
        return true
    }

    /** An open delivery closes: totals and the sale number advance and its ticket prints. */
    private fun endDelivery() {
        if (state == STATE_END_DELIVERY) return
        volumeCount = currentCount()
        state = STATE_END_DELIVERY
        totalCount += volumeCount
        saleNumber++
        ticketNumber++
        deliveriesThisShift++
        presetCount = 0
    }

    /** While running the volume follows the clock, up to the preset; then the meter stops. */
    private fun currentCount(): Long {
        if (state != STATE_RUN) return volumeCount
        val count = volumeCount + Math.round(ratePerSecond * scale * (wallClockMillis() - runSince) / 1000.0)
        return if (presetCount > 0) minOf(count, presetCount) else count
    }

    private fun flowing() = state == STATE_RUN && (presetCount == 0L || currentCount() < presetCount)

    private fun currentState(): Int {
        if (state == STATE_RUN && !flowing()) {
            volumeCount = currentCount()
            state = STATE_STOP
        }
        return state
    }

    private fun number(value: Long, size: Int) = IntArray(size) { ((value shr (8 * it)) and 0xFF).toInt() }

    private fun text(value: String) = IntArray(TEXT_SIZE) { value.getOrNull(it)?.code ?: 0 }

    companion object {
        const val STATE_RUN = 0
        const val STATE_STOP = 16
        const val STATE_END_DELIVERY = 32
        private const val FLAG = 0x7E
        private const val DONE = 0
        private const val REFUSED = 1
        private const val OP_READ = 0x20
        private const val OP_WRITE = 0x21
        private const val OP_STATUS = 0x23
        private const val OP_ACTION = 0x24
        private const val ACT_RUN = 1
        private const val ACT_PAUSE = 2
        private const val ACT_END_DELIVERY = 3
        private const val ACT_PRINT = 4
        private const val ACT_SHIFT = 5
        private const val SWITCH_RUN = 1
        private const val PRINTER_IDLE = 0
        private const val TEXT_SIZE = 16
        private const val F_PRESET = 0x04
        private const val F_NOFLOW_TIMER = 0x06
        private const val F_DECIMALS = 0x07
        private const val F_TOTALIZER = 0x08
        private const val F_FLOW_RATE = 0x09
        private const val F_VOLUME = 0x0A
        private const val F_SHIFT_START = 0x0B
        private const val F_DELIVERY_START = 0x0C
        private const val F_TICKET_REQUIRED = 0x0D
        private const val F_TICKET_NUMBER = 0x0E
        private const val F_SALE_NUMBER = 0x0F
        private const val F_DELIVERIES_SHIFT = 0x10
        private const val F_PRESETS_ALLOWED = 0x11
        private const val F_SOFTWARE = 0x12
        private const val F_LANGUAGE = 0x13
        private const val F_TICKET_REV = 0x14
        private const val F_LAST_CALIBRATED = 0x15
        private const val F_CALIB_NUMBER = 0x16
        private const val F_CALIB_EVENT = 0x17
        private const val F_CONFIG_EVENT = 0x18

        /** CRC-16/XMODEM: polynomial 0x1021, start 0. */
        fun crc(bytes: IntArray): Int {
            var crc = 0
            for (byte in bytes) {
                crc = crc xor ((byte and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) ((crc shl 1) xor 0x1021) and 0xFFFF else (crc shl 1) and 0xFFFF }
            }
            return crc
        }

        fun frame(to: Int, from: Int, status: Int, data: IntArray): ByteArray {
            val body = intArrayOf(to and 0xFF, from and 0xFF, status and 0xFF, data.size) + data
            val crc = crc(body)
            return (intArrayOf(FLAG) + body + intArrayOf(crc shr 8, crc and 0xFF)).map { it.toByte() }.toByteArray()
        }
    }
}

/**
 * Runs the meter stand-in alone until stopped: `port [node=1 [decimals=0]]`.
 */
fun main(args: Array<String>) {
    val standIn = LCRStandIn(
        port = args.getOrNull(0)?.toInt() ?: 9760,
        node = args.getOrNull(1)?.toInt() ?: 1,
        decimals = args.getOrNull(2)?.toInt() ?: 0,
    ).start()
    println("LCR stand-in node ${standIn.node} on ${standIn.host}:${standIn.boundPort}")
    Thread.currentThread().join()
}
