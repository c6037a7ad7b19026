/*
 * Builds a single TLS socket factory for mutual TLS. The client key comes from a PKCS12 asset
 * chosen by the base URL, and server certificates go to TrustAllTrustManager. getInstance creates
 * one process-wide instance, and clearInstance drops it so that the next getInstance builds a new
 * one.
 */
package android.fuelcloud.api.network

import android.annotation.SuppressLint
import android.content.Context
import android.fuelcloud.utils.KEY_CERT_PREPROD
import android.fuelcloud.utils.KEY_CERT_PRO
import java.security.KeyStore
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class MTLSHelper(mContext: Context, val baseUrl: String) {
    val trustManager: X509TrustManager =
        TrustAllTrustManager(mContext, baseUrl)
    val sslSocketFactory: SSLSocketFactory

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MTLSHelper? = null

        /**
         * Double-checked creation means the first caller's baseUrl decides the certificate. Later
         * calls return the same instance, whatever baseUrl they pass, until clearInstance is
         * called.
         */
        fun getInstance(mContext: Context, baseUrl: String): MTLSHelper {
            return instance ?: synchronized(this) {
                instance ?: MTLSHelper(mContext, baseUrl)
                    .also { instance = it }
            }
        }

        fun clearInstance() {
            instance = null
        }
    }

    /**
     * Runs during construction, so a failure to load the key store is thrown from the constructor
     * and therefore from getInstance. Passing null as the SecureRandom makes SSLContext use its
     * default source.
     */
    init {
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        sslContext.init(
            keyManagerFromAlias(mContext),
            arrayOf<TrustManager>(trustManager),
            null,
        )
        sslSocketFactory = sslContext.socketFactory
    }

    fun keyManagerFromAlias(mContext: Context): Array<KeyManager> {
        val keyStore = KeyStore.getInstance("PKCS12")
        val keyManagerFactory = KeyManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

        if (baseUrl.startsWith("https://fma.") || baseUrl.startsWith("https://fmafr.")) {
            mContext.resources.assets.open("mobiledevices.p12").use { loadedCert ->
                keyStore.load(loadedCert, KEY_CERT_PRO.toCharArray())
            }

            keyManagerFactory.init(keyStore, KEY_CERT_PRO.toCharArray())
        } else {
            mContext.resources.assets.open("prefmaclient2023.pfx").use { loadedCert ->
                keyStore.load(loadedCert, KEY_CERT_PREPROD.toCharArray())
            }

            keyManagerFactory.init(keyStore, KEY_CERT_PREPROD.toCharArray())
        }

        return keyManagerFactory.keyManagers
    }
}
