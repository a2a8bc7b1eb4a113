package co.prisator.datalayer

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserDao_Impl
import co.prisator.marcopolo.datalayer.room.Converters
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

/**
 * Test-only Room database holding the user table as the app's database creates it, so the
 * module's generated DAO code runs against real SQLite.
 */
abstract class DataLayerTestDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    companion object {
        fun inMemory(context: Context): DataLayerTestDatabase =
            Room.inMemoryDatabaseBuilder(context, DataLayerTestDatabase::class.java)
                .addTypeConverter(Converters(Moshi.Builder().build()))
                .allowMainThreadQueries()
                .build()
    }
}

@Suppress("ClassName")
class DataLayerTestDatabase_Impl : DataLayerTestDatabase() {
    private val _userDao: Lazy<UserDao> = lazy { UserDao_Impl(this) }

    override fun userDao(): UserDao = _userDao.value

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, "datalayer-test", "datalayer-test") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(CREATE_USER)
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_serverUserID` ON `user` (`_serverUserID`)")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `user`")
            }

            override fun onCreate(connection: SQLiteConnection) = Unit

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) = Unit

            override fun onPostMigrate(connection: SQLiteConnection) = Unit

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
                ValidationResult(true, null)
        }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "user")

    override fun clearAllTables() {
        performClear(false, "user")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(UserDao::class to UserDao_Impl.getRequiredConverters())

    private companion object {
        // Same definition as the app database's user table.
        const val CREATE_USER =
            "CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER, `_deviceRawID` INTEGER NOT NULL DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL DEFAULT 0, `_registered` INTEGER NOT NULL DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL DEFAULT 0, `_signupDate` INTEGER NOT NULL DEFAULT 0, `_rejoinedAt` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_swarmable` INTEGER NOT NULL DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL DEFAULT 0, `_isActiveDateHidden` INTEGER NOT NULL DEFAULT 0, `_serviceAccount` INTEGER NOT NULL DEFAULT 0, `_contactType` INTEGER NOT NULL DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL DEFAULT 0, `_hasStorageAccess` INTEGER NOT NULL DEFAULT 0, `_hasProAccess` INTEGER NOT NULL DEFAULT 0, `_hasMaxAccess` INTEGER NOT NULL DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0, `_isProMembershipMember` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL DEFAULT 0)"
    }
}
