/*
 * Computes an uppercase hex SHA-1 of the app's signing certificate. The package's signing info is
 * read with the API that matches the platform level, and each certificate is hashed and
 * hex-encoded. An empty string comes back when there are no signers or when hashing fails.
 */
package android.fuelcloud.com.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import java.security.MessageDigest

fun getAppSignature(context: Context): String {
    val packageInfo: PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
            )
        } else {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
        }

    // With several signers, each hash overwrites the previous one, so only the last signer's hash
    // is returned; with none, the result is "".
    val signatures = packageInfo.signingInfo?.apkContentsSigners ?: emptyArray()
    var hash = ""
    for (signature in signatures) {
        val cert = signature.toByteArray()
        hash = getSHA1(cert)
    }
    return hash
}

fun getSHA1(bytes: ByteArray): String {
    return try {
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(bytes)
        digest.digest()?.let { bytesToHex(it) } ?: ""
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
        ""
    }
}

fun bytesToHex(bytes: ByteArray): String {
    val hexArray = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F'
    )
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // Masking with 0xFF turns Kotlin's signed byte into 0..255; for example, byte -1 becomes
        // 255 rather than -1, whose ushr 4 would index far past the table.
        val v = bytes[j].toInt() and 0xFF
        // The high nibble gives the first char and the low nibble the second; for example, 0x3C =
        // 60 gives 60 ushr 4 = 3 and 60 and 15 = 12, so "3C".
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}
