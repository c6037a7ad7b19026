package android.fuelcloud.sockets.socketutils

import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.KEY_IV_CB
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The session cipher of one controller connection. Every frame, both ways, is the AES-256-CBC
 * (PKCS#5 padding) ciphertext of the UTF-8 text "command:data", followed by the end-of-frame
 * marker 44 33 22 0A that SendCommandStateMachine looks for. The key is the SHA-256 of
 * "serial:sessionKey", so a box only understands frames made for its own serial; the session key
 * is 0 until the auth_request reply hands over a new one. The IV is [KEY_IV_CB] (UTF-8, cut or
 * zero-filled to 16 bytes).
 */
class ASECipher(private val serial: String?) {
    private var sessionKey: Long = 0

    fun setsSessionKey(sessionKey: Long) {
        this.sessionKey = sessionKey
    }

    /**
     * The whole frame for [command] as hex, marker included; null when the cipher fails.
     */
    fun createRequest(command: String): String? {
        return try {
            val encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(command.toByteArray(Charsets.UTF_8))
            getHexResponse(encrypted) + END_FRAME
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getHexResponse(bytes: ByteArray): String {
        val hex = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            hex.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return hex.toString()
    }

    /**
     * [data] is a received frame as hex; the text before the marker is decrypted. A frame that
     * does not decrypt gives "", which no command accepts as its reply.
     */
    fun decryptedData(data: String): String {
        val end = data.indexOf(END_FRAME)
        val body = if (end >= 0) data.substring(0, end) else data
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(body)), Charsets.UTF_8)
        } catch (e: Exception) {
            DebugLog.e("decryptedData:${e.message}")
            ""
        }
    }

    private fun cipher(mode: Int): Cipher {
        val key = MessageDigest.getInstance("SHA-256")
            .digest("${serial ?: ""}:$sessionKey".toByteArray(Charsets.UTF_8))
        val iv = KEY_IV_CB.toByteArray(Charsets.UTF_8).copyOf(16)
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
    }

    private fun hexToBytes(hex: String): ByteArray {
        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            bytes[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return bytes
    }

    companion object {
        /** End-of-frame marker, as hex. */
        const val END_FRAME = "4433220a"
    }
}
