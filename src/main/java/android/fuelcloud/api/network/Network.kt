/*
 * Builds the OkHttp client and Retrofit builder used for API calls, plus a lookup of a local IPv4
 * address. createNetworkClient passes httpClient's result into retrofitClient. httpClient may
 * first tie sockets and DNS lookups to one network chosen from NetworkHelper's fields. It then
 * always adds 30-second timeouts, the interceptor chain, retry on connection failure and
 * MTLSHelper's TLS setup. The network is read when the client is built, so a client keeps it until
 * a new one is built.
 */
package android.fuelcloud.api.network

import android.content.Context
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.net.ConnectivityManager
import android.net.Network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lenient parsing accepts loosely formed JSON that strict Gson rejects; both converters in
 * retrofitClient share this instance.
 */
@JvmField
val altGson: Gson = GsonBuilder()
    .setLenient()
    .create()

internal fun createNetworkClient(
    baseUrl: String,
    context: Context,
    includeTempToken: Boolean = false
): Retrofit.Builder {
    // includeTempToken lands in httpClient's third parameter, includeCache, so this flag decides
    // whether network binding runs.
    return retrofitClient(
        baseUrl,
        httpClient(
            context,
            baseUrl,
            includeTempToken
        )
    )
}

internal fun httpClient(
    context: Context,
    baseUrl: String,
    includeCache: Boolean = true,
    logLever: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
): OkHttpClient {

    val client = OkHttpClient.Builder()

    // Bind the client to a specific network: wifi first, then cellular, then ethernet, else the active one
    if (includeCache) {
        var networkbind: Network? = null

        //compare socket with wifi, cellular
        val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // The local copy lets the null check and the assignment see the same value.
        val networkWifiTemp = NetworkHelper.networkWifi
        if (NetworkHelper.isWifiInternet && networkWifiTemp != null) {
            networkbind = networkWifiTemp
            DebugLog.writeInstabugLog("Call API WIFI:" + networkbind!! + " ||Name" + NetworkHelper.mCurrentWifiName)
        } else {
            val networkCellularTemp = NetworkHelper.networkCellular
            if (networkCellularTemp != null) {
                networkbind = networkCellularTemp
                DebugLog.writeInstabugLog("Call API 3G:" + networkbind!!)
                try {
                    // bindProcessToNetwork affects every socket the process opens afterwards, not
                    // only this client; the wifi and ethernet branches skip it. A RuntimeException
                    // is logged, and the per-client binding below still runs.
                    connectivityManager?.bindProcessToNetwork(NetworkHelper.networkCellular)
                } catch (e: java.lang.RuntimeException) {
                    e.printStackTrace()
                }
            } else {
                val networkEthernetTemp = NetworkHelper.networkEthernet
                if (networkEthernetTemp != null) {
                    DebugLog.writeInstabugLog("Call API EtherNet")
                    networkbind = networkEthernetTemp
                }
            }
        }
        if (networkbind != null) {
            try {
                DebugLog.writeInstabugLog("Call API:" + networkbind!!)
                // The socket factory and a DNSNETWORK built from the same network tie both
                // connections and name lookups to it; on an exception the builder keeps its
                // defaults.
                client
                    .socketFactory(networkbind.socketFactory)
                    .dns(DNSNETWORK(networkbind))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (connectivityManager != null) {
                // Reached only when NetworkHelper holds no usable wifi, cellular or ethernet
                // network; the active one is then bound process-wide and to this client.
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    try {
                        DebugLog.writeInstabugLog("Call API activeNetwork:" + activeNetwork!!)
                        try {
                            connectivityManager.bindProcessToNetwork(activeNetwork)
                        } catch (e: java.lang.RuntimeException) {
                            e.printStackTrace()
                        }
                        client
                            .socketFactory(activeNetwork.socketFactory)
                            .dns(DNSNETWORK(activeNetwork))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    DebugLog.writeInstabugLog("Call API -----")
                }
            } else {

                DebugLog.writeInstabugLog("Call API -----")
            }
        }
    }

    client.connectTimeout(30, TimeUnit.SECONDS)
    client.readTimeout(30, TimeUnit.SECONDS)
    client.writeTimeout(30, TimeUnit.SECONDS)
    // OkHttp runs application interceptors in the order added, so the logger sees the request as
    // GzipInterceptor passes it on, and Instabug's interceptor runs last.
    client.addInterceptor(GzipInterceptor(context))
    val interceptor = HttpLoggingInterceptor(APiLogger())
    interceptor.level = logLever
    client.addInterceptor(interceptor)
    client.addInterceptor(InstabugOkhttpInterceptor())
    client.retryOnConnectionFailure(true)

    // security
    val mtls = MTLSHelper.getInstance(context, baseUrl)
    // The socket factory and its matching trust manager come from the MTLSHelper instance for this
    // baseUrl and are set as a pair.
    client.sslSocketFactory(mtls.sslSocketFactory, mtls.trustManager)

    // Now build client
    return client.build()
}

/**
 * Retrofit asks converter factories in the order added, so DataResponseConverterFactory gets first
 * chance at each type and Gson handles the rest.
 */
fun retrofitClient(baseUrl: String, client: OkHttpClient): Retrofit.Builder =
    Retrofit.Builder()
        .addConverterFactory(DataResponseConverterFactory(altGson))
        .addConverterFactory(GsonConverterFactory.create(altGson))
        .baseUrl(baseUrl)
        .client(client)

/**
 * Returns the first non-loopback IPv4 address of the first interface whose name contains
 * networkName, e.g. "wlan" matches "wlan0"; other interfaces are only logged. Returns null if
 * nothing matches or enumeration throws.
 */
fun getLocalIpAddress( networkName : String  = "wlan"): String? {
    try {
        val en = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val intf = en.nextElement()
            // Check network name
            DebugLog.e("network:"+intf.name+" ||displayName: "+intf.displayName + " || Check:"+networkName)
            if (intf.name == networkName || intf.name.contains(networkName)) {
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress()
                    }
                }
            } else {
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        DebugLog.e("Name:"+intf.name+" ||displayName: "+intf.displayName + " ||IP:"+inetAddress.getHostAddress() )
                    }
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return null
}
