/*
 * Picks the API base URL and builds Retrofit clients from it; provideApiHelper turns network
 * binding on, provideRetrofit leaves it off.
 */
package android.fuelcloud.api.network

import android.content.Context
import android.fuelcloud.api.APIService
import android.fuelcloud.utils.MAIN_SERVER

import retrofit2.Retrofit

object NetworkModule {

    var CHANGE_BASE: String = ""
    private var BASE_URL = "https://${MAIN_SERVER}.fuelcloud.com/api/v2/"
    fun getServer(): String {
        // An empty CHANGE_BASE keeps BASE_URL; otherwise every occurrence of MAIN_SERVER in it is
        // replaced by CHANGE_BASE.
        return if (CHANGE_BASE.isEmpty()) {
            BASE_URL
        } else {
            BASE_URL.replace(MAIN_SERVER, CHANGE_BASE)
        }
    }

    fun provideApiHelper(
        context: Context,
        baseUrl: String = getServer()
    ): APIService =
        createNetworkClient(baseUrl, context, true)
            .build()
            .create(APIService::class.java)

    fun provideRetrofit(
        context: Context
    ): Retrofit =
        createNetworkClient(getServer(), context, false)
            .build()



}
