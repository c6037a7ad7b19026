package android.fuelcloud.api.network

import android.fuelcloud.utils.DebugLog
import okhttp3.logging.HttpLoggingInterceptor

/** Sends OkHttp's request and response log lines to the app log. */
class APiLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        DebugLog.d(message)
    }
}
