package android.fuelcloud.api.network

import android.net.Network
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * Resolves host names on the given network, so that a client bound to Wi-Fi or cellular also
 * looks names up there and not on the default network.
 */
class DNSNETWORK(private val network: Network) : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return network.getAllByName(hostname).toList()
    }
}
