package android.fuelcloud.utils

import android.content.Context
import android.content.SharedPreferences
import android.fuelcloud.interfaces.InternalStorage
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's SharedPreferences: the API session token, the user it belongs to and the
 * `fc-api-token`, which the network interceptor adds to every request, and the settings store
 * behind [InternalStorage]. All of them live in one file so that each reader sees what the
 * others wrote.
 */
object UtilsSharePreference {

    private const val PREFS_NAME = "com.fuelcloud.android.prefs"
    private const val KEY_USER_TOKEN = "com.fuelcloud.android.token"
    private const val KEY_USER_ID = "com.fuelcloud.android.userid"

    /** Read back by the interceptor under this same name. */
    private const val KEY_FC_TOKEN = "com.fuelcloud.android.fctoken"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getUserID(context: Context): String? = prefs(context).getString(KEY_USER_ID, null)

    /** "" when no user is logged in, so no `Session-Token` header is sent. */
    fun getUserToken(context: Context): String = prefs(context).getString(KEY_USER_TOKEN, "") ?: ""

    fun updateUserToken(context: Context, token: String, userId: String) {
        prefs(context).edit().putString(KEY_USER_TOKEN, token).putString(KEY_USER_ID, userId).apply()
    }

    fun updateFCToken(context: Context, token: String) {
        prefs(context).edit().putString(KEY_FC_TOKEN, token).apply()
    }

    fun sharedPreferencesStorage(context: Context): InternalStorage = SharedPreferencesStorage(prefs(context))

    /**
     * [InternalStorage] over SharedPreferences; objects are stored as Gson JSON.
     */
    private class SharedPreferencesStorage(private val prefs: SharedPreferences) : InternalStorage {
        private val gson = Gson()

        override fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

        override fun setString(key: String, value: String) = prefs.edit().putString(key, value).apply()

        override fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        override fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        override fun getInt(key: String): Int = prefs.getInt(key, 0)

        override fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

        override fun getLong(key: String): Long = prefs.getLong(key, 0L)

        override fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

        /** Null when nothing is stored under [key] or the stored JSON no longer fits [type]. */
        override fun getObject(key: String, type: Type): Any? {
            val json = prefs.getString(key, null) ?: return null
            return try {
                gson.fromJson<Any?>(json, type)
            } catch (e: Exception) {
                DebugLog.e("getObject $key:${e.message}")
                null
            }
        }

        override fun setObject(key: String, value: Any?) {
            if (value == null) prefs.edit().remove(key).apply()
            else prefs.edit().putString(key, gson.toJson(value)).apply()
        }

        override fun clearTimeEnterBackGround() = prefs.edit().remove(KEY_APP_ENTER_BACKGROUND).apply()

        override fun clearLockRelay() {
            val editor = prefs.edit()
            prefs.all.keys.filter { it.startsWith(PREFIX_RELAY_LOCK_COUNT) }.forEach { editor.remove(it) }
            editor.apply()
        }
    }
}
