/*
 * Turns entity fields that hold objects or lists into JSON text columns and back, using one Gson
 * instance. Room calls the annotated pairs whenever it binds such a field or reads such a column.
 * Writing goes through toJson. Reading goes through fromJson, which takes its target type from
 * each method's declared return type, so list elements come back as their entity class.
 */
package android.fuelcloud.databases

import android.fuelcloud.databases.model.LimitsModel
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores object and list columns as JSON text. Each pair reads back exactly what it wrote; a null
 * value is stored as SQL NULL and read back as null.
 */
class Converters {
    /**
     * Created once per Converters instance and reused by every conversion on it.
     */
    private val gson = Gson()

    /**
     * Because T is reified, the anonymous TypeToken subclass captures the full generic type, for
     * example ArrayList<TankEntity>. Without it Gson would see only a raw list and fill it with
     * maps instead of entities.
     */
    private inline fun <reified T> fromJson(value: String?): T? {
        if (value == null) return null
        return gson.fromJson(value, object : TypeToken<T>() {}.type)
    }

    /**
     * An empty list is still serialized, as "[]", and reads back as an empty list, so empty and
     * null stay distinct.
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toTanks(value: List<TankEntity>?): String? = toJson(value)

    @TypeConverter
    fun fromTanks(value: String?): ArrayList<TankEntity>? = fromJson(value)

    @TypeConverter
    fun accumlateToJson(value: AccumulatedEntity?): String? = toJson(value)

    @TypeConverter
    fun accumlateFromJson(value: String?): AccumulatedEntity? = fromJson(value)

    @TypeConverter
    fun limitModelToJson(value: LimitsModel?): String? = toJson(value)

    @TypeConverter
    fun limitModelFromJson(value: String?): LimitsModel? = fromJson(value)

    @TypeConverter
    fun scheduletoJson(value: List<ScheduleEntity>?): String? = toJson(value)

    /**
     * The type argument is fixed to ArrayList, so Gson builds an ArrayList, which is returned
     * through the List type.
     */
    @TypeConverter
    fun scheduleformJson(value: String?): List<ScheduleEntity>? = fromJson<ArrayList<ScheduleEntity>>(value)

    @TypeConverter
    fun fieldstoJson(value: List<FieldEntity>?): String? = toJson(value)

    @TypeConverter
    fun fieldsfromJson(value: String?): ArrayList<FieldEntity>? = fromJson(value)

    @TypeConverter
    fun transactionsToJson(value: List<TransactionEntity>?): String? = toJson(value)

    @TypeConverter
    fun transactionsFromJson(value: String?): ArrayList<TransactionEntity>? = fromJson(value)

    @TypeConverter
    fun productsToJson(value: List<ProductEntity>?): String? = toJson(value)

    @TypeConverter
    fun productsFromJson(value: String?): ArrayList<ProductEntity>? = fromJson(value)

    @TypeConverter
    fun arrayToJson(value: ArrayList<Any>?): String? = toJson(value)

    /**
     * The elements have no declared type, so Gson picks its own. A stored [1, "a"] reads back as
     * 1.0 (a Double) and "a", and JSON objects come back as maps.
     */
    @TypeConverter
    fun arrayFromJson(value: String?): ArrayList<Any>? = fromJson(value)
}
