/*
 * Stands in for the pump controller's own web server, which the app reaches at the controller's
 * address (sockets/cloudbox/CBConnection): POST /upload.htm takes a firmware file (part
 * "md5file"), POST /upload/mobile/swupdate an OS package file (parts fc-cb-os, fc-cb-fw,
 * fc-cb-json), both behind Basic auth admin:Cloud_<last five of the serial>; GET /getlog gives
 * the controller's log as a file named in Content-Disposition. The controller restarts on an
 * uploaded firmware once it has answered; uploaded OS files are installed with start_upgrade.
 */
package android.fuelcloud.stubs.device

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64

internal class CBWebPages(private val standIn: CBStandIn, host: String, port: Int) {
    private val server = HttpServer.create(InetSocketAddress(host, port), 0)

    val port: Int get() = server.address.port

    init {
        server.createContext("/upload.htm") { exchange ->
            upload(exchange, "Upload successful").forEach { standIn.restartOnFirmware(it) }
        }
        server.createContext("/upload/mobile/swupdate") { upload(it, "{\"status\":true,\"message\":\"uploaded\"}") }
        server.createContext("/getlog") { getLog(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    /** The names of the files taken. */
    private fun upload(exchange: HttpExchange, answer: String): List<String> {
        val login = "Basic " + Base64.getEncoder().encodeToString("admin:${standIn.password()}".toByteArray(Charsets.UTF_8))
        val body = exchange.requestBody.readBytes()
        when {
            exchange.requestMethod != "POST" -> send(exchange, 405, "method not allowed")
            exchange.requestHeaders.getFirst("Authorization") != login -> send(exchange, 401, "unauthorized")
            else -> {
                val files = fileParts(body)
                files.forEach { (name, content) -> standIn.acceptUpload(name, content) }
                if (files.isEmpty()) send(exchange, 400, "no file") else send(exchange, 200, answer)
                return files.map { it.first }
            }
        }
        return emptyList()
    }

    private fun getLog(exchange: HttpExchange) {
        exchange.responseHeaders.add("Content-Disposition", "attachment; filename=${standIn.logName()}")
        send(exchange, 200, standIn.logText())
    }

    /**
     * The file name and content (bytes as ISO-8859-1 text) of each file part of a multipart body;
     * the boundary is read from the body's first line, whatever Content-Type header came with it.
     */
    private fun fileParts(body: ByteArray): List<Pair<String, String>> {
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = text.substringBefore("\r\n").takeIf { it.startsWith("--") } ?: return emptyList()
        return text.split(boundary).mapNotNull { part ->
            val headers = part.substringBefore("\r\n\r\n", "")
            val fileName = FILE_NAME.find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            fileName to content
        }
    }

    private fun send(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val FILE_NAME = Regex("filename=\"([^\"]*)\"")
    }
}
