/*
 * Stands in for the framing and session cipher of the pump controller ("CB", CloudBox) side of
 * the app's CB protocol (the app's own side is sockets/socketutils/ASECipher and
 * SendCommandStateMachine): every frame is the AES-256-CBC/PKCS5 ciphertext of the UTF-8 text
 * "command" or "command:{json}", followed by the bytes 44 33 22 0A. The key is the SHA-256 of
 * "serial:sessionKey" and the IV the app's KEY_IV_CB (UTF-8, cut or zero-filled to 16 bytes).
 */
package android.fuelcloud.stubs.device

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class CBFrames(private val serial: String, iv: String) {
    private val ivBytes = iv.toByteArray(Charsets.UTF_8).copyOf(16)

    fun encrypt(text: String, sessionKey: Long): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, sessionKey).doFinal(text.toByteArray(Charsets.UTF_8)) + END_FRAME

    /**
     * The text of [body] under [sessionKey]; null when it is not a command under that key (a
     * wrong key may still pass the padding check, so the text must also read as a command).
     */
    fun decrypt(body: ByteArray, sessionKey: Long): String? {
        val text = try {
            String(cipher(Cipher.DECRYPT_MODE, sessionKey).doFinal(body), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            return null
        }
        return text.takeIf { COMMAND.matches(it) }
    }

    /**
     * The ciphertext of the next frame (the bytes before the end marker); null at end of stream.
     */
    fun read(input: InputStream): ByteArray? {
        val buffer = ByteArrayOutputStream()
        while (true) {
            val value = input.read()
            if (value == -1) return null
            buffer.write(value)
            val size = buffer.size()
            if (size >= 20 && (size - 4) % 16 == 0) {
                val bytes = buffer.toByteArray()
                if (bytes.copyOfRange(size - 4, size).contentEquals(END_FRAME)) {
                    return bytes.copyOf(size - 4)
                }
            }
        }
    }

    private fun cipher(mode: Int, sessionKey: Long): Cipher {
        val key = MessageDigest.getInstance("SHA-256").digest("$serial:$sessionKey".toByteArray(Charsets.UTF_8))
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ivBytes))
        }
    }

    companion object {
        val END_FRAME = byteArrayOf(0x44, 0x33, 0x22, 0x0A)
        private val COMMAND = Regex("[a-z_]+(:.*)?", RegexOption.DOT_MATCHES_ALL)
    }
}
