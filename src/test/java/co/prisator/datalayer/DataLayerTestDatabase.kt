/*
 * Gives JVM tests a real in-memory SQLite database for UserDao by pairing an abstract RoomDatabase
 * with a hand-written DataLayerTestDatabase_Impl. Room's builder looks that class up by name.
 * inMemory builds the database with a Converters instance. On open, the delegate creates the user,
 * conversation and conversationuser tables and the user index, then starts invalidation tracking.
 * The invalidation tracker, dropAllTables and clearAllTables all name the same three tables, so
 * adding a table means updating every one of those lists.
 */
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
 * Test-only Room database holding the user, conversation and conversationuser tables as the app's
 * database creates them, so the module's generated DAO code runs against real SQLite.
 */
abstract class DataLayerTestDatabase : RoomDatabase() {
    /**
     * Implemented in DataLayerTestDatabase_Impl, which hands back one lazily built UserDao_Impl.
     */
    abstract fun userDao(): UserDao

    companion object {
        /**
         * Each call yields a fresh, empty database whose data disappears on close.
         * allowMainThreadQueries lets tests call blocking DAO methods from the test thread.
         * addTypeConverter supplies the Converters instance that getRequiredTypeConverterClasses
         * declares as needed.
         */
        fun inMemory(context: Context): DataLayerTestDatabase =
            Room.inMemoryDatabaseBuilder(context, DataLayerTestDatabase::class.java)
                .addTypeConverter(Converters(Moshi.Builder().build()))
                .allowMainThreadQueries()
                .build()
    }
}

/**
 * The underscore name is required because Room finds the implementation as the database class name
 * plus "_Impl".
 */
@Suppress("ClassName")
class DataLayerTestDatabase_Impl : DataLayerTestDatabase() {
    /**
     * lazy creates the DAO on first use and shares it for the database's lifetime.
     */
    private val _userDao: Lazy<UserDao> = lazy { UserDao_Impl(this) }

    override fun userDao(): UserDao = _userDao.value

    /**
     * The version is fixed at 1, and both identity hashes are constant strings. An in-memory
     * database is always new, so createAllTables runs on each build and no migration path is ever
     * taken.
     */
    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, "datalayer-test", "datalayer-test") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(CREATE_USER)
                // The index sits on _serverUserID, so xid lookups in the user table are indexed.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_serverUserID` ON `user` (`_serverUserID`)")
                // The conversation and conversationuser tables exist only so UserDao queries that
                // join them can run, as the recent one-on-one test does.
                connection.execSQL(CREATE_CONVERSATION)
                connection.execSQL(CREATE_CONVERSATION_USER)
            }

            // Drops the same three tables. The user index goes away with its table.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `user`")
                connection.execSQL("DROP TABLE IF EXISTS `conversation`")
                connection.execSQL("DROP TABLE IF EXISTS `conversationuser`")
            }

            // There are no seed rows. Tests insert everything they need.
            override fun onCreate(connection: SQLiteConnection) = Unit

            // Starts Room's invalidation tracking on this connection. Without it, Flow-returning
            // DAO queries would not learn of table writes.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // There are no migrations, so the migration hooks do nothing.
            override fun onPreMigrate(connection: SQLiteConnection) = Unit

            override fun onPostMigrate(connection: SQLiteConnection) = Unit

            // Always reports the schema as valid. A mismatch between these SQL strings and the
            // entity classes only shows up when a query touches a missing or mistyped column.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
                ValidationResult(true, null)
        }

    /**
     * The two empty maps mean there are no shadow tables or views. Only the three listed tables
     * are observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "user", "conversation", "conversationuser")

    /**
     * false means no foreign-key handling during the clear; none of the three tables declares a
     * foreign key.
     */
    override fun clearAllTables() {
        performClear(false, "user", "conversation", "conversationuser")
    }

    /**
     * Room checks each converter class listed for UserDao against the converters added on the
     * builder. This is why inMemory must add a Converters instance.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(UserDao::class to UserDao_Impl.getRequiredConverters())

    /**
     * The SQL strings are private to the implementation and used only by createAllTables.
     */
    private companion object {
        // Same definitions as the app database's tables.
        const val CREATE_USER =
            "CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER, `_deviceRawID` INTEGER NOT NULL DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL DEFAULT 0, `_registered` INTEGER NOT NULL DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL DEFAULT 0, `_signupDate` INTEGER NOT NULL DEFAULT 0, `_rejoinedAt` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_swarmable` INTEGER NOT NULL DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL DEFAULT 0, `_isActiveDateHidden` INTEGER NOT NULL DEFAULT 0, `_serviceAccount` INTEGER NOT NULL DEFAULT 0, `_contactType` INTEGER NOT NULL DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL DEFAULT 0, `_hasStorageAccess` INTEGER NOT NULL DEFAULT 0, `_hasProAccess` INTEGER NOT NULL DEFAULT 0, `_hasMaxAccess` INTEGER NOT NULL DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0, `_isProMembershipMember` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL DEFAULT 0)"
        // Every NOT NULL column here except _id has a default, so a raw insert may give only _id,
        // _iconID and _bubbledAt, as UserDaoTest does.
        const val CREATE_CONVERSATION =
            "CREATE TABLE IF NOT EXISTS `conversation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverConversationID` TEXT, `_iconID` TEXT, `_creatorXID` TEXT, `_welcomeVideoXID` TEXT, `_introMessageXID` TEXT, `_title` TEXT, `_inviteMessage` TEXT, `_groupshareURL` TEXT, `_inviteID` TEXT, `_createdAt` INTEGER, `_modifiedAt` INTEGER, `_bubbledAt` INTEGER, `_lastOpenedAt` INTEGER, `_lastActiveAt` INTEGER, `_archiveMark` INTEGER, `_storylineMark` INTEGER, `_storylineMarkOverridden` INTEGER NOT NULL DEFAULT 0, `_storylineMarkRefreshNeeded` INTEGER NOT NULL DEFAULT 0, `_inviteLinkSentAt` INTEGER, `_inviteLinkNotNowAt` INTEGER, `_group` INTEGER NOT NULL DEFAULT 0, `_isFamilyGroup` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_postNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_muted` INTEGER NOT NULL DEFAULT 0, `_restricted` INTEGER NOT NULL DEFAULT 0, `_needsAttention` INTEGER NOT NULL DEFAULT 0, `_highPriorityInvite` INTEGER NOT NULL DEFAULT 0, `_unreadMessageCount` INTEGER NOT NULL DEFAULT 0, `_creationLocation` TEXT, `_welcomeViewedByCurrentUser` INTEGER NOT NULL DEFAULT 0, `_currentUserIsAdmin` INTEGER NOT NULL DEFAULT 0, `_sortEmptyByQuality` INTEGER NOT NULL DEFAULT 0, `_recipientQuality` INTEGER, `_favoriteSort` INTEGER NOT NULL DEFAULT 0, `_favorited` INTEGER NOT NULL DEFAULT 0, `_unwatchedFollowup` INTEGER NOT NULL DEFAULT 0, `_serviceGroup` INTEGER NOT NULL DEFAULT 0, `_addedMembersNeedingInvite` INTEGER NOT NULL DEFAULT 0, `_notesShown` INTEGER NOT NULL DEFAULT 0, `_broadcast` INTEGER NOT NULL DEFAULT 0, `_excludeFromUserDiscovery` INTEGER NOT NULL DEFAULT 0, `_broadcastViewerCount` INTEGER NOT NULL DEFAULT 0, `_changesAwaitingPatch` INTEGER NOT NULL DEFAULT 0, `_joinState` TEXT, `_interactionsViewedAt` INTEGER, `_broadcastInvitesSent` INTEGER NOT NULL DEFAULT 0, `_currentUserRole` TEXT, `_currentUserPreviousRole` TEXT, `_broadcastViewersCanInvite` INTEGER NOT NULL DEFAULT 0, `_invitedByXID` TEXT, `_broadcastSharingType` TEXT NOT NULL DEFAULT 'UNKNOWN', `_deletedAt` INTEGER, `_postBackoffTiming_id` INTEGER, `_notes` TEXT, `_notesUpdatedAtMs` INTEGER NOT NULL DEFAULT 0, `_unreadPrivateMessageCount` INTEGER NOT NULL DEFAULT 0, `_clientArchiveViewState` TEXT, `_canFreeze` INTEGER NOT NULL DEFAULT 0, `_userRequestedThaw` INTEGER NOT NULL DEFAULT 0, `_wasArchived` INTEGER NOT NULL DEFAULT 0, `_trashMark` INTEGER, `_trashArchiveMark` INTEGER, `_removedMark` INTEGER, `_unrecoverableMark` INTEGER, `_trashCount` INTEGER NOT NULL DEFAULT 0, `_archiveCount` INTEGER NOT NULL DEFAULT 0, `_archivePrevious` INTEGER, `_trashArchivePrevious` INTEGER, `_reachedEndOfArchive` INTEGER NOT NULL DEFAULT 0, `_reachedGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashMark` INTEGER NOT NULL DEFAULT 0, `_reachedRemovedMark` INTEGER NOT NULL DEFAULT 0, `_reachedEndOfTrashArchive` INTEGER NOT NULL DEFAULT 0, `_reachedUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_glacierMark` INTEGER, `inviteVideoSentAt` INTEGER, `highlightReason` TEXT NOT NULL DEFAULT 'NONE', `highlightedAt` INTEGER, `_needsApproval` INTEGER NOT NULL DEFAULT 0, `lastRefreshedArchivedOnStorylineDate` INTEGER, `_broadcastSpecialType` TEXT, `_hydrated` INTEGER)"
        // _conversation_id and _user_id are NOT NULL with no default, so every raw insert into
        // this table must supply both. No foreign key ties them to their tables.
        const val CREATE_CONVERSATION_USER =
            "CREATE TABLE IF NOT EXISTS `conversationuser` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_user_id` INTEGER NOT NULL, `_lastWatchedMessage_id` TEXT, `_lastWatchedMessageAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdatedAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdateNeeded` INTEGER NOT NULL DEFAULT 0, `_admin` INTEGER NOT NULL DEFAULT 0, `_role` TEXT DEFAULT 'UNKNOWN', `_invitedByXID` TEXT, `_joinedAt` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER)"
    }
}
