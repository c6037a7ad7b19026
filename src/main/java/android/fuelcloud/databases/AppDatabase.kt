/*
 * Defines the app's single Room database, held in the file "fc_app", and opens it through
 * SQLCipher's SupportFactory so its contents are encrypted with a passphrase. The entity list sets
 * the tables, and the abstract DAO getters are filled in by Room's generated subclass. Callers get
 * the database only through getInstance, which builds it lazily once per process and reuses it
 * afterwards.
 */
package android.fuelcloud.databases

import android.content.Context
import android.fuelcloud.databases.model.LimitDetailsEntity
import android.fuelcloud.databases.model.LimitsModel
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook
import net.sqlcipher.database.SupportFactory

/**
 * The schema version is 7, and there is one auto-migration for each step from 1 up to 7. Raising
 * the version needs a new AutoMigration entry. Room's auto-migrations also rely on the exported
 * schema JSON of both versions, which is why exportSchema is true.
 */
@Database(
    entities = [DeviceEntity::class, NetworkEntity::class,
        PumpActivateEntity::class, TransactionEntity::class,
        TankEntity::class, ErrorCodeEntity::class, RelayLoginEntity::class,
        ProductEntity::class, LimitEntity::class, LocationEntity::class,
        RelayEntity::class, RegisterEntity::class,
        UserEntity::class, FieldEntity::class,VehicleEntity::class,
        ShiftEntity::class, SettingsEntity::class, AccumulatedEntity::class,
        LimitDetailsEntity::class, LimitsModel::class],
    version = 7, exportSchema = true,
    autoMigrations = [AutoMigration(from = 1, to = 2), AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4), AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6), AutoMigration(from = 6, to = 7)]
)
/**
 * Column types that SQLite cannot store directly are converted by Converters for every entity and
 * DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun pumpActivateDao(): PumpActivateDao
    abstract fun deviceDao(): DeviceDao
    abstract fun networkDao(): NetworkDao
    abstract fun transactionDao(): TransactionDao
    abstract fun tankDao(): TankDao
    abstract fun errorCodeDao(): ErrorCodeDao
    abstract fun relayLoginDao(): RelayLoginDao
    abstract fun productDao(): ProductDao
    abstract fun limitDao(): LimitsDao
    abstract fun locationDao(): LocationDao
    abstract fun relayDao(): RelayDao
    abstract fun registerDao(): RegisterDao
    abstract fun userDao():UserDao
    abstract fun fieldDao(): FieldDao
    abstract fun vehicleDao(): VehicleDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance
                    ?: buildDatabase(context).also {
                        instance = it
                    }
            }
        }

        /**
         * The passphrase string is turned into bytes by SQLCipher and handed to SupportFactory as
         * the key for opening the file. Both hook methods are empty, so no extra statements run
         * before or after keying.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            val passphrase: ByteArray = SQLiteDatabase.getBytes("YOUR_DATABASE_PASSPHRASE".toCharArray())
            val factory = SupportFactory(passphrase, object : SQLiteDatabaseHook {
                override fun preKey(database: SQLiteDatabase?) {}
                override fun postKey(database: SQLiteDatabase?) {}
            })

            // applicationContext is used so that the process-wide instance does not keep an
            // Activity or other short-lived context alive.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, "fc_app"
            ).openHelperFactory(factory).build()
        }
    }
}
