package android.fuelcloud.api.network

import android.annotation.SuppressLint
import android.content.Context
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Accepts every server certificate: the API is reached with a client certificate (mTLS, see
 * MTLSHelper), and the server certificate is not checked. context and baseUrl are those of the
 * MTLSHelper that owns it.
 */
@SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
class TrustAllTrustManager(val context: Context, val baseUrl: String) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
