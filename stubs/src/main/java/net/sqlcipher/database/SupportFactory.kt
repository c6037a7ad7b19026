// Stand-in for SQLCipher's Room open-helper factory (its native library cannot load on a desktop
// JVM). THE DATABASE IS NOT ENCRYPTED: the passphrase and hook are taken and unused, and Room
// opens a plain file through the framework SQLite (androidx.sqlite's FrameworkSQLiteOpenHelperFactory).
package net.sqlcipher.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportFactory(passphrase: ByteArray, hook: SQLiteDatabaseHook?) :
    SupportSQLiteOpenHelper.Factory by FrameworkSQLiteOpenHelperFactory()
