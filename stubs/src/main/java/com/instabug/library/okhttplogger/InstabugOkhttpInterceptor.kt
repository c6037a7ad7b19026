// Stand-in for Instabug's OkHttp logging interceptor (its artifact is not served here): passes
// each request on unchanged.
package com.instabug.library.okhttplogger

import okhttp3.Interceptor
import okhttp3.Response

class InstabugOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
