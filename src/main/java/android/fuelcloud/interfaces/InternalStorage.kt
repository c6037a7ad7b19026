package android.fuelcloud.interfaces

import java.lang.reflect.Type

/**
 * The app's key/value settings store. Missing keys read as "", 0 or false (or [default]), and
 * objects are kept as JSON and read back as [type] (a class or a TypeToken's type).
 */
interface InternalStorage {
    fun getString(key: String, default: String = ""): String

    fun setString(key: String, value: String)

    fun getBoolean(key: String, default: Boolean = false): Boolean

    fun setBoolean(key: String, value: Boolean)

    fun getInt(key: String): Int

    fun setInt(key: String, value: Int)

    fun getLong(key: String): Long

    fun setLong(key: String, value: Long)

    fun getObject(key: String, type: Type): Any?

    fun setObject(key: String, value: Any?)

    /** Forgets when the app last went to the background. */
    fun clearTimeEnterBackGround()

    /** Forgets every relay's count of wrong PINs. */
    fun clearLockRelay()
}
