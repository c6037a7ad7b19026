/*
 * OkHttp interceptor that adds gzip, build and OS headers, plus any stored session and API tokens,
 * to each request it handles. It then decompresses successful gzip responses itself. Any exception
 * while building or sending the request becomes a synthetic response with code 701, so callers
 * never receive it as an exception.
 */
package android.fuelcloud.api.network

import android.content.Context
import android.fuelcloud.utils.BUILD_VERSION_NAME
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.UtilsSharePreference
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.GzipSource
import okio.buffer

class GzipInterceptor(
    val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        try {
            val builder = request.newBuilder()
            // addHeader appends while header replaces. build-version and os overwrite any caller
            // value, whereas Accept-Encoding and the POST headers are added alongside existing
            // ones.
            builder.addHeader("Accept-Encoding", "gzip")
            builder.header("build-version", BUILD_VERSION_NAME)
            builder.header("os", "Android ${Build.VERSION.SDK_INT}")
            val customSharedPrefs = UtilsSharePreference.sharedPreferencesStorage(context)
            DebugLog.e("Method: " + request.method)
            // These headers apply to POST only. Because they are appended, a caller-set header of
            // the same name is kept as well.
            if (request.method == "POST") {
                builder.addHeader("Accept", "application/json")
                builder.addHeader("Connection", "close")
                builder.addHeader("Transfer-Encoding", "chunked")
            }

            // Each token header is sent only when its stored value is non-empty.
            val sessionToken = UtilsSharePreference.getUserToken(context)
            if (sessionToken.isNotEmpty()) {
                builder.addHeader("Session-Token", sessionToken)
            }

            val fcToken = customSharedPrefs.getString("com.fuelcloud.android.fctoken")
            if (fcToken.isNotEmpty()) {
                builder.addHeader("fc-api-token", fcToken)
            }

            val response = chain.proceed(builder.build())
            // Only successful responses marked as gzip are decompressed; error responses pass
            // through untouched.
            return if (response.isSuccessful && isGzipped(response)) {
                unzip(response)
            } else {
                response
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            DebugLog.e("API Exception: ${ex.message}")
            NetworkHelper.getCurrentHelper()?.measureNetworkBandwidth()
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(701)
                .message(ex.message ?: "")
                .body("{$ex}".toResponseBody(null))
                .build()
        }

    }

    /**
     * Reads the whole gzip body into memory as UTF-8 text and rebuilds the response around it.
     * Content-Encoding and Content-Length are removed because they described the compressed bytes.
     */
    fun unzip(response: Response): Response {
        if (response.body == null) return response
        val bodyString = GzipSource(response.body?.source()!!).buffer().use { it.readUtf8() }
        val responseBody = bodyString.toResponseBody(response.body?.contentType())
        val strippedHeaders = response.headers.newBuilder()
            .removeAll("Content-Encoding")
            .removeAll("Content-Length")
            .build()
        return response.newBuilder()
            .headers(strippedHeaders)
            .body(responseBody)
            .message(response.message)
            .build()
    }

    /**
     * The comparison is case-sensitive, so a header value such as GZIP or Gzip is not treated as
     * compressed.
     */
    fun isGzipped(response: Response): Boolean {
        return (response.header("Content-Encoding") != null
                && response.header("Content-Encoding").equals("gzip", ignoreCase = false))
    }
}
