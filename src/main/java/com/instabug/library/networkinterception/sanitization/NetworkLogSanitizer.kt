/*
 * Masks sensitive values in a NetworkLog. Header values whose names are in the header key set, and
 * URL query values whose names are in the query key set, are replaced by *****. sanitize runs
 * maskHeaders and then maskUrlQuery on the same log, changing it in place and returning that same
 * instance.
 */
package com.instabug.library.networkinterception.sanitization

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.instabug.library.model.NetworkLog
import com.instabug.library.sanitize.Sanitizer2
import com.instabug.library.util.collections.toQueryString
import com.instabug.library.util.extenstions.parseQueryParams
import com.instabug.library.util.extenstions.toJsonObject

@VisibleForTesting
internal class NetworkLogSanitizer(
    private val autoMaskingHeaderKeys: Set<String>,
    private val autoMaskingQueryKeys: Set<String>,
) : Sanitizer2<NetworkLog> {

    override fun sanitize(item: NetworkLog): NetworkLog = item
        .also {
            maskHeaders(item)
            maskUrlQuery(item)
        }

    /**
     * The key is lowercased before lookup, so "Authorization" matches only if the set holds
     * "authorization". A set entry with uppercase letters never matches.
     */
    @VisibleForTesting
    internal fun isAutoMaskedHeader(key: String): Boolean = autoMaskingHeaderKeys.contains(key.lowercase())

    @VisibleForTesting
    internal fun isAutoMaskedQueryKey(key: String): Boolean = autoMaskingQueryKeys.contains(key.lowercase())

    @VisibleForTesting
    internal fun maskHeaders(log: NetworkLog) {
        val requestHeaders = log.requestHeaders.toJsonObject()
        val responseHeaders = log.responseHeaders.toJsonObject()

        // Replacing the value of a key that is already there does not add keys, so putting values
        // while walking keys() is allowed.
        requestHeaders
            ?.let { requestHeadersJson ->
                requestHeadersJson.keys()?.forEach { key ->
                    if (isAutoMaskedHeader(key)) {
                        requestHeadersJson.put(key, "*****")
                    }
                }
            }

        responseHeaders
            ?.let { responseHeadersJson ->
                responseHeadersJson.keys()?.forEach { key ->
                    if (isAutoMaskedHeader(key)) {
                        responseHeadersJson.put(key, "*****")
                    }
                }
            }

        // Headers are written back only when they parsed to JSON. Otherwise the original string
        // stays unmasked.
        requestHeaders?.let { log.requestHeaders = it.toString() }
        responseHeaders?.let { log.responseHeaders = it.toString() }
    }

    @VisibleForTesting
    internal fun maskUrlQuery(log: NetworkLog) {
        log.url?.let { url ->
            url.parseQueryParams()
                ?.toMutableMap()
                ?.let { queryMap ->
                    val uriBuilder = Uri.parse(url).buildUpon()
                    // Replacing the value of an existing key is not a structural change to the
                    // map, so it is allowed while iterating it.
                    queryMap.forEach { (key, _) ->
                        if (isAutoMaskedQueryKey(key)) {
                            queryMap[key] = "*****"
                        }
                    }
                    // Whenever the URL has any query parameters, the query is rebuilt and written
                    // back, even if no key was masked.
                    if (queryMap.isNotEmpty()) {
                        uriBuilder.encodedQuery(queryMap.toQueryString())
                        log.url = uriBuilder.build().toString()
                    }
                }
        }
    }
}
