/*
 * Stand-in for the cloud API (not the real server): a small HTTPS server on 127.0.0.1 that answers
 * every path of the app's APIService (api/APIService.kt) from the data file cloud-data.json and
 * from what earlier requests stored (CloudStore). Replies use the envelope the app's converter
 * reads ({"status": true, "data": ...} or {"status": false, "error": {"code", "message"}}).
 *
 * The app reaches it through its own server switch: NetworkModule.CHANGE_BASE = "127.0.0.1:PORT/"
 * turns the base URL into https://127.0.0.1:PORT/.fuelcloud.com/api/v2/, so every path is taken
 * after its "api/v2/". The certificate (standin-tls.p12 beside this class) is self-signed for
 * 127.0.0.1; the app's TrustAllTrustManager accepts it as it accepts any server certificate.
 *
 * Start for a run of the app:
 *   java -cp "stubs/target/classes:$(cat app/target/whole-tree.cp)" android.fuelcloud.stubs.api.ApiStandInKt 8443 [--pump RELAY_ID=HOST:PORT ...]
 */
package android.fuelcloud.stubs.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.MultipartReader
import okio.buffer
import okio.source

/** One request as it arrived: its path after api/v2/ and its JSON body (or form fields). */
class ReceivedRequest(val method: String, val path: String, val body: JsonObject)

/**
 * The server. [store] holds the data and the state; [start] binds 127.0.0.1 on a port (0: a free
 * one). Every request is kept in [received], so a test can see what the app sent.
 */
class ApiStandIn(val store: CloudStore) {
    private var server: HttpsServer? = null
    private var executor: ExecutorService? = null
    private val gson = GsonBuilder().serializeNulls().create()

    val received: MutableList<ReceivedRequest> = java.util.Collections.synchronizedList(ArrayList())

    val port: Int get() = server?.address?.port ?: 0

    /** The value of NetworkModule.CHANGE_BASE that points the app at this server. */
    val changeBase: String get() = "127.0.0.1:$port/"

    fun start(port: Int = 0): Int {
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            ApiStandIn::class.java.getResourceAsStream("standin-tls.p12").use { load(it, PASSWORD) }
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            setExecutor(pool)
            start()
        }
        executor = pool
        return this.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val fullPath = exchange.requestURI.path
        if (!fullPath.contains(API)) return send(exchange, 404, failure(ApiError(404, "Not found")))
        val path = fullPath.substringAfter(API)
        store.filesBase = "https://127.0.0.1:$port" + fullPath.substringBefore(API) + API + FILES
        val method = exchange.requestMethod
        if (method != (if (path in GET_PATHS || path.startsWith(FILES)) "GET" else "POST")) {
            return send(exchange, 405, failure(ApiError(405, "Method not allowed")))
        }
        val reply = try {
            if (path.startsWith(FILES)) {
                val bytes = store.packageFile(path.removePrefix(FILES), exchange.requestHeaders.getFirst("auth-download-file"))
                exchange.responseHeaders.set("Content-Type", "application/octet-stream")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                return exchange.responseBody.use { it.write(bytes) }
            }
            val body = if (path == "device/report-issue" || path == "device/upload-log") readForm(exchange) else readJson(exchange)
            received.add(ReceivedRequest(method, path, body))
            if (path != "get-fc-token") store.checkFcToken(exchange.requestHeaders.getFirst("fc-api-token"))
            success(answer(exchange, path, body))
        } catch (e: ApiError) {
            // A download that fails is an HTTP failure, as the downloader checks.
            if (path.startsWith(FILES)) return send(exchange, e.code, failure(e))
            failure(e)
        } catch (e: Exception) {
            e.printStackTrace()
            return send(exchange, 500, failure(ApiError(701, "Stand-in failed: $e")))
        }
        send(exchange, 200, reply)
    }

    /** The reply's data for [path]; the user's calls first check the Session-Token. */
    private fun answer(exchange: HttpExchange, path: String, body: JsonObject): JsonElement {
        val token = exchange.requestHeaders.getFirst("Session-Token")
        val user by lazy { store.sessionUser(token) }
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        return when (path) {
            "get-fc-token" -> store.newFcToken(body.s("app_uuid"), body.s("hash_token"))
            "get-countries-list" -> store.countries()
            "get-tank-list" -> store.tankList(body, null)
            "user/get-tank-list" -> store.tankList(body, user)
            "do-tank-login" -> store.tankLogin(body, null)
            "user/do-tank-login" -> store.tankLogin(body, user)
            "do-unlock-tank" -> store.unlockTank(body)
            "get-tank-transfer" -> store.tankTransfer(body)
            "do-search-tank" -> store.searchTank(body)
            "do-search-vehicle" -> store.searchVehicle(body)
            "create-transaction" -> store.createTransaction(body, null)
            "user/create-transaction" -> store.createTransaction(body, user)
            "update-transaction-process" -> store.updateTransactionProcess(body)
            "do-submit-transaction" -> store.submitTransactions(body)
            "get-company-settings" -> store.companySettings(body.s("tank_id"), body.s("phone"))
            // The same path serves the PIN length of the login screen (a phone, no session) and
            // the signed-in user's settings.
            "user/app-settings" ->
                if (!store.hasSession(token) && body.has("phone")) store.pinLength(body.s("phone"), body.s("phone_country_code"))
                else store.userAppSettings(user)
            "app-settings" -> store.orgSettings()
            "do-sms-authenticate" -> store.smsAuthenticate(body)
            "do-user-tank-login-send-sms" -> store.userTankLoginSendSms(user, body.s("tank_id"))
            "get-user-pin-length" -> store.pinLength(body.s("phone"), body.s("phone_country_code"))
            "do-user-sms-authenticate" -> store.userSmsAuthenticate(body)
            "do-user-login" -> store.userLogin(body)
            "do-refresh-token" -> store.refreshToken(body.s("user_id"))
            "get-user-profile" -> store.profile(user, token)
            "do-update-user-app-settings" -> store.updateUserAppSettings(user, body)
            "get-truck-site" -> store.truckSite(user)
            "do-create-shift" -> store.createShift(user, body.s("truck_id"))
            "do-extend-shift" -> store.extendShift(user, body.s("id"))
            "do-end-shift" -> store.endShift(user, body.s("id"))
            "get-tank-site" -> user.let { store.tankSite(body.s("location_id")) }
            "do-clear-inventory" -> store.clearInventory(user, body)
            "get-truck-product-list" -> user.let { store.truckProducts(body.s("value")) }
            "do-create-manual-load" -> store.createManualLoad(user, body)
            "get-delivery-site" -> store.deliverySites(user, body)
            "get-delivery-pump" -> user.let { store.deliveryPumps(body.s("location_id")) }
            "get-transaction-history" -> store.history(user, body.s("page")?.toIntOrNull())
            "get-shift-summary" -> store.shiftSummary(user, body.s("shift_id"))
            "get-user-site-list" -> store.userSiteList(user, body)
            "get-port-audit-log" -> store.portAuditLog(body.s("unit")?.toIntOrNull(), body.s("port")?.toIntOrNull(), body.s("device_id"))
            "submit-device-log" -> store.submitDeviceLog(body)
            "update-firmware" -> store.updateFirmware(body)
            "get-latest-package" -> store.latestPackage()
            "get-beta-latest-package" -> store.betaPackage(
                query["device_type"], query["hw"], exchange.requestHeaders.getFirst("auth-download-file")
            )
            "get-all-error-code" -> store.errorCodes()
            "submit-quite" -> store.submitQuote(body)
            "device/report-issue" -> {
                val photo = body.obj("media[]")
                store.reportProblem(
                    body.s("location_id"), body.s("note"), body.s("device"), photo.s("file_name"),
                    photo.s("bytes")?.let { java.util.Base64.getDecoder().decode(it) }
                )
            }
            // A controller's log file (parts serial and log) that the app pulled from the pump.
            "device/upload-log" -> store.submitDeviceLog(body)
            else -> throw ApiError(404, "Unknown path $path")
        }
    }

    private fun readJson(exchange: HttpExchange): JsonObject {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        return try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            throw ApiError(400, "Body is not JSON")
        }
    }

    /** The multipart form of a problem report; a file part is kept as its name and bytes. */
    private fun readForm(exchange: HttpExchange): JsonObject {
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "Not a multipart form")
        val form = JsonObject()
        MultipartReader(exchange.requestBody.source().buffer(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val bytes = part.body.readByteArray()
                if (fileName == null) form.addProperty(name, bytes.toString(Charsets.UTF_8))
                else form.add(name, JsonObject().apply {
                    addProperty("file_name", fileName)
                    addProperty("bytes", java.util.Base64.getEncoder().encodeToString(bytes))
                })
            }
        }
        return form
    }

    private fun success(data: JsonElement) = JsonObject().apply {
        addProperty("status", true)
        add("data", data)
    }

    private fun failure(e: ApiError) = JsonObject().apply {
        addProperty("status", false)
        add("error", store.errorJson(e))
    }

    private fun send(exchange: HttpExchange, code: Int, reply: JsonObject) {
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val API = "api/v2/"
        private const val FILES = "files/"
        private val PASSWORD = "standin".toCharArray()
        private val GET_PATHS = setOf("get-countries-list", "get-beta-latest-package")

        /**
         * A stand-in on the data file shipped beside this class. [pinKey]/[pinIv] are the app's
         * KEY_ENCRYPT_256/KEY_IV_256 ("" in utils/Constants.kt, hence the defaults).
         */
        fun fromDataFile(
            pumpAddresses: Map<String, String> = emptyMap(),
            pinKey: String = "",
            pinIv: String = "",
            clock: () -> Long = ::serverTime,
        ): ApiStandIn {
            val data = ApiStandIn::class.java.getResourceAsStream("cloud-data.json")!!
            return InputStreamReader(data, Charsets.UTF_8).use {
                ApiStandIn(CloudStore(it, pinKey, pinIv, pumpAddresses, clock))
            }
        }
    }
}

/**
 * Starts the stand-in for a run of the app: the first argument is the port (default 8443), each
 * "--pump RELAY_ID=HOST:PORT" points a relay at the address its device stand-in listens on.
 */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8443
    val pumps = args.toList().windowed(2).filter { it[0] == "--pump" }
        .associate { it[1].substringBefore("=") to it[1].substringAfter("=") }
    val standIn = ApiStandIn.fromDataFile(pumps)
    standIn.start(port)
    println("Cloud API stand-in on https://127.0.0.1:${standIn.port}/api/v2/ (set NetworkModule.CHANGE_BASE = \"${standIn.changeBase}\")")
    Thread.currentThread().join()
}
