/*
 * What the device stand-ins (pump controller CBStandIn, meter LCRStandIn) share: the TCP port a
 * device listens on, and the clock a device keeps.
 */
package android.fuelcloud.stubs.device

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Clock
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Accepts connections on [host]:[port] (0: any free port) until closed and serves each on its own
 * daemon thread; a connection is closed when [serve] returns.
 */
internal class DeviceListener(host: String, port: Int, name: String, serve: (Socket) -> Unit) {
    private val server = ServerSocket(port, 50, InetAddress.getByName(host))
    private val sockets = CopyOnWriteArrayList<Socket>()

    val port: Int get() = server.localPort

    init {
        thread(name = name, isDaemon = true) {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                sockets.add(socket)
                thread(name = "$name-connection", isDaemon = true) {
                    try {
                        serve(socket)
                    } catch (e: IOException) {
                        // The app closed the connection.
                    } finally {
                        sockets.remove(socket)
                        closeQuietly(socket)
                    }
                }
            }
        }
    }

    /** Drops every open connection, as a device that restarts. */
    fun dropConnections() = sockets.forEach { closeQuietly(it) }

    fun close() {
        server.close()
        dropConnections()
    }

    private fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (e: IOException) {
            // Already closed.
        }
    }
}

/**
 * A device keeps real time, so the stand-ins read the JDK's clock rather than
 * System.currentTimeMillis, which a test host such as Robolectric replaces with its own paused
 * clock in the classes it loads.
 */
internal fun wallClockMillis(): Long = Clock.systemUTC().millis()
