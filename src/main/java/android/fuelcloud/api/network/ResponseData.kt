package android.fuelcloud.api.network

import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The type of DataResponse.data for one APIService method (a list of it when list is true).
 * Callers cast ResponseApi.data to this type, so it must be parsed as such, not left as Gson maps.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseData(val type: KClass<*>, val list: Boolean = false)

/**
 * Parses a DataResponse reply, turning data into the type the method's ResponseData names.
 * Methods without the annotation are left to the next converter.
 */
class DataResponseConverterFactory(private val gson: Gson) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != DataResponse::class.java) return null
        val responseData = annotations.filterIsInstance<ResponseData>().firstOrNull() ?: return null
        val dataType: Type = if (responseData.list) {
            TypeToken.getParameterized(List::class.java, responseData.type.java).type
        } else {
            responseData.type.java
        }
        return Converter<ResponseBody, DataResponse> { body ->
            body.use {
                val json = gson.fromJson(it.charStream(), JsonObject::class.java)
                val data: JsonElement? = json?.get("data")
                DataResponse(
                    status = json?.get("status")?.takeIf { s -> !s.isJsonNull }?.asBoolean,
                    data = if (data == null || data.isJsonNull) null else gson.fromJson<Any>(data, dataType),
                    error = json?.get("error")?.let { e -> gson.fromJson(e, ErrorResponse::class.java) },
                )
            }
        }
    }
}
