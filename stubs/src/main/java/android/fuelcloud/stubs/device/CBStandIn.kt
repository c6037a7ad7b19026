/*
 * Stands in for the pump controller ("CB", CloudBox) that the app's sockets/cloudbox/CBConnection
 * talks to: a TCP command server (the app always dials port 9760 at the address it finds for the
 * controller's serial, e.g. the "wip" of MDNSRepository.udpCloudBox) and the controller's web
 * pages on the same host (CBWebPages). It keeps one pump controller's state: the session,
 * device and tank settings, pumps that dispense while on, the transactions kept until removed,
 * its error list and log, and an OS/firmware install that steps along once started.
 *
 * Replies are "name:{status, code, message[, result]}" under the session cipher (CBFrames); codes
 * 21 (inactive tank offset) and 33 (pump in use) are the ones the app reads, the others are this
 * stand-in's own numbers.
 */
package android.fuelcloud.stubs.device

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.Socket
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [port] 0 takes any free port (see [boundPort]); [httpPort] 80 is where the app looks for the web
 * pages, 0 any free port, -1 none. [iv] must be the app's KEY_IV_CB. While on, a pump delivers
 * [ratePerSecond] units per second until its volume_limit; each install step takes
 * [installStepMillis]. [fwVersion] is the firmware it reports (the app forces an update below the
 * API's minimum).
 */
class CBStandIn(
    val serial: String,
    val port: Int = 9760,
    val httpPort: Int = 80,
    val host: String = "127.0.0.1",
    iv: String = "",
    val ratePerSecond: Double = 1.0,
    val installStepMillis: Long = 1000,
    deviceType: String = "CB20",
    fwVersion: String = "1.0.0",
) {
    private val frames = CBFrames(serial, iv)
    private val random = SecureRandom()
    private var listener: DeviceListener? = null
    private var web: CBWebPages? = null

    /** Each connection's auth_request opens a session of its own; ended ones are kept to tell them. */
    private val sessionKeys = HashSet<Long>()
    private val earlierKeys = HashSet<Long>()
    private val deviceInfo = JsonObject().apply {
        addProperty("serial_number", serial)
        addProperty("device_type", deviceType)
        addProperty("hw_version", "2.0")
        addProperty("fw_version", fwVersion)
        addProperty("fw_lite_version", "1.0.0")
        addProperty("os_version", "1.0.0")
        addProperty("product_version", "1.0.0")
        addProperty("time_zone", 0)
        addProperty("time_set", false)
    }
    private val tanks = HashMap<Int, JsonObject>()
    private val transactions = LinkedHashMap<String, Transaction>()
    private val errors = ArrayList<JsonObject>()
    private val log = StringBuilder()
    private val uploads = LinkedHashMap<String, Long>()
    /** The uploaded OS package descriptors ("NAME.json") by package name; start_upgrade names one. */
    private val descriptors = HashMap<String, JsonObject>()
    private var upgrade: Upgrade? = null

    /** Every command accepted under the session, in order, as "command" or "command:{json}". */
    val received = CopyOnWriteArrayList<String>()

    val boundPort: Int get() = listener?.port ?: port
    val boundHttpPort: Int get() = web?.port ?: httpPort

    fun start(): CBStandIn {
        listener = DeviceListener(host, port, "cb-stand-in-$serial") { serve(it) }
        if (httpPort >= 0) web = CBWebPages(this, host, httpPort)
        return this
    }

    fun stop() {
        listener?.close()
        web?.stop()
    }

    /** Closes the app's connections, as a Wi-Fi drop would; pumps keep on. */
    fun dropConnections() = listener?.dropConnections()

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        var session = 0L
        while (true) {
            val body = frames.read(input) ?: break
            val reply = synchronized(this) { answer(body, session) } ?: continue
            reply.session?.let { session = it }
            reply.frames.forEach { output.write(it) }
            output.flush()
            if (reply.restart) {
                listener?.dropConnections()
                break
            }
        }
    }

    private class Reply(val frames: List<ByteArray>, val restart: Boolean = false, val session: Long? = null)

    /**
     * A frame under no key of this serial is not for this controller and gets no reply. Only
     * auth_request may come under key 0; a frame under an ended session's key is refused with
     * "session key error" under that key, so its sender can read why. [session] is the key of the
     * connection the frame came on.
     */
    private fun answer(body: ByteArray, session: Long): Reply? {
        val keys = listOf(session, 0L) + earlierKeys
        val key = keys.firstOrNull { frames.decrypt(body, it) != null } ?: return null
        val text = frames.decrypt(body, key)!!
        val command = text.substringBefore(":")
        log("$command ${text.substringAfter(":", "")}")
        if (command == "auth_request" && (key == 0L || key == session)) {
            val next = generateSequence { random.nextInt(Int.MAX_VALUE - 1).toLong() + 1 }
                .first { it !in sessionKeys && it !in earlierKeys }
            if (sessionKeys.remove(session)) earlierKeys.add(session)
            sessionKeys.add(next)
            received.add(text)
            val reply = ok().apply { add("result", JsonObject().apply { addProperty("session_key", next) }) }
            return Reply(listOf(frames.encrypt("auth_request:$reply", key)), session = next)
        }
        if (session !in sessionKeys || key != session) {
            addError(CODE_SESSION, "session key error")
            return Reply(listOf(frames.encrypt("$command:${refusal(CODE_SESSION, "session key error")}", key)))
        }
        received.add(text)
        val data = try {
            text.substringAfter(":", "").takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it).asJsonObject }
                ?: JsonObject()
        } catch (e: Exception) {
            return Reply(listOf(frames.encrypt("$command:${refusal(CODE_BAD_REQUEST, "bad request")}", key)))
        }
        val (name, json) = handle(command, data)
        return Reply(split("$name:$json").map { frames.encrypt(it, key) }, restart = command == "reset")
    }

    /**
     * The replies the app joins until their JSON parses are sent in parts, each long enough for
     * the app's reader (it looks for the end marker only past 48 bytes).
     */
    private fun split(text: String): List<String> {
        if (JOINED.none { text.startsWith(it) } || text.length <= PART) return listOf(text)
        val parts = text.chunked(PART).toMutableList()
        if (parts.last().length < 48) {
            val last = parts.removeAt(parts.lastIndex)
            parts[parts.lastIndex] += last
        }
        return parts
    }

    private fun handle(command: String, data: JsonObject): Pair<String, JsonObject> = when (command) {
        "keep_alive", "link_scan" -> command to ok()
        "get_device_info" -> "device_info" to ok().apply { add("result", deviceInfo.deepCopy()) }
        "set_device_info" -> {
            data.entrySet().forEach { deviceInfo.add(it.key, it.value) }
            if (data.has("epoch_time")) deviceInfo.addProperty("time_set", true)
            "set_device_info" to ok().apply { add("result", deviceInfo.deepCopy()) }
        }
        "set_tank_info" -> {
            val offset = data.int("tank_offset") ?: 0
            tanks[offset] = data.deepCopy()
            "tank_info" to ok().apply { add("result", data.deepCopy()) }
        }
        "get_tank_info" -> {
            val tank = tanks[data.int("tank_offset") ?: 0]
            if (tank == null) "tank_info" to refusal(CODE_INACTIVE_TANK, "tank_offset refers to inactive ID")
            else "tank_info" to ok().apply { add("result", tank.deepCopy()) }
        }
        "start_pump" -> startPump(data)
        "get_pump_volume" -> pumpVolume(data.int("tank_offset") ?: 0)
        "end_pump" -> endPump(data.int("tank_offset") ?: 0)
        "get_transaction", "transaction_resume" -> {
            val transaction = transactions[data.string("transaction_id")]
            if (transaction == null) command to refusal(CODE_NOT_FOUND, "transaction not found")
            else command to ok().apply { add("result", transaction.snapshot()) }
        }
        "get_all_transactions" -> {
            val kept = transactions.values.filter { it.ended }
            command to ok().apply {
                addProperty("transaction_count", kept.size)
                add("transactions", JsonArray().apply {
                    kept.take(data.int("num_trans") ?: kept.size).forEach { add(it.snapshot()) }
                })
            }
        }
        "remove_transaction" -> {
            val id = data.string("id")
            val transaction = transactions[id]
            when {
                transaction == null -> command to refusal(CODE_NOT_FOUND, "transaction not found")
                !transaction.ended -> command to refusal(CODE_IN_USE, "transaction in progress")
                else -> {
                    transactions.remove(id)
                    command to ok()
                }
            }
        }
        "get_error" -> "get_all_errors" to ok().apply {
            add("result", JsonObject().apply {
                addProperty("error_count", errors.size)
                add("errors", JsonArray().apply { errors.drop(data.int("error_index") ?: 0).forEach { add(it) } })
            })
        }
        "delete_all_errors" -> {
            errors.clear()
            command to ok()
        }
        "delete_log" -> {
            if (data.string("delete") == null || data.string("delete") == logName()) log.setLength(0)
            command to ok()
        }
        "start_upgrade" -> startUpgrade(data.string("file_name"))
        "get_upgrade_status" -> {
            val current = upgrade
            if (current == null) command to refusal(CODE_NOT_FOUND, "no upgrade")
            else command to ok().apply { add("result", current.status()) }
        }
        "reset" -> {
            restart()
            command to ok().apply { add("result", deviceInfo.deepCopy()) }
        }
        else -> command to refusal(CODE_BAD_REQUEST, "unknown command")
    }

    /**
     * Opens a transaction on a set tank offset that has none running; it dispenses from now on.
     */
    private fun startPump(data: JsonObject): Pair<String, JsonObject> {
        val offset = data.int("tank_offset") ?: 0
        val tank = tanks[offset]
        val id = data.string("trans_id")?.takeIf { it.isNotEmpty() } ?: "${serial.takeLast(5)}-${wallClockMillis()}"
        val refused = when {
            tank == null || tank.get("tank_active")?.asBoolean == false -> refusal(CODE_INACTIVE_TANK, "tank_offset refers to inactive ID")
            transactions.values.any { it.tankOffset == offset && !it.ended } -> refusal(CODE_IN_USE, "pump already in use")
            transactions.containsKey(id) -> refusal(CODE_BAD_REQUEST, "transaction id already used")
            else -> null
        }
        if (refused != null) {
            addError(refused.get("code").asInt, refused.get("message").asString)
            return "start_pump" to refused
        }
        val now = wallClockMillis()
        val json = JsonObject().apply {
            addProperty("id", id)
            addProperty("tank_offset", offset)
            add("tank_id", data.get("tank_id") ?: tank!!.get("tank_id"))
            listOf("driver_id", "vehicle_id").forEach { key -> data.get(key)?.let { add(key, it) } }
            deviceInfo.get("device_id")?.let { add("device_id", it) }
            addProperty("serial", serial)
            listOf("unit_type", "price", "tax", "kfactor").forEach { key -> tank!!.get(key)?.let { add(key, it) } }
            data.get("array")?.let { add("array", it) }
            addProperty("created", now / 1000)
            addProperty("created_date", utc(now))
            addProperty("start_epoc", now / 1000)
        }
        val noFlow = deviceInfo.get("noflow_timeout")?.asString?.toDoubleOrNull()?.toLong()?.takeIf { it > 0 }
        val transaction = Transaction(json, offset, data.double("volume_limit")?.takeIf { it > 0 }, now, noFlow)
        transactions[id] = transaction
        return "pump_transaction" to ok().apply { add("result", transaction.snapshot()) }
    }

    private fun pumpVolume(offset: Int): Pair<String, JsonObject> {
        val transaction = transactions.values.lastOrNull { it.tankOffset == offset }
            ?: return "pump_volume" to refusal(CODE_NOT_FOUND, "no transaction in progress").apply {
                add("result", JsonObject().apply {
                    addProperty("tank_offset", offset)
                    addProperty("pump_volume", 0.0)
                    addProperty("pump_status", "pump_off")
                })
            }
        return "pump_volume" to ok().apply { add("result", transaction.snapshot()) }
    }

    /** Ends the running transaction of [offset]; an ended one is reported again as it closed. */
    private fun endPump(offset: Int): Pair<String, JsonObject> {
        val transaction = transactions.values.lastOrNull { it.tankOffset == offset }
            ?: return "end_pump" to refusal(CODE_NOT_FOUND, "no transaction in progress")
        transaction.end(wallClockMillis())
        return "final_pump_volume" to ok().apply { add("result", transaction.snapshot()) }
    }

    private fun startUpgrade(fileName: String?): Pair<String, JsonObject> {
        val current = upgrade
        return when {
            fileName == null || (fileName !in uploads && fileName !in descriptors) ->
                "start_upgrade" to refusal(CODE_NOT_FOUND, "file not found")
            current != null && current.fileName == fileName && current.finished() ->
                "start_upgrade" to refusal(CODE_BAD_REQUEST, "upgrade_is_finished")
            current != null && !current.finished() -> "start_upgrade" to refusal(CODE_BAD_REQUEST, "upgrade_in_progress")
            else -> {
                upgrade = Upgrade(fileName, wallClockMillis(), descriptors[fileName]?.string("version"))
                "start_upgrade" to ok()
            }
        }
    }

    /**
     * A reset restarts the controller: running pumps close, the session ends (every connection
     * drops after the reply) and a finished install is done with: the controller runs the OS
     * version its package's descriptor named.
     */
    private fun restart() {
        val now = wallClockMillis()
        transactions.values.filter { !it.ended }.forEach { it.end(now) }
        earlierKeys.addAll(sessionKeys)
        sessionKeys.clear()
        val installed = upgrade?.takeIf { it.finished() }
        if (installed != null) {
            installed.osVersion?.let { deviceInfo.addProperty("os_version", it) }
            upgrade = null
        }
    }

    /** A file taken by the web pages; an OS package's descriptor is kept for its version. */
    internal fun acceptUpload(fileName: String, content: String) = synchronized(this) {
        uploads[fileName] = content.length.toLong()
        if (fileName.endsWith(".json")) {
            descriptors[fileName.removeSuffix(".json")] = JsonParser.parseString(content).asJsonObject
        }
        log("upload $fileName ${content.length}")
    }

    /**
     * A firmware file taken on upload.htm: the controller restarts on it (connections drop, the
     * session ends) and reports the version the file's name carries, as the app names it
     * ("3.54.80.bin").
     */
    internal fun restartOnFirmware(fileName: String) {
        synchronized(this) {
            VERSION.find(fileName)?.let { deviceInfo.addProperty("fw_version", it.value) }
            restart()
        }
        listener?.dropConnections()
    }

    internal fun logName() = "cb_${serial.takeLast(5)}.log"

    internal fun logText() = synchronized(this) { log.toString() }

    internal fun password() = "Cloud_${if (serial.length <= 5) serial else serial.takeLast(5)}"

    private fun log(line: String) {
        log.append(utc(wallClockMillis())).append(' ').append(line).append('\n')
    }

    /** A fault the controller records in its error list (a test can give it one, as a pump would). */
    fun addError(code: Int, message: String) = synchronized(this) {
        errors.add(JsonObject().apply {
            addProperty("error_code", code)
            addProperty("message", message)
            addProperty("epoch_time", wallClockMillis() / 1000)
        })
    }

    /**
     * One dispense; the volume follows the clock while on and stops at [preset]. From then no fuel
     * flows, and after [noFlowSeconds] (the device's noflow_timeout) the controller closes it with
     * the no-flow reason; until then its no_flow_timer counts down.
     */
    private inner class Transaction(
        val json: JsonObject, val tankOffset: Int, val preset: Double?, val startMillis: Long, val noFlowSeconds: Long?,
    ) {
        private var endMillis: Long? = null
        private var closeReason = 0
        val ended: Boolean get() = noFlowLeft(wallClockMillis()).let { endMillis != null }

        fun end(now: Long) {
            if (endMillis == null) endMillis = now
        }

        /** The seconds left before a no-flow close, or null without a no-flow timeout. */
        private fun noFlowLeft(now: Long): Long? {
            val timeout = noFlowSeconds ?: return null
            val flowEnd = preset?.let { startMillis + (it / ratePerSecond * 1000).toLong() } ?: return timeout
            val left = timeout - maxOf(0L, now - flowEnd) / 1000
            if (left <= 0 && endMillis == null) {
                end(flowEnd + timeout * 1000)
                closeReason = NO_FLOW
            }
            return left.coerceAtLeast(0)
        }

        private fun volume(now: Long): Double {
            val delivered = ratePerSecond * ((endMillis ?: now) - startMillis) / 1000.0
            return Math.round(minOf(delivered, preset ?: Double.MAX_VALUE) * 1000) / 1000.0
        }

        fun snapshot(): JsonObject {
            val now = wallClockMillis()
            val noFlow = noFlowLeft(now)
            val volume = volume(now)
            return json.deepCopy().apply {
                if (!ended) noFlow?.let { addProperty("no_flow_timer", it) }
                addProperty("pump_volume", volume)
                addProperty("pump_rate", if (!ended && (preset == null || volume < preset)) ratePerSecond else 0.0)
                addProperty("pump_status", if (ended) "pump_off" else "pump_on")
                endMillis?.let {
                    addProperty("end_epoc", it / 1000)
                    addProperty("close_reason", closeReason)
                }
            }
        }
    }

    /** An install of an uploaded file, one step per [installStepMillis]. */
    private inner class Upgrade(val fileName: String, val startMillis: Long, val osVersion: String?) {
        private fun elapsedSteps() = ((wallClockMillis() - startMillis) / installStepMillis).toInt()

        fun finished() = elapsedSteps() >= INSTALL_STEPS

        fun status() = JsonObject().apply {
            val steps = elapsedSteps().coerceAtMost(INSTALL_STEPS)
            addProperty("error_code", 0)
            addProperty("current_step", (steps + 1).coerceAtMost(INSTALL_STEPS))
            addProperty("total_step", INSTALL_STEPS)
            addProperty("progress", steps * 100 / INSTALL_STEPS)
            addProperty("upgrade_status", if (finished()) "finish" else "installing")
        }
    }

    private fun ok() = JsonObject().apply {
        addProperty("status", true)
        addProperty("code", 0)
        addProperty("message", "ok")
    }

    private fun refusal(code: Int, message: String) = JsonObject().apply {
        addProperty("status", false)
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeIf { it.isJsonPrimitive }

    private fun JsonObject.string(key: String) = value(key)?.asString

    /** The app sends tank_offset as a number or, in start_pump, as text. */
    private fun JsonObject.int(key: String) = value(key)?.asString?.toDoubleOrNull()?.toInt()

    private fun JsonObject.double(key: String) = value(key)?.asString?.toDoubleOrNull()

    private fun utc(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    companion object {
        const val CODE_INACTIVE_TANK = 21
        const val CODE_IN_USE = 33
        const val CODE_SESSION = 40
        const val CODE_BAD_REQUEST = 41
        const val CODE_NOT_FOUND = 44
        /** The close reason of a fill ended by the no-flow timer (one of those the app reads as no flow). */
        const val NO_FLOW = 2
        private const val INSTALL_STEPS = 4
        private const val PART = 1000
        private val VERSION = Regex("\\d+(\\.\\d+)+")
        private val JOINED = listOf("get_all_errors", "get_all_transactions", "get_transaction", "final_pump_volume")
    }
}

/**
 * Runs the controller stand-in alone until stopped:
 * `serial [port=9760 [httpPort=80 [iv=""]]]`.
 */
fun main(args: Array<String>) {
    val standIn = CBStandIn(
        serial = args.getOrElse(0) { "0000000000000001" },
        port = args.getOrNull(1)?.toInt() ?: 9760,
        httpPort = args.getOrNull(2)?.toInt() ?: 80,
        iv = args.getOrElse(3) { "" },
    ).start()
    println("CB stand-in for ${standIn.serial} on ${standIn.host}:${standIn.boundPort}, web pages on port ${standIn.boundHttpPort}")
    Thread.currentThread().join()
}
