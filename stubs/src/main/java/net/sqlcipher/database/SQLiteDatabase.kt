// Stand-in for SQLCipher's SQLiteDatabase (its native library cannot load on a desktop JVM).
// THE DATABASE IS NOT ENCRYPTED with these stand-ins: SupportFactory opens a plain framework
// SQLite file. Only the passphrase helper the app calls is here; no instance is ever made.
package net.sqlcipher.database

class SQLiteDatabase private constructor() {
    companion object {
        /** The passphrase as UTF-8 bytes, the form SupportFactory takes. */
        @JvmStatic
        fun getBytes(chars: CharArray): ByteArray = String(chars).toByteArray(Charsets.UTF_8)
    }
}
