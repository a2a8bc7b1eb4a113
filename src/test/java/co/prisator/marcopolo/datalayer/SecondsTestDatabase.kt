/*
 * Provides an in-memory Room database that holds only the seconds settings table, so the generated
 * SecondsSettingsDao_Impl runs against real SQLite. SecondsTestDatabase_Impl fills the role Room's
 * code generator would: its open delegate creates or drops the table and starts invalidation
 * tracking when the connection opens. The tracker watches that one table, which lets DAO queries
 * observe writes.
 */
package co.prisator.marcopolo.datalayer

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsDao
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsDao_Impl
import kotlin.reflect.KClass

/**
 * Test-only Room database holding the seconds settings table as the app's database creates it,
 * so the generated DAO code runs against real SQLite.
 */
abstract class SecondsTestDatabase : RoomDatabase() {
    abstract fun secondsSettingsDao(): SecondsSettingsDao

    companion object {
        /**
         * allowMainThreadQueries lets the tests call the DAO directly on the test thread.
         */
        fun inMemory(context: Context): SecondsTestDatabase =
            Room.inMemoryDatabaseBuilder(context, SecondsTestDatabase::class.java)
                .allowMainThreadQueries()
                .build()
    }
}

/**
 * Room's builder finds the implementation by the name of the database class plus "_Impl", so this
 * class name must stay as it is.
 */
@Suppress("ClassName")
class SecondsTestDatabase_Impl : SecondsTestDatabase() {
    /**
     * The DAO is created once, on first use, and shared for the database's lifetime.
     */
    private val _secondsSettingsDao: Lazy<SecondsSettingsDao> = lazy { SecondsSettingsDao_Impl(this) }

    override fun secondsSettingsDao(): SecondsSettingsDao = _secondsSettingsDao.value

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, "seconds-test", "seconds-test") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Same definition as the app database's table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSettingsRoom` (`id` INTEGER NOT NULL, `albumPrivacy` TEXT, PRIMARY KEY(`id`))")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `SecondsSettingsRoom`")
            }

            override fun onCreate(connection: SQLiteConnection) = Unit

            override fun onOpen(connection: SQLiteConnection) {
                // Must run when the database opens, so that the invalidation tracker is set up on
                // this connection before any DAO query observes the table.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) = Unit

            override fun onPostMigrate(connection: SQLiteConnection) = Unit

            // Schema validation always passes, so the table's columns are never compared with the
            // entity.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
                ValidationResult(true, null)
        }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "SecondsSettingsRoom")

    override fun clearAllTables() {
        // The false argument says the database has no foreign keys to handle while clearing.
        performClear(false, "SecondsSettingsRoom")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(SecondsSettingsDao::class to SecondsSettingsDao_Impl.getRequiredConverters())
}
