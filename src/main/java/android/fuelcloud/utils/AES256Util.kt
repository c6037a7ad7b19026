package android.fuelcloud.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256/CBC with the app's fixed key [KEY_ENCRYPT_256] and IV [KEY_IV_256], as Base64 text.
 * PINs are sent (`pin_6`) and stored only in this form, and offline logins look rows up by the
 * encrypted value, so the same input must always give the same output: hence the fixed IV.
 */
object AES256Util {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    /** The key is cut or zero-padded to 32 bytes (AES-256), the IV to one 16-byte block. */
    private fun cipher(mode: Int): Cipher {
        val key = SecretKeySpec(KEY_ENCRYPT_256.toByteArray(Charsets.UTF_8).copyOf(32), "AES")
        val iv = IvParameterSpec(KEY_IV_256.toByteArray(Charsets.UTF_8).copyOf(16))
        return Cipher.getInstance(TRANSFORMATION).apply { init(mode, key, iv) }
    }

    /**
     * Null encrypts as "", so callers that store or look up the result always get a string.
     */
    fun encrypts(value: String?): String {
        if (value == null) return ""
        return try {
            val encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            DebugLog.e("AES256Util encrypts:${e.message}")
            ""
        }
    }

    /**
     * Null for null, empty or undecryptable input (for example a value stored before a key change).
     */
    fun decrypt(value: String?): String? {
        if (value.isNullOrEmpty()) return null
        return try {
            val decoded = Base64.decode(value, Base64.NO_WRAP)
            String(cipher(Cipher.DECRYPT_MODE).doFinal(decoded), Charsets.UTF_8)
        } catch (e: Exception) {
            DebugLog.e("AES256Util decrypt:${e.message}")
            null
        }
    }
}
