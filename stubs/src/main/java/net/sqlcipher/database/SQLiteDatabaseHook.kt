// Stand-in for SQLCipher's keying hook (its native library cannot load on a desktop JVM). The
// database is not encrypted in this stand-in, so no keying happens and the hook is never called.
package net.sqlcipher.database

interface SQLiteDatabaseHook {
    fun preKey(database: SQLiteDatabase?)
    fun postKey(database: SQLiteDatabase?)
}
