/*
 * Keeps the app's single Room database and the hand-written migrations that carry an ORMLite-era
 * SQLite file forward to the schema Room expects. Every member reads the shared lateinit database
 * field, so it must be assigned, as createInMemory does, before anything else here runs. Most
 * migrations rebuild one table: a prepare function creates `<table>_new` with Room's column
 * definitions, copies the rows with INSERT … SELECT, renames the old table to `<table>_archived`
 * and renames the new one into place. Later steps rewrite transcript state with UPDATEs.
 * checkAndReplaceOrmLiteConnection then points ORMLite at Room's open helper and passes ORMLite
 * writes on to Room's invalidation.
 */
package co.prisator.marcopolo.datalayer.room

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.roomIntegration.RoomConnectionSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Serves as the app's TransactionFactory by delegating to Room, and writes through the log it gets
 * from LogProducer. As a Kotlin object it is a process-wide singleton, so its fields are shared by
 * every caller, tests included.
 */
object RoomStack : TransactionFactory, LogProducer {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * createInMemory reassigns it on each call, and every DAO, transaction and table helper below
     * goes through it.
     */
    lateinit var database: AppDatabase
    /**
     * Starts false and becomes true only after restartWithRoomConnection returns in
     * checkAndReplaceOrmLiteConnection; if that call throws, the flag stays false. Nothing in this
     * object sets it back to false.
     */
    var isOrmLiteRoomConnectionShared = false
    /**
     * Equals the start version of the first manual migration (253 to 254). That step creates the
     * first Room tables and rebuilds user and secondssubscriber.
     */
    const val LAST_ORMLITE_VERSION = 253
    const val dbVersionCode = 345

    /**
     * File name used when initialize is called without a databaseName argument.
     */
    private const val defaultDatabaseName = "marcopolo.db"

    @JvmOverloads
    fun initialize(
        applicationContext: Context,
        databaseName: String = defaultDatabaseName,
    ) {
        // Blocks the calling thread until the database is open, migrated and seeded
        // (InitializeDatabase.kt), with ormlite set up on the same file first.
        runBlocking { initializeDatabase(applicationContext, databaseName) }
    }

    /**
     * Must run after database is assigned. Room's open helper is wrapped in a RoomConnectionSource
     * and handed to ORMLite's CommonDaoManager, so ORMLite's statements go through the same
     * SupportSQLiteOpenHelper that Room uses.
     */
    fun checkAndReplaceOrmLiteConnection(applicationContext: Context) {
        CommonDaoManager.getInstance().restartWithRoomConnection(
            applicationContext,
            RoomConnectionSource(database.openHelper),
        )
        // Set only after the restart above has returned without throwing, so a true value means
        // restartWithRoomConnection completed.
        isOrmLiteRoomConnectionShared = true
        // ORMLite's DAOs tell their observers of each write (and of a batch once it ends): Room's observers re-query
        val refresher = RoomRefresher(database.invalidationTracker, mapOf(User::class.java to database.userDao,
            ConversationUser::class.java to database.conversationUserDao, Video::class.java to database.videoDao(),
            Conversation::class.java to database.conversationDao))
        // Collects ORMLite's user, conversation-user, video and conversation DAOs, the same four
        // model classes as the refresher map. Each DAO gets an observer that passes its own
        // dataClass to refresher.refresh. Writes through any other ORMLite DAO register nothing
        // here, so this relay does not prompt Room queries on their tables.
        CommonDaoManager.getInstance().run { listOf(userDao, conversationUserDao, videoDao, conversationDao) }
            .forEach { dao -> dao.registerObserver { refresher.refresh(dao.dataClass) } }
        log.info("Room and ORMLite are sharing the same database connection!")
    }

    /**
     * For tests: builds a Room database held only in memory and seeds it. No migrations are given,
     * since a fresh in-memory database is created directly at the current schema rather than
     * upgraded.
     */
    @VisibleForTesting
    suspend fun createInMemory(applicationContext: Context) {
        // Room's build and the seeding DAO calls run on the IO dispatcher. This block is also the
        // CoroutineScope that the launch inside onCreate attaches to.
        withContext(Dispatchers.IO) {
            database = Room.inMemoryDatabaseBuilder(applicationContext, AppDatabase::class.java)
                .addCallback(
                    object : RoomDatabase.Callback() {
                        // Room calls onCreate when the new database is first opened, not inside
                        // build().
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // launch resolves to the withContext scope above, so this seeding runs
                            // as a child coroutine. createInMemory does not return until the child
                            // has finished, along with the direct seedDatabase call below.
                            launch {
                                seedDatabase()
                            }
                        }
                    },
                )
                .build()
            // Seeds explicitly as well, so both seed calls are done before createInMemory returns,
            // regardless of when Room fires onCreate. The two seeding paths can both run against
            // the same fresh database.
            seedDatabase()
        }
    }

    /**
     * First user-table rebuild, run in the 253 to 254 step. SQLite cannot change an existing
     * column's constraints in place, so the table is recreated with the columns Room expects and
     * the rows are copied across. _id is copied explicitly, so rows elsewhere that hold a user id,
     * such as _inviter_id or _user_id, still match the same user.
     */
    private fun prepareUserTableForRoom(database: SupportSQLiteDatabase, migration: Migration) {
        val newTable = "users_new"

        database.execSQL("DROP TABLE IF EXISTS tempUserTable")
        // Boolean-like columns here are nullable with DEFAULT null, so the copy keeps NULLs as
        // NULL. The V2 rebuild later turns them into NOT NULL ON CONFLICT REPLACE DEFAULT 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverUserID` TEXT, `_phone` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_lastSeenAt` INTEGER, `_blocked` INTEGER DEFAULT null, `_deleted` INTEGER DEFAULT null, `_registered` INTEGER DEFAULT null, `_wasEverRegistered` INTEGER DEFAULT null, `_isActiveDateHidden` INTEGER DEFAULT null, `_serviceAccount` INTEGER DEFAULT null, `_hydrated` INTEGER, `_patchBackoffTiming_id` INTEGER, `_phoneType` TEXT, `_inviter_id` INTEGER, `_addedByPhoneNumber` INTEGER, `_deviceContactID` TEXT, `_deviceRawID` INTEGER, `_conversationMapping` TEXT, `_contactQuality` INTEGER, `_clientContactQuality` INTEGER, `_contactQualityNeedsUpdate` INTEGER, `_qualityOrdinal` INTEGER, `_signupDate` INTEGER, `_inviteSentAt` INTEGER, `_priorityInfo` TEXT, `_patchNeeded` INTEGER, `_swarmable` INTEGER, `_birthday` TEXT, `_birthdayFromServer` INTEGER, `_noRecentAuth` INTEGER, `_noRecentAuthAt` INTEGER, `_outboundFriendCount` INTEGER, `_invitationId` TEXT, `_contactType` INTEGER, `_hasEnthusiastAccess` INTEGER, `_isUsingGuestPass` INTEGER, `_polosWaitingOnSignup` INTEGER, `_hasEmojiInName` INTEGER)")

        // Both lists name the same columns in the same order, and that order is what pairs each
        // SELECT value with its target. A column missing from user makes the whole statement fail.
        // Because _id is listed, AUTOINCREMENT does not assign ids to copied rows and the existing
        // ids survive.
        database.execSQL("INSERT INTO $newTable (_id, _serverUserID, _phone, _externalId, _firstName, _lastName, _email, _photoURI, _iconID, _lastSeenAt, _blocked, _deleted, _registered, _wasEverRegistered, _isActiveDateHidden, _serviceAccount, _hydrated, _patchBackoffTiming_id, _phoneType, _inviter_id, _addedByPhoneNumber, _deviceContactID, _deviceRawID, _conversationMapping, _contactQuality, _clientContactQuality, _contactQualityNeedsUpdate, _qualityOrdinal, _signupDate, _inviteSentAt, _priorityInfo, _patchNeeded, _swarmable, _birthday, _birthdayFromServer, _noRecentAuth, _noRecentAuthAt, _outboundFriendCount, _invitationId, _contactType, _hasEnthusiastAccess, _isUsingGuestPass, _polosWaitingOnSignup, _hasEmojiInName) SELECT _id, _serverUserID, _phone, _externalId, _firstName, _lastName, _email, _photoURI, _iconID, _lastSeenAt, _blocked, _deleted, _registered, _wasEverRegistered, _isActiveDateHidden, _serviceAccount, _hydrated, _patchBackoffTiming_id, _phoneType, _inviter_id, _addedByPhoneNumber, _deviceContactID, _deviceRawID, _conversationMapping, _contactQuality, _clientContactQuality, _contactQualityNeedsUpdate, _qualityOrdinal, _signupDate, _inviteSentAt, _priorityInfo, _patchNeeded, _swarmable, _birthday, _birthdayFromServer, _noRecentAuth, _noRecentAuthAt, _outboundFriendCount, _invitationId, _contactType, _hasEnthusiastAccess, _isUsingGuestPass, _polosWaitingOnSignup, _hasEmojiInName FROM user")

        // The archive name must be free before the rename below, so an archive left by an earlier
        // rebuild of user is dropped here and replaced by the current table.
        database.execSQL("DROP TABLE IF EXISTS user_archived")

        // The old table is kept as user_archived rather than dropped, so its rows stay in the file
        // next to the rebuilt table.
        database.execSQL("ALTER TABLE user RENAME TO user_archived")

        // Only after this rename does the rebuilt table carry the name user again.
        database.execSQL("ALTER TABLE $newTable RENAME TO user")
    }

    /**
     * Second user rebuild (270 to 271). Most flag and counter columns become INTEGER NOT NULL ON
     * CONFLICT REPLACE DEFAULT 0, and _hasRestrictedAccess joins the schema. With that conflict
     * clause, SQLite stores the column default instead of rejecting a NULL. For example, a row
     * whose _blocked was NULL after the first rebuild arrives here as 0 rather than aborting the
     * copy.
     */
    private fun prepareUserTableForRoomV2(database: SupportSQLiteDatabase) {
        val newTable = "users_new"

        // Removes a users_new left over from an interrupted run. CREATE TABLE IF NOT EXISTS on its
        // own would keep that stale table and its old layout.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // Link columns such as _inviter_id and _patchBackoffTiming_id, and all TEXT columns, stay
        // nullable, so their NULLs are copied unchanged.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER,  `_deviceRawID` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_registered` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_signupDate` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_blocked` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_swarmable` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_outboundFriendCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_invitationId` TEXT, `_isActiveDateHidden` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_serviceAccount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_contactType` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_polosWaitingOnSignup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0)")
        // The SELECT reads _hasRestrictedAccess from user, so that column must already exist in
        // the table being replaced. A missing column fails this statement and with it the
        // migration.
        database.execSQL("INSERT INTO $newTable (_id, _inviter_id, _deviceRawID, _deviceContactID, _serverUserID, _phone, _phoneType, _externalId, _firstName, _lastName, _email, _photoURI, _iconID, _conversationMapping, _contactQuality, _clientContactQuality, _contactQualityNeedsUpdate, _qualityOrdinal, _registered, _wasEverRegistered, _lastSeenAt, _signupDate, _blocked, _inviteSentAt, _priorityInfo, _patchNeeded, _deleted, _swarmable, _birthday, _birthdayFromServer, _noRecentAuth, _noRecentAuthAt, _outboundFriendCount, _invitationId, _isActiveDateHidden, _serviceAccount, _contactType, _hasEnthusiastAccess, _isUsingGuestPass, _polosWaitingOnSignup, _hasEmojiInName, _patchBackoffTiming_id, _addedByPhoneNumber, _hasRestrictedAccess, _hydrated) SELECT _id, _inviter_id, _deviceRawID, _deviceContactID, _serverUserID, _phone, _phoneType, _externalId, _firstName, _lastName, _email, _photoURI, _iconID, _conversationMapping, _contactQuality, _clientContactQuality, _contactQualityNeedsUpdate, _qualityOrdinal, _registered, _wasEverRegistered, _lastSeenAt, _signupDate, _blocked, _inviteSentAt, _priorityInfo, _patchNeeded, _deleted, _swarmable, _birthday, _birthdayFromServer, _noRecentAuth, _noRecentAuthAt, _outboundFriendCount, _invitationId, _isActiveDateHidden, _serviceAccount, _contactType, _hasEnthusiastAccess, _isUsingGuestPass, _polosWaitingOnSignup, _hasEmojiInName, _patchBackoffTiming_id, _addedByPhoneNumber, _hasRestrictedAccess, _hydrated FROM user")
        // Same archive swap as the first rebuild: the user_archived written at 254 is discarded
        // and replaced by the table as it stood before this step.
        database.execSQL("DROP TABLE IF EXISTS user_archived")
        database.execSQL("ALTER TABLE user RENAME TO user_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO user")
    }

    /**
     * Rebuilds secondssubscriber during the 253 to 254 step. Unlike the other rebuilds, the copy
     * is wrapped so that a failure is only logged and the later statements still replace the
     * table; in that case the new table starts with no rows. The old table is dropped outright
     * instead of being archived.
     */
    private fun prepareSecondsSubscriberTableForRoom(database: SupportSQLiteDatabase, migration: Migration) {
        val newTable = "secondssubscriber_new"

        // Holds the one definition for subscriberXid, written the same way the rebuilt table
        // declares it below.
        val betweenColumns = listOf(
            "`subscriberXid` TEXT NOT NULL DEFAULT '${""}'",
        )
        // Unlike validateOrmliteTableColumns, this passes the raw database and the running
        // Migration to DatabaseMigrator.
        val migrator = DatabaseMigrator(database, migration)
        // The INSERT below selects subscriberXid from secondssubscriber, so that column has to be
        // present before the copy. Its definition is handed over here first.
        migrator.addRequiredColumns(DatabaseMigrator.Table.SECONDS_SUBSCRIBER, betweenColumns)

        // Clears a leftover secondssubscriber_new so that CREATE TABLE IF NOT EXISTS builds it
        // with this schema.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // _subscriber_id, _addedUTC and _viewedAtUTC are NOT NULL DEFAULT 0 with no conflict
        // clause. An explicit NULL copied into any of them fails the INSERT instead of becoming 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_subscriber_id` INTEGER NOT NULL DEFAULT 0, `_addedUTC` INTEGER NOT NULL DEFAULT 0, `_viewedAtUTC` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER, `_subscriberType` INTEGER, `subscriberXid` TEXT NOT NULL DEFAULT '${""}')")
        // SQLite undoes only the failing statement. After a caught error, the DROP and RENAME
        // below still run on the same connection.
        try {
            database.execSQL("INSERT INTO $newTable (_id, _subscriber_id, _addedUTC, _viewedAtUTC, _hydrated, _subscriberType, subscriberXid) SELECT _id, _subscriber_id, _addedUTC, _viewedAtUTC, _hydrated, _subscriberType, subscriberXid FROM secondssubscriber")
        } catch (e: Exception) {
            log.error("Problem migrating subscriber data to temp table: $e")
        }
        // Dropped, not renamed to an archive, so secondssubscriber's old rows do not stay in the
        // file.
        database.execSQL("DROP TABLE secondssubscriber")
        database.execSQL("ALTER TABLE $newTable RENAME TO secondssubscriber")
    }

    /**
     * First conversation rebuild (260 to 261). Flag and counter columns become NOT NULL ON
     * CONFLICT REPLACE with defaults, while timestamps and link ids stay nullable. _id is copied,
     * so the _conversation_id values in conversationuser, message and invite still match the same
     * conversation.
     */
    private fun prepareConversationTableForRoom(database: SupportSQLiteDatabase) {
        val newTable = "conversation_new"
        // Removes any conversation_new left from an interrupted attempt, so the schema below is
        // the one actually created.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // A NULL _broadcastSharingType from the old table is stored as the column default, because
        // of its NOT NULL ON CONFLICT REPLACE clause. _changesAwaitingPatch is nullable with
        // DEFAULT 0, so its NULLs are kept as NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverConversationID` TEXT, `_iconID` TEXT, `_creatorXID` TEXT, `_welcomeVideoXID` TEXT, `_introMessageXID` TEXT, `_title` TEXT, `_inviteMessage` TEXT, `_groupshareURL` TEXT, `_inviteID` TEXT, `_createdAt` INTEGER, `_modifiedAt` INTEGER, `_bubbledAt` INTEGER, `_lastOpenedAt` INTEGER, `_lastActiveAt` INTEGER, `_archiveMark` INTEGER, `_inviteLinkSentAt` INTEGER, `_inviteLinkNotNowAt` INTEGER, `_group` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_isFamilyGroup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_posted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_postNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hidden` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_muted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_restricted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_needsAttention` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_highPriorityInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unreadMessageCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_creationLocation` TEXT, `_welcomeViewedByCurrentUser` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_currentUserIsAdmin` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_sortEmptyByQuality` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_recipientQuality` INTEGER, `_favoriteSort` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_favorited` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unwatchedFollowup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_serviceGroup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_addedMembersNeedingInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_notesShown` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_broadcast` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_excludeFromUserDiscovery` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_broadcastViewerCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_changesAwaitingPatch` INTEGER DEFAULT 0, `_joinState` TEXT, `_interactionsViewedAt` INTEGER, `_broadcastInvitesSent` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_currentUserRole` TEXT, `_currentUserPreviousRole` TEXT, `_broadcastViewersCanInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_invitedByXID` TEXT, `_broadcastSharingType` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '', `_deletedAt` INTEGER, `_postBackoffTiming_id` INTEGER, `_notes` TEXT, `_notesUpdatedAtMs` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unreadPrivateMessageCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER)")

        // The column list and the SELECT list are identical and in the same order. Every listed
        // column must exist in conversation at this version, or the statement fails.
        database.execSQL("INSERT INTO $newTable (_id, _serverConversationID, _iconID, _creatorXID, _welcomeVideoXID, _introMessageXID, _title, _inviteMessage, _groupshareURL, _inviteID, _createdAt, _modifiedAt, _bubbledAt, _lastOpenedAt, _lastActiveAt, _archiveMark, _inviteLinkSentAt, _inviteLinkNotNowAt, _group, _isFamilyGroup, _posted, _postNeeded, _deleted, _hidden, _muted, _restricted, _needsAttention, _highPriorityInvite, _unreadMessageCount, _creationLocation, _welcomeViewedByCurrentUser, _currentUserIsAdmin, _sortEmptyByQuality, _recipientQuality, _favoriteSort, _favorited, _unwatchedFollowup, _serviceGroup, _addedMembersNeedingInvite, _notesShown, _broadcast, _excludeFromUserDiscovery, _broadcastViewerCount, _changesAwaitingPatch, _joinState, _interactionsViewedAt, _broadcastInvitesSent, _currentUserRole, _currentUserPreviousRole, _broadcastViewersCanInvite, _invitedByXID, _broadcastSharingType, _deletedAt, _postBackoffTiming_id, _notes, _notesUpdatedAtMs, _unreadPrivateMessageCount, _hydrated) SELECT _id, _serverConversationID, _iconID, _creatorXID, _welcomeVideoXID, _introMessageXID, _title, _inviteMessage, _groupshareURL, _inviteID, _createdAt, _modifiedAt, _bubbledAt, _lastOpenedAt, _lastActiveAt, _archiveMark, _inviteLinkSentAt, _inviteLinkNotNowAt, _group, _isFamilyGroup, _posted, _postNeeded, _deleted, _hidden, _muted, _restricted, _needsAttention, _highPriorityInvite, _unreadMessageCount, _creationLocation, _welcomeViewedByCurrentUser, _currentUserIsAdmin, _sortEmptyByQuality, _recipientQuality, _favoriteSort, _favorited, _unwatchedFollowup, _serviceGroup, _addedMembersNeedingInvite, _notesShown, _broadcast, _excludeFromUserDiscovery, _broadcastViewerCount, _changesAwaitingPatch, _joinState, _interactionsViewedAt, _broadcastInvitesSent, _currentUserRole, _currentUserPreviousRole, _broadcastViewersCanInvite, _invitedByXID, _broadcastSharingType, _deletedAt, _postBackoffTiming_id, _notes, _notesUpdatedAtMs, _unreadPrivateMessageCount, _hydrated FROM conversation")

        // Frees the archive name for the rename below; any older archive is discarded.
        database.execSQL("DROP TABLE IF EXISTS conversation_archived")

        database.execSQL("ALTER TABLE conversation RENAME TO conversation_archived")

        database.execSQL("ALTER TABLE $newTable RENAME TO conversation")
    }

    /**
     * Second conversation rebuild (272 to 273). Adds the archive-view columns
     * (_clientArchiveViewState, _canFreeze, _userRequestedThaw, _wasArchived, _archivePrevious,
     * _reachedEndOfArchive). It also tightens _changesAwaitingPatch to NOT NULL ON CONFLICT
     * REPLACE DEFAULT 0, so a NULL kept by the first rebuild now becomes 0.
     */
    private fun prepareConversationTableForRoomV2(database: SupportSQLiteDatabase) {
        val newTable = "conversation_new"

        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // _deleted is NOT NULL DEFAULT 0 with no conflict clause here, so a NULL in that column
        // would fail the copy. The first rebuild stored 0 for any NULL there.
        // _broadcastSharingType now defaults to 'UNKNOWN', but the default only replaces NULLs, so
        // values stored under the first rebuild's default are carried over unchanged.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverConversationID` TEXT, `_iconID` TEXT, `_creatorXID` TEXT, `_welcomeVideoXID` TEXT, `_introMessageXID` TEXT, `_title` TEXT, `_inviteMessage` TEXT, `_groupshareURL` TEXT, `_inviteID` TEXT, `_createdAt` INTEGER, `_modifiedAt` INTEGER, `_bubbledAt` INTEGER, `_lastOpenedAt` INTEGER, `_lastActiveAt` INTEGER, `_archiveMark` INTEGER, `_inviteLinkSentAt` INTEGER, `_inviteLinkNotNowAt` INTEGER, `_group` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_isFamilyGroup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_posted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_postNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_muted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_restricted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_needsAttention` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_highPriorityInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unreadMessageCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_creationLocation` TEXT, `_welcomeViewedByCurrentUser` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_currentUserIsAdmin` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_sortEmptyByQuality` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_recipientQuality` INTEGER, `_favoriteSort` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_favorited` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unwatchedFollowup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_serviceGroup` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_addedMembersNeedingInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_notesShown` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_broadcast` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_excludeFromUserDiscovery` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_broadcastViewerCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_changesAwaitingPatch` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_joinState` TEXT, `_interactionsViewedAt` INTEGER, `_broadcastInvitesSent` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_currentUserRole` TEXT, `_currentUserPreviousRole` TEXT, `_broadcastViewersCanInvite` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_invitedByXID` TEXT, `_broadcastSharingType` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'UNKNOWN', `_deletedAt` INTEGER, `_postBackoffTiming_id` INTEGER, `_notes` TEXT, `_notesUpdatedAtMs` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_unreadPrivateMessageCount` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_clientArchiveViewState` TEXT, `_canFreeze` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_userRequestedThaw` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_wasArchived` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_archivePrevious` INTEGER, `_reachedEndOfArchive` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER)")
        // Reads the six archive-view columns from conversation, so they must already exist before
        // this step runs.
        database.execSQL("INSERT INTO $newTable (_id, _serverConversationID, _iconID, _creatorXID, _welcomeVideoXID, _introMessageXID, _title, _inviteMessage, _groupshareURL, _inviteID, _createdAt, _modifiedAt, _bubbledAt, _lastOpenedAt, _lastActiveAt, _archiveMark, _inviteLinkSentAt, _inviteLinkNotNowAt, _group, _isFamilyGroup, _posted, _postNeeded, _deleted, _hidden, _muted, _restricted, _needsAttention, _highPriorityInvite, _unreadMessageCount, _creationLocation, _welcomeViewedByCurrentUser, _currentUserIsAdmin, _sortEmptyByQuality, _recipientQuality, _favoriteSort, _favorited, _unwatchedFollowup, _serviceGroup, _addedMembersNeedingInvite, _notesShown, _broadcast, _excludeFromUserDiscovery, _broadcastViewerCount, _changesAwaitingPatch, _joinState, _interactionsViewedAt, _broadcastInvitesSent, _currentUserRole, _currentUserPreviousRole, _broadcastViewersCanInvite, _invitedByXID, _broadcastSharingType, _deletedAt, _postBackoffTiming_id, _notes, _notesUpdatedAtMs, _unreadPrivateMessageCount, _clientArchiveViewState, _canFreeze, _userRequestedThaw, _wasArchived, _archivePrevious, _reachedEndOfArchive, _hydrated) SELECT _id, _serverConversationID, _iconID, _creatorXID, _welcomeVideoXID, _introMessageXID, _title, _inviteMessage, _groupshareURL, _inviteID, _createdAt, _modifiedAt, _bubbledAt, _lastOpenedAt, _lastActiveAt, _archiveMark, _inviteLinkSentAt, _inviteLinkNotNowAt, _group, _isFamilyGroup, _posted, _postNeeded, _deleted, _hidden, _muted, _restricted, _needsAttention, _highPriorityInvite, _unreadMessageCount, _creationLocation, _welcomeViewedByCurrentUser, _currentUserIsAdmin, _sortEmptyByQuality, _recipientQuality, _favoriteSort, _favorited, _unwatchedFollowup, _serviceGroup, _addedMembersNeedingInvite, _notesShown, _broadcast, _excludeFromUserDiscovery, _broadcastViewerCount, _changesAwaitingPatch, _joinState, _interactionsViewedAt, _broadcastInvitesSent, _currentUserRole, _currentUserPreviousRole, _broadcastViewersCanInvite, _invitedByXID, _broadcastSharingType, _deletedAt, _postBackoffTiming_id, _notes, _notesUpdatedAtMs, _unreadPrivateMessageCount, _clientArchiveViewState, _canFreeze, _userRequestedThaw, _wasArchived, _archivePrevious, _reachedEndOfArchive, _hydrated FROM conversation")
        // Replaces the conversation_archived written at 261 with the table as it stood before this
        // step.
        database.execSQL("DROP TABLE IF EXISTS conversation_archived")
        database.execSQL("ALTER TABLE conversation RENAME TO conversation_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO conversation")
    }

    /**
     * Conversation-user rebuild (262 to 263). _conversation_id and _user_id are NOT NULL with no
     * conflict clause, so a membership row with either id NULL aborts the copy.
     * _lastWatchedMessage_id stays nullable with DEFAULT 0. _role defaults to 'UNKNOWN' but keeps
     * NULLs, since it has no NOT NULL.
     */
    private fun prepareConversationUserTableForRoom(database: SupportSQLiteDatabase) {
        val newTable = "conversationuser_new"
        // Drops a leftover conversationuser_new so that CREATE TABLE IF NOT EXISTS does not reuse
        // an older layout.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_user_id` INTEGER NOT NULL, `_lastWatchedMessage_id` INTEGER DEFAULT 0, `_lastWatchedMessageAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_lastWatchedMessageUpdatedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_lastWatchedMessageUpdateNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_admin` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_role` TEXT DEFAULT 'UNKNOWN', `_invitedByXID` TEXT, `_joinedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER)")

        // Copying _id keeps each membership row's id unchanged. Any listed column absent from
        // conversationuser fails the statement.
        database.execSQL("INSERT INTO $newTable (_id, _conversation_id, _user_id, _lastWatchedMessage_id, _lastWatchedMessageAt, _lastWatchedMessageUpdatedAt, _lastWatchedMessageUpdateNeeded, _admin, _role, _invitedByXID, _joinedAt, _hydrated) SELECT _id, _conversation_id, _user_id, _lastWatchedMessage_id, _lastWatchedMessageAt, _lastWatchedMessageUpdatedAt, _lastWatchedMessageUpdateNeeded, _admin, _role, _invitedByXID, _joinedAt, _hydrated FROM conversationuser")

        // Discards any earlier archive so the rename below can take the name.
        database.execSQL("DROP TABLE IF EXISTS conversationuser_archived")

        database.execSQL("ALTER TABLE conversationuser RENAME TO conversationuser_archived")

        database.execSQL("ALTER TABLE $newTable RENAME TO conversationuser")
    }

    /**
     * First message rebuild (263 to 264). Messages are keyed by a TEXT _id declared in a
     * table-level PRIMARY KEY. Most flags become NOT NULL ON CONFLICT REPLACE DEFAULT 0, and
     * _receiveScenario defaults to 'SYNC'.
     */
    private fun prepareMessageTableForRoom(database: SupportSQLiteDatabase) {
        val newTable = "message_new"

        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // _conversation_id and _createdAt are NOT NULL with no conflict clause or default, so a
        // message missing either one aborts the copy.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` TEXT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_creator_id` INTEGER, `_createdAt` INTEGER NOT NULL, `_event` TEXT, `_text` TEXT, `_textBackground` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_imported` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_imageXID` TEXT, `_imageUploaded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_video_id` TEXT, `_lastPlayLocation` REAL, `_prototype` TEXT, `_transcript` TEXT, `_transcriptIncomplete` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_viewed` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_put` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_putNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_interrupted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hidden` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_blocked` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_live` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_presentAtRecordStart` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_playbackIncomplete` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_contentOverrideType` TEXT, `_reactionsEmojis` TEXT, `_receivedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_receiveScenario` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'SYNC', `_bookmarked` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_forwarded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_fromMessageXID` TEXT, `_fromConversationXID` TEXT, `_hasReminder` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_actionLabel` TEXT, `_action` TEXT, `_allowTextReply` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_description` TEXT, `_subject` TEXT, `_shareURL` TEXT, `_forceTranscript` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_urgent` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_animateText` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_specializedType` TEXT, `_specializedEmoji` TEXT, `_specializedTextBackground` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_topicText` TEXT, `_topicType` TEXT, `_putBackoffTiming_id` INTEGER, `_hydrated` INTEGER, `_secondSxid` TEXT, `_secondPublisherId` TEXT, `_secondReplyText` TEXT, `_secondReplyType` TEXT, PRIMARY KEY(`_id`))")

        // The INSERT leaves out _transcript, _transcriptIncomplete, _forceTranscript and
        // _secondReplyType. In the rebuilt table the two text columns therefore start as NULL and
        // the two flags as their default 0.
        database.execSQL("INSERT INTO $newTable (_id, _conversation_id, _creator_id, _createdAt, _event, _text, _textBackground, _imported, _imageXID, _imageUploaded, _video_id, _lastPlayLocation, _prototype, _viewed, _put, _putNeeded, _interrupted, _hidden, _blocked, _deleted, _live, _presentAtRecordStart, _playbackIncomplete, _contentOverrideType, _reactionsEmojis, _receivedAt, _receiveScenario, _bookmarked, _forwarded, _fromMessageXID, _fromConversationXID, _hasReminder, _actionLabel, _action, _allowTextReply, _description, _subject, _shareURL, _urgent, _animateText, _specializedType, _specializedEmoji, _specializedTextBackground, _topicText, _topicType, _putBackoffTiming_id, _hydrated, _secondSxid, _secondPublisherId, _secondReplyText) SELECT _id, _conversation_id, _creator_id, _createdAt, _event, _text, _textBackground, _imported, _imageXID, _imageUploaded, _video_id, _lastPlayLocation, _prototype, _viewed, _put, _putNeeded, _interrupted, _hidden, _blocked, _deleted, _live, _presentAtRecordStart, _playbackIncomplete, _contentOverrideType, _reactionsEmojis, _receivedAt, _receiveScenario, _bookmarked, _forwarded, _fromMessageXID, _fromConversationXID, _hasReminder, _actionLabel, _action, _allowTextReply, _description, _subject, _shareURL, _urgent, _animateText, _specializedType, _specializedEmoji, _specializedTextBackground, _topicText, _topicType, _putBackoffTiming_id, _hydrated, _secondSxid, _secondPublisherId, _secondReplyText FROM message")

        // Frees message_archived for the rename that keeps the pre-rebuild rows.
        database.execSQL("DROP TABLE IF EXISTS message_archived")

        database.execSQL("ALTER TABLE message RENAME TO message_archived")

        database.execSQL("ALTER TABLE $newTable RENAME TO message")
    }

    /**
     * Second message rebuild (271 to 272). Adds _isArchived and turns _topicType into NOT NULL ON
     * CONFLICT REPLACE DEFAULT 'NONE', so a NULL topic type becomes 'NONE'. _imageUploaded becomes
     * a plain NOT NULL column.
     */
    private fun prepareMessageTableForRoomV2(database: SupportSQLiteDatabase) {
        val newTable = "message_new"
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        // _imageUploaded now has NOT NULL with no default or conflict clause, so a NULL there
        // aborts the INSERT. The first rebuild stored 0 for NULLs in that column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` TEXT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_creator_id` INTEGER, `_createdAt` INTEGER NOT NULL, `_event` TEXT, `_text` TEXT, `_textBackground` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_imported` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_imageXID` TEXT, `_imageUploaded` INTEGER NOT NULL, `_video_id` TEXT, `_lastPlayLocation` REAL, `_prototype` TEXT, `_transcript` TEXT, `_transcriptIncomplete` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_viewed` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_put` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_putNeeded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_interrupted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_isArchived` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hidden` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_blocked` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_live` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_presentAtRecordStart` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_playbackIncomplete` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_contentOverrideType` TEXT, `_reactionsEmojis` TEXT, `_receivedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_receiveScenario` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'SYNC', `_bookmarked` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_forwarded` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_fromMessageXID` TEXT, `_fromConversationXID` TEXT, `_hasReminder` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_actionLabel` TEXT, `_action` TEXT, `_allowTextReply` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_description` TEXT, `_subject` TEXT, `_shareURL` TEXT, `_forceTranscript` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_urgent` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_animateText` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_specializedType` TEXT, `_specializedEmoji` TEXT, `_specializedTextBackground` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_topicText` TEXT, `_topicType` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'NONE', `_putBackoffTiming_id` INTEGER, `_hydrated` INTEGER, `_secondSxid` TEXT, `_secondPublisherId` TEXT, `_secondReplyText` TEXT, `_secondReplyType` TEXT, PRIMARY KEY(`_id`))")
        // Unlike the first rebuild, this copies every column of the new schema, including the
        // transcript and second-reply fields. It also reads _isArchived from message, which must
        // therefore already exist.
        database.execSQL("INSERT INTO $newTable (_id, _conversation_id, _creator_id, _createdAt, _event, _text, _textBackground, _imported, _imageXID, _imageUploaded, _video_id, _lastPlayLocation, _prototype, _transcript, _transcriptIncomplete, _viewed, _put, _putNeeded, _interrupted, _isArchived, _hidden, _blocked, _deleted, _live, _presentAtRecordStart, _playbackIncomplete, _contentOverrideType, _reactionsEmojis, _receivedAt, _receiveScenario, _bookmarked, _forwarded, _fromMessageXID, _fromConversationXID, _hasReminder, _actionLabel, _action, _allowTextReply, _description, _subject, _shareURL, _forceTranscript, _urgent, _animateText, _specializedType, _specializedEmoji, _specializedTextBackground, _topicText, _topicType, _putBackoffTiming_id, _hydrated, _secondSxid, _secondPublisherId, _secondReplyText, _secondReplyType) SELECT _id, _conversation_id, _creator_id, _createdAt, _event, _text, _textBackground, _imported, _imageXID, _imageUploaded, _video_id, _lastPlayLocation, _prototype, _transcript, _transcriptIncomplete, _viewed, _put, _putNeeded, _interrupted, _isArchived, _hidden, _blocked, _deleted, _live, _presentAtRecordStart, _playbackIncomplete, _contentOverrideType, _reactionsEmojis, _receivedAt, _receiveScenario, _bookmarked, _forwarded, _fromMessageXID, _fromConversationXID, _hasReminder, _actionLabel, _action, _allowTextReply, _description, _subject, _shareURL, _forceTranscript, _urgent, _animateText, _specializedType, _specializedEmoji, _specializedTextBackground, _topicText, _topicType, _putBackoffTiming_id, _hydrated, _secondSxid, _secondPublisherId, _secondReplyText, _secondReplyType FROM message")
        // Replaces the message_archived written at 264 with the table as it stood before this
        // step.
        database.execSQL("DROP TABLE IF EXISTS message_archived")
        database.execSQL("ALTER TABLE message RENAME TO message_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO message")
    }

    /**
     * First video rebuild (267 to 268). Videos are keyed by a TEXT _id, and the upload, download
     * and cache counters and flags become NOT NULL ON CONFLICT REPLACE DEFAULT 0.
     */
    private fun prepareVideoTableForRoom(database: SupportSQLiteDatabase) {
        val newTable = "video_new"
        // Removes any video_new left from an interrupted run, so the CREATE below takes effect.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` TEXT NOT NULL, `_key` TEXT, `_localPath` TEXT, `_thumbUploadState` TEXT, `_uploadAttempts` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_recordCompleteTime` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_videoUploadState` TEXT, `_videoDownloadState` TEXT, `_duration` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localCreatedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_userPlayStartAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_frontCamera` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_posted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_uploadProgress` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localThumbReady` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localAnimatedThumbReady` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_uploadService` TEXT, `_speedyServer` TEXT, `_speedyRegion` TEXT, `_speedyUrl` TEXT, `_writeToken` TEXT, `_uploadFailover` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_readToken` TEXT, `_downloadedDuration` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_downloadedFileSize` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_purgedFromCache` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_videoPrebufferStatus` TEXT, `_downloadHost` TEXT, `_downloadUsedCluster` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
        // _downloadUsedCluster is in the new schema but not in the INSERT list, so each copied
        // video gets its default of 0 in that column.
        database.execSQL("INSERT INTO $newTable (_id, _key, _localPath, _thumbUploadState, _uploadAttempts, _recordCompleteTime, _videoUploadState, _videoDownloadState, _duration, _localCreatedAt, _userPlayStartAt, _frontCamera, _posted, _deleted, _uploadProgress, _localThumbReady, _localAnimatedThumbReady, _uploadService, _speedyServer, _speedyRegion, _speedyUrl, _writeToken, _uploadFailover, _readToken, _downloadedDuration, _downloadedFileSize, _purgedFromCache, _videoPrebufferStatus, _downloadHost, _hydrated) SELECT _id, _key, _localPath, _thumbUploadState, _uploadAttempts, _recordCompleteTime, _videoUploadState, _videoDownloadState, _duration, _localCreatedAt, _userPlayStartAt, _frontCamera, _posted, _deleted, _uploadProgress, _localThumbReady, _localAnimatedThumbReady, _uploadService, _speedyServer, _speedyRegion, _speedyUrl, _writeToken, _uploadFailover, _readToken, _downloadedDuration, _downloadedFileSize, _purgedFromCache, _videoPrebufferStatus, _downloadHost, _hydrated FROM video")
        database.execSQL("DROP TABLE IF EXISTS video_archived")
        // Keeps the pre-rebuild videos as video_archived.
        database.execSQL("ALTER TABLE video RENAME TO video_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO video")
    }

    /**
     * Second video rebuild (273 to 274). The schema differs from the first rebuild in
     * _uploadService, which becomes NOT NULL ON CONFLICT REPLACE DEFAULT 'NONE', so a video with a
     * NULL upload service is stored as 'NONE'.
     */
    private fun prepareVideoTableForRoomV2(database: SupportSQLiteDatabase) {
        val newTable = "video_new"

        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        database.execSQL("CREATE TABLE IF NOT EXISTS $newTable (`_id` TEXT NOT NULL, `_key` TEXT, `_localPath` TEXT, `_thumbUploadState` TEXT, `_uploadAttempts` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_recordCompleteTime` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_videoUploadState` TEXT, `_videoDownloadState` TEXT, `_duration` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localCreatedAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_userPlayStartAt` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_frontCamera` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_posted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_deleted` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_uploadProgress` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localThumbReady` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_localAnimatedThumbReady` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_uploadService` TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'NONE', `_speedyServer` TEXT, `_speedyRegion` TEXT, `_speedyUrl` TEXT, `_writeToken` TEXT, `_uploadFailover` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_readToken` TEXT, `_downloadedDuration` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_downloadedFileSize` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_purgedFromCache` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_videoPrebufferStatus` TEXT, `_downloadHost` TEXT, `_downloadUsedCluster` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
        // _downloadUsedCluster is copied this time, so it carries over whatever value the table
        // holds instead of being reset to 0.
        database.execSQL("INSERT INTO $newTable (_id, _key, _localPath, _thumbUploadState, _uploadAttempts, _recordCompleteTime, _videoUploadState, _videoDownloadState, _duration, _localCreatedAt, _userPlayStartAt, _frontCamera, _posted, _deleted, _uploadProgress, _localThumbReady, _localAnimatedThumbReady, _uploadService, _speedyServer, _speedyRegion, _speedyUrl, _writeToken, _uploadFailover, _readToken, _downloadedDuration, _downloadedFileSize, _purgedFromCache, _videoPrebufferStatus, _downloadHost, _downloadUsedCluster, _hydrated) SELECT _id, _key, _localPath, _thumbUploadState, _uploadAttempts, _recordCompleteTime, _videoUploadState, _videoDownloadState, _duration, _localCreatedAt, _userPlayStartAt, _frontCamera, _posted, _deleted, _uploadProgress, _localThumbReady, _localAnimatedThumbReady, _uploadService, _speedyServer, _speedyRegion, _speedyUrl, _writeToken, _uploadFailover, _readToken, _downloadedDuration, _downloadedFileSize, _purgedFromCache, _videoPrebufferStatus, _downloadHost, _downloadUsedCluster, _hydrated FROM video")
        // Replaces the video_archived written at 268 with the table as it stood before this step.
        database.execSQL("DROP TABLE IF EXISTS video_archived")
        database.execSQL("ALTER TABLE video RENAME TO video_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO video")
    }

    /**
     * Invite rebuild (269 to 270). _id is a plain INTEGER primary key without AUTOINCREMENT, and
     * _conversation_id must be non-NULL for a row to copy.
     */
    private fun prepareInviteTableForRoom(database: SupportSQLiteDatabase) {
        val newTable = "invite_new"
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `$newTable` (`_id` INTEGER NOT NULL, `_conversation_id` INTEGER NOT NULL, `_source` TEXT, `_videoBatch` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_groupBatch` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_reinviteBatch` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_empty` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_attachment` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
        // Copies all nine columns by name; each of them must exist in invite.
        database.execSQL("INSERT INTO $newTable (_id, _conversation_id, _source, _videoBatch, _groupBatch, _reinviteBatch, _empty, _attachment, _hydrated) SELECT _id, _conversation_id, _source, _videoBatch, _groupBatch, _reinviteBatch, _empty, _attachment, _hydrated FROM invite")
        database.execSQL("DROP TABLE IF EXISTS invite_archived")
        database.execSQL("ALTER TABLE invite RENAME TO invite_archived")
        database.execSQL("ALTER TABLE $newTable RENAME TO invite")
    }

    /**
     * Support-request rebuild (304 to 305) through the shared helper. Each ColumnSchema pairs a
     * column name with its raw SQL definition, and the helper joins them into both the CREATE
     * statement and the copy's column lists.
     */
    private fun prepareSupportRequestTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.SUPPORT_REQUEST
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            ColumnSchema("_emailAddress", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_requestBody", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_scenario", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'LOGGED_IN'"),
            ColumnSchema("_activeTestDrive", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_backoffTiming_id", "INTEGER"),
            ColumnSchema("_message_id", "TEXT"),
            ColumnSchema("_second_id", "INTEGER"),
            ColumnSchema("_fullTranscript", "TEXT"),
            ColumnSchema("_summary", "TEXT"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )

        // Names the columns whose definitions go to validateOrmliteTableColumns; a column
        // qualifies by exact name match.
        val booleanTransforms = setOf("_fullTranscript", "_summary")

        // Keeps the schema order. Here the result is the _fullTranscript and _summary entries,
        // both plain TEXT, so the definitions passed on are `_fullTranscript` TEXT and `_summary`
        // TEXT.
        val booleanOnlyColumns = columns.filter { column -> booleanTransforms.contains(column.columnName) }

        // Only the transcript and summary columns are ensured on the old table before the copy
        validateOrmliteTableColumns(database, sourceTable, booleanOnlyColumns)

        // The copy SELECTs every listed column from the source table, including the two just
        // passed on. _hydrated is INTEGER DEFAULT 1, but as a listed column it takes the copied
        // value, NULL included. The default applies only to later inserts that leave the column
        // out.
        copyOrmliteTableForRoom(
            database,
            sourceTable,
            columns,
        )
    }

    /**
     * Broadcast-interaction rebuild (305 to 306). _id is TEXT, and its NOT NULL carries ON
     * CONFLICT REPLACE with no default, so a NULL _id still aborts the copy. A NULL
     * _interactionType becomes 'UNKNOWN', and NULL counters and flags become 0.
     */
    private fun prepareBroadcastInteractionTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.BROADCAST_INTERACTION
        val columns = listOf(
            ColumnSchema("_id", "TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_conversationXID", "TEXT"),
            ColumnSchema("_videoResponseXID", "TEXT"),
            ColumnSchema("_interactionType", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'UNKNOWN'"),
            ColumnSchema("_emojis", "TEXT"),
            ColumnSchema("_lastUpdatedAt", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_daySection", "TEXT"),
            ColumnSchema("_userCount", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_removed", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Broadcast-interaction-user rebuild. _id is declared INTEGER PRIMARY KEY, which makes it
     * SQLite's rowid, and the copied ids are kept. Both link columns, _broadcastInteraction_id and
     * _user_id, are TEXT and nullable.
     */
    private fun prepareBroadcastInteractionUserTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.BROADCAST_INTERACTION_USER
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_broadcastInteraction_id", "TEXT"),
            ColumnSchema("_user_id", "TEXT"),
            ColumnSchema("_index", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Backoff-timing rebuild. Only _hydrated is forced to non-NULL; NULL retry time, backoff
     * seconds and failure count are copied as NULL. Other tables point here through columns such
     * as _backoffTiming_id and _putBackoffTiming_id, and copying _id keeps those links intact.
     */
    private fun prepareBackoffTimingTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.BACKOFF_TIMING
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_retryTime", "INTEGER"),
            ColumnSchema("_backoffSeconds", "INTEGER"),
            ColumnSchema("_failureCount", "INTEGER"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Image-upload rebuild. A NULL _imageUploadType becomes 'PROFILE' and a NULL _contentComplete
     * becomes 0, while _user_id, _conversation_id and _backoffTiming_id stay nullable.
     */
    private fun prepareImageUploadTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.IMAGE_UPLOAD
        val columns = listOf(
            ColumnSchema("_id", "TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_imageUploadType", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'PROFILE'"),
            ColumnSchema("_contentType", "TEXT NOT NULL  ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_user_id", "INTEGER"),
            ColumnSchema("_conversation_id", "INTEGER"),
            ColumnSchema("_backoffTiming_id", "INTEGER"),
            ColumnSchema("_contentComplete", "INTEGER NOT NULL  ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Invite-event rebuild. A NULL _created_at is stored as 0, and _conversation_id stays
     * nullable.
     */
    private fun prepareInviteEventTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.INVITE_EVENT
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_created_at", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_conversation_id", "INTEGER"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Paid-product rebuild, keyed by TEXT _productId. Dates, trial and renewal flags, gift fields
     * and _groupMemberSlotsRemaining turn NULL into 0. Receipt, promo, owner, currency, referrer
     * and variant text, and _cancellationReason, stay nullable.
     */
    private fun preparePaidProductTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.PAID_PRODUCT
        val columns = listOf(
            ColumnSchema("_productId", "TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_promoId", "TEXT"),
            ColumnSchema("_initialPurchaseDate", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_lastRenewalDate", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_expirationDate", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_freeTrial", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_freeTrialUsed", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_autoRenewStatus", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_active", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_receipt", "TEXT"),
            ColumnSchema("_receiptSignature", "TEXT"),
            ColumnSchema("_receiptValidated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_simulatedPurchase", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_guestPassCount", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_isGifted", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_giftedByUserXid", "TEXT"),
            ColumnSchema("_isGiftedByAdmin", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_giftedAt", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_groupMemberSlotsRemaining", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_ownerXid", "TEXT"),
            ColumnSchema("_currencyCode", "TEXT"),
            ColumnSchema("_cancellationReason", "INTEGER"),
            ColumnSchema("_referrer", "TEXT"),
            ColumnSchema("_variant", "TEXT"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Paid-product group member rebuild. _userXid and _paidProductId are NOT NULL ON CONFLICT
     * REPLACE with no default, so a NULL in either one aborts the copy instead of being filled in.
     */
    private fun preparePaidProductGroupMemberForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.PAID_PRODUCT_GROUP_MEMBER
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_userXid", "TEXT NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_paidProductId", "TEXT NOT NULL ON CONFLICT REPLACE"),
            ColumnSchema("_addedUTC", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_removed", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Playback-event rebuild, with the same five columns and definitions as the record-event table
     * below. _hydrated is nullable with DEFAULT 1, so copied NULLs stay NULL.
     */
    private fun preparePlaybackEventTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.PLAYBACK_EVENT
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            ColumnSchema("_created_at", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_message_id", "TEXT"),
            ColumnSchema("_seconds_duration", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Purchase-transaction rebuild, keyed by TEXT _originalTransactionId. That key is NOT NULL
     * with no conflict clause, so a NULL key aborts the copy.
     */
    private fun preparePurchaseTransactionTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.PURCHASE_TRANSACTION
        val columns = listOf(
            ColumnSchema("_originalTransactionId", "TEXT PRIMARY KEY NOT NULL"),
            ColumnSchema("_productId", "TEXT"),
            ColumnSchema("_promoId", "TEXT"),
            ColumnSchema("_receipt", "TEXT"),
            ColumnSchema("_receiptSignature", "TEXT"),
            ColumnSchema("_receiptValidated", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_simulatedPurchase", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_currencyCode", "TEXT"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Reaction rebuild. NULL _symbol and _uniqueId become their declared defaults, and NULL times
     * and flags become 0. _video_id, _messageXID, _creatorXID and _text stay nullable.
     */
    private fun prepareReactionTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.REACTION
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            ColumnSchema("_video_id", "TEXT"),
            ColumnSchema("_messageXID", "TEXT"),
            ColumnSchema("_creatorXID", "TEXT"),
            ColumnSchema("_symbol", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_modifiedAtSec", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_playheadAtMs", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_createdAt", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_text", "TEXT"),
            ColumnSchema("_uniqueId", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT ''"),
            ColumnSchema("_viewed", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_recordingIncomplete", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_put", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_putNeeded", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Record-event rebuild, with the same layout as playback events.
     */
    private fun prepareRecordEventTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.RECORD_EVENT
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            ColumnSchema("_created_at", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_message_id", "TEXT"),
            ColumnSchema("_seconds_duration", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Retryable-API-call rebuild. A NULL _microserviceType becomes 'NONE'; request, body,
     * category, file path and _backoffTiming_id stay nullable.
     */
    private fun prepareRetryableApiCallTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.RETRYABLE_API_CALL
        val columns = listOf(
            ColumnSchema("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"),
            ColumnSchema("_request", "TEXT"),
            ColumnSchema("_body", "TEXT"),
            ColumnSchema("_category", "TEXT"),
            ColumnSchema("_filePath", "TEXT"),
            ColumnSchema("_microserviceType", "TEXT NOT NULL ON CONFLICT REPLACE DEFAULT 'NONE'"),
            ColumnSchema("_backoffTiming_id", "INTEGER"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Video-response rebuild. _unwatched defaults to 1, so a response whose old value was NULL
     * arrives with 1. The other flags default to 0.
     */
    private fun prepareVideoResponseTableForRoom(database: SupportSQLiteDatabase) {
        val sourceTable = DatabaseMigrator.Table.VIDEO_RESPONSE
        val columns = listOf(
            ColumnSchema("_id", "TEXT PRIMARY KEY NOT NULL"),
            ColumnSchema("_createdAt", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_deleted", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_put", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_putNeeded", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_messageXID", "TEXT"),
            ColumnSchema("_creatorXID", "TEXT"),
            ColumnSchema("_video_id", "TEXT"),
            ColumnSchema("_acknowledged", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0"),
            ColumnSchema("_unwatched", "INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 1"),
            ColumnSchema("_hydrated", "INTEGER DEFAULT 1"),
        )
        copyOrmliteTableForRoom(database, sourceTable, columns)
    }

    /**
     * Turns each ColumnSchema into a "`name` definition" string and passes the list to
     * DatabaseMigrator.addRequiredColumns for the given table. The database is wrapped in
     * SupportSQLWrapper, and MigrationContext.VersionLess takes the place of the running Migration
     * that prepareSecondsSubscriberTableForRoom passes.
     */
    private fun validateOrmliteTableColumns(
        database: SupportSQLiteDatabase,
        sourceTable: DatabaseMigrator.Table,
        columns: List<ColumnSchema>,
    ) {
        // Builds a list with map, one definition per entry, in the same shape as betweenColumns in
        // prepareSecondsSubscriberTableForRoom.
        val sourceSchemaAndValues = columns.map { (columnName, rawFieldDefinition) ->
            "`$columnName` $rawFieldDefinition"
        }

        val migrator = DatabaseMigrator(
            DatabaseMigrator.SupportSQLWrapper(database),
            DatabaseMigrator.MigrationContext.VersionLess,
        )
        migrator.addRequiredColumns(sourceTable, sourceSchemaAndValues)
    }

    /*
     * Rebuilds the table from the given column schemas, copies the rows over and keeps the old table
     * as "<table>_archived".
     */
    private fun copyOrmliteTableForRoom(
        database: SupportSQLiteDatabase,
        sourceTable: DatabaseMigrator.Table,
        columns: List<ColumnSchema>,
    ) {
        // For a source table named t, the rebuild is built as t_new and the old rows are kept as
        // t_archived.
        val oldTable = sourceTable.tableName
        val newTable = "${oldTable}_new"
        val archivedTableName = "${oldTable}_archived"

        // Destructures each ColumnSchema into its name and raw definition. joinToString's default
        // ", " separator yields, for example, `_id` INTEGER PRIMARY KEY NOT NULL ON CONFLICT
        // REPLACE, `_hydrated` INTEGER NOT NULL ON CONFLICT REPLACE DEFAULT 0.
        val sourceSchemaAndValues = columns.joinToString { (columnName, rawFieldDefinition) ->
            "`$columnName` $rawFieldDefinition"
        }

        // The same names in the same order, unquoted, such as "_id, _hydrated". This string is
        // both the INSERT target list and the SELECT list, so no column can be renamed here and
        // every name must already exist in the old table.
        val sourceOnlyColumns = columns.joinToString { it.columnName }

        val createTableStatement = "CREATE TABLE IF NOT EXISTS `$newTable` ($sourceSchemaAndValues)"
        // For t with columns _id and _hydrated this reads INSERT INTO t_new (_id, _hydrated)
        // SELECT _id, _hydrated FROM t. Because every new column is listed, defaults fill in only
        // where a NULL meets a NOT NULL ON CONFLICT REPLACE column that has a default.
        val insertIntoStatement = "INSERT INTO $newTable ($sourceOnlyColumns) SELECT $sourceOnlyColumns FROM $oldTable"

        // Dropped first because, with a leftover t_new, CREATE TABLE IF NOT EXISTS would do
        // nothing and the copy would run into the old layout.
        database.execSQL("DROP TABLE IF EXISTS `$newTable`")

        database.execSQL(createTableStatement)
        database.execSQL(insertIntoStatement)

        // An existing t_archived would make the rename below fail, so it is discarded and replaced
        // by the table as it is now.
        database.execSQL("DROP TABLE IF EXISTS `$archivedTableName`")
        database.execSQL("ALTER TABLE $oldTable RENAME TO $archivedTableName")
        database.execSQL("ALTER TABLE $newTable RENAME TO $oldTable")
    }

    /**
     * Room chains these entries by their start and end versions, and each entry covers one step. A
     * SQL error in any of them fails the upgrade at that step. Room checks its entity tables
     * against the schema it expects after migrating, so the column types, nullability and defaults
     * written in these statements must match the entity definitions.
     */
    @VisibleForTesting
    val manualMigrations: List<Migration> =
        listOf(
            object : Migration(253, 254) {
                // Creates the six Room tables first, then rebuilds user and secondssubscriber. IF
                // NOT EXISTS leaves a table that already has the same name as it is.
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SecondContinueRoom` (`publisherXid` TEXT NOT NULL, `olderThan` INTEGER NOT NULL, `newerThan` INTEGER NOT NULL, PRIMARY KEY(`publisherXid`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSubscriberRoom` (`subscriberXid` TEXT NOT NULL, `added` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `viewedAt` INTEGER NOT NULL, PRIMARY KEY(`subscriberXid`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SecondsGrowthRoom` (`id` INTEGER NOT NULL, `userState` TEXT NOT NULL DEFAULT 'NONE', `viralSource` TEXT, `referrer` TEXT, `referringUserXid` TEXT, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `TestDriveRoom` (`xid` TEXT NOT NULL, `name` TEXT NOT NULL, `isGifted` INTEGER NOT NULL, `canOfferAt` INTEGER NOT NULL, `offeredAt` INTEGER, `startedAt` INTEGER, `endsAt` INTEGER, `acceptBy` INTEGER, `daysLength` INTEGER NOT NULL, `activatedOnDevice` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`xid`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSubscriptionRoom` (`userXid` TEXT NOT NULL, `added` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `muteSecondsAdd` INTEGER NOT NULL, `muteSecondsAddManual` INTEGER, `viewed` INTEGER NOT NULL, `subscriptionType` TEXT NOT NULL DEFAULT 'REGULAR', `latestSecondAdded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userXid`))")
                    // SecondRoom's key is the pair secondXid and publisherXid, so the same
                    // secondXid may appear once per publisher.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SecondRoom` (`secondXid` TEXT NOT NULL, `publisherXid` TEXT NOT NULL, `added` INTEGER NOT NULL DEFAULT 0, `digest` TEXT, `text` TEXT NOT NULL DEFAULT '', `color` TEXT, `type` TEXT NOT NULL, `uploadNeeded` INTEGER NOT NULL DEFAULT 0, `isTimelineReady` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`secondXid`, `publisherXid`))")
                    prepareUserTableForRoom(db, this)
                    // Receives this Migration object, which it passes on to DatabaseMigrator.
                    prepareSecondsSubscriberTableForRoom(db, this)
                }
            },
            object : Migration(257, 258) {
                // Runs no SQL for this step, but the entry still gives Room a path from 257 to
                // 258.
                override fun migrate(db: SupportSQLiteDatabase) {}
            },
            object : Migration(260, 261) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareConversationTableForRoom(db)
                }
            },
            object : Migration(262, 263) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareConversationUserTableForRoom(db)
                }
            },
            object : Migration(263, 264) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareMessageTableForRoom(db)
                }
            },
            object : Migration(267, 268) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareVideoTableForRoom(db)
                }
            },
            object : Migration(269, 270) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareInviteTableForRoom(db)
                }
            },
            object : Migration(270, 271) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareUserTableForRoomV2(db)
                }
            },
            object : Migration(271, 272) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareMessageTableForRoomV2(db)
                }
            },
            object : Migration(272, 273) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareConversationTableForRoomV2(db)
                }
            },
            object : Migration(273, 274) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareVideoTableForRoomV2(db)
                }
            },
            object : Migration(302, 303) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Empties transcript_full before the column is added, so the table has no rows
                    // after this step.
                    db.execSQL("DELETE FROM transcript_full")
                    // SQLite needs a non-NULL default to add a NOT NULL column. The default also
                    // applies to later inserts that leave wordsJson out.
                    db.execSQL("ALTER TABLE transcript_full ADD COLUMN wordsJson TEXT NOT NULL DEFAULT ''")
                }
            },
            object : Migration(304, 305) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    prepareSupportRequestTableForRoom(db)
                }
            },
            object : Migration(305, 306) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Thirteen rebuilds run in this order against separate tables. If one throws,
                    // the ones after it do not run and the step fails.
                    prepareBroadcastInteractionTableForRoom(db)
                    prepareBroadcastInteractionUserTableForRoom(db)
                    prepareBackoffTimingTableForRoom(db)
                    prepareImageUploadTableForRoom(db)
                    prepareInviteEventTableForRoom(db)
                    preparePaidProductTableForRoom(db)
                    preparePaidProductGroupMemberForRoom(db)
                    preparePlaybackEventTableForRoom(db)
                    preparePurchaseTransactionTableForRoom(db)
                    prepareReactionTableForRoom(db)
                    prepareRecordEventTableForRoom(db)
                    prepareRetryableApiCallTableForRoom(db)
                    prepareVideoResponseTableForRoom(db)
                }
            },
            object : Migration(307, 308) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // BOOLEAN columns get NUMERIC affinity in SQLite, so the flags set below hold
                    // the integers 0 or 1, or NULL.
                    db.execSQL("ALTER TABLE supportrequest ADD _fullTranscriptAvailable BOOLEAN")
                    db.execSQL("ALTER TABLE supportrequest ADD _summaryAvailable BOOLEAN")
                    // The comparison yields 1 for non-empty text, 0 for empty text, and NULL when
                    // _fullTranscript is NULL, so a NULL transcript leaves the flag NULL.
                    db.execSQL("UPDATE supportrequest SET _fullTranscriptAvailable = _fullTranscript != ''")
                    // Same three-way result, applied to _summary and _summaryAvailable.
                    db.execSQL("UPDATE supportrequest SET _summaryAvailable = _summary != ''")
                }
            },
            object : Migration(309, 310) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // IF NOT EXISTS makes each statement a no-op where an index of that name
                    // already exists. Each index covers a single column.
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_conversation_bubbledAt ON conversation(_bubbledAt)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_conversation_serverConversationID ON conversation(_serverConversationID)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_conversationuser_conversation_id ON conversationuser(_conversation_id)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_conversationuser_user_id ON conversationuser(_user_id)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_conversationuser_lastWatchedMessage_id ON conversationuser(_lastWatchedMessage_id)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_message_conversation_id ON message(_conversation_id)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_message_creator_id ON message(_creator_id)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_message_createdAt ON message(_createdAt)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_user_serverUserID ON user(_serverUserID)")
                }
            },
            object : Migration(333, 334) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Sets _transcriptIncomplete to 1 for every video whose _textTranscript is
                    // NULL; other rows keep their current value.
                    db.execSQL("UPDATE video SET _transcriptIncomplete = 1 WHERE _textTranscript IS NULL")
                }
            },
            object : Migration(334, 335) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // The new column starts as NULL on every row, and the three UPDATEs below fill
                    // it from errorCode, tryAgainLater and text.
                    db.execSQL("ALTER TABLE transcript_full ADD COLUMN transcriptState TEXT")
                    db.execSQL("UPDATE transcript_full SET transcriptState = 'UNAVAILABLE' WHERE errorCode IS NOT NULL")
                    // Runs after the UNAVAILABLE update, so a row with both an errorCode and
                    // tryAgainLater = 1 ends as AVAILABLE_ON_SERVER.
                    db.execSQL("UPDATE transcript_full SET transcriptState = 'AVAILABLE_ON_SERVER' WHERE tryAgainLater = 1")
                    // Requires no error and tryAgainLater = 0, so it never overwrites the first
                    // two updates. A row with empty text, no error and tryAgainLater = 0 matches
                    // none of the three and stays NULL.
                    db.execSQL("UPDATE transcript_full SET transcriptState = 'STORED' WHERE text != '' AND errorCode IS NULL AND tryAgainLater = 0")
                }
            },
            object : Migration(336, 337) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // ADD COLUMN with a default gives every existing video 'GENERATING'. The
                    // updates below move rows out of it in order; each later one matches only rows
                    // still at 'GENERATING', so the first match wins.
                    db.execSQL("ALTER TABLE video ADD COLUMN _transcriptState TEXT DEFAULT 'GENERATING'")
                    // Any transcript_full row with an errorCode makes its video UNAVAILABLE,
                    // whatever text that row holds.
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'UNAVAILABLE'
                        WHERE _id IN (
                            SELECT videoXid FROM transcript_full WHERE errorCode IS NOT NULL
                        )
                    """)
                    // Example: a video whose transcript_full row has the text 'hi' and no error
                    // ends as STORED. The same video with an error stayed UNAVAILABLE at the
                    // update above.
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'STORED'
                        WHERE _transcriptState = 'GENERATING'
                          AND _id IN (
                            SELECT videoXid FROM transcript_full
                            WHERE text IS NOT NULL AND text != ''
                        )
                    """)
                    // Videos still at GENERATING with _transcriptIncomplete = 0 become
                    // AVAILABLE_ON_SERVER, whether or not they have a transcript_full row. Any
                    // other _transcriptIncomplete value leaves them at GENERATING.
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'AVAILABLE_ON_SERVER'
                        WHERE _transcriptIncomplete = 0
                          AND _transcriptState = 'GENERATING'
                    """)
                }
            },
            object : Migration(338, 339) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Resets every video first, so the recomputation below starts from the same
                    // state whatever earlier steps or app writes left behind.
                    db.execSQL("UPDATE video SET _transcriptState = 'GENERATING'")
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'UNAVAILABLE'
                        WHERE _id IN (
                            SELECT videoXid FROM transcript_full WHERE errorCode IS NOT NULL
                        )
                    """)
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'STORED'
                        WHERE _transcriptState = 'GENERATING'
                          AND _id IN (
                            SELECT videoXid FROM transcript_full
                            WHERE text IS NOT NULL AND text != ''
                        )
                    """)
                    // Unlike the rule at 337, this excludes videos that have any transcript_full
                    // row. A video whose row holds no text and no error now stays GENERATING
                    // instead of becoming AVAILABLE_ON_SERVER.
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'AVAILABLE_ON_SERVER'
                        WHERE _transcriptIncomplete = 0
                          AND _transcriptState = 'GENERATING'
                          AND _id NOT IN (SELECT videoXid FROM transcript_full)
                    """)
                }
            },
            object : Migration(339, 340) {
                // Leaves UNAVAILABLE, STORED and GENERATING rows untouched. The subquery tests
                // only whether a transcript_full row exists, not what it contains.
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Videos marked AVAILABLE_ON_SERVER that already have a transcript_full row go back to GENERATING.
                    db.execSQL("""
                        UPDATE video SET _transcriptState = 'GENERATING'
                        WHERE _transcriptState = 'AVAILABLE_ON_SERVER'
                          AND _id IN (SELECT videoXid FROM transcript_full)
                    """)
                }
            },
            object : Migration(340, 341) {
                // Moves transcript state from video into transcript_full. The ADD COLUMN gives
                // every existing transcript_full row 'GENERATING' until step 2 overwrites it. In
                // step 2, WHERE EXISTS limits the update to rows whose video exists with a
                // non-NULL state; without it the scalar subquery would yield NULL for the others
                // and break the NOT NULL column. In step 3, INSERT OR IGNORE skips any row that
                // would break a constraint instead of failing the migration.
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Step 1: Add state column to transcript_full
                    db.execSQL("ALTER TABLE transcript_full ADD COLUMN transcriptState TEXT NOT NULL DEFAULT 'GENERATING'")

                    // Step 2: Copy existing video state to transcript_full for videos that have rows
                    // Join video on videoXid = video._id and copy its state
                    db.execSQL("""
                        UPDATE transcript_full SET transcriptState = (
                            SELECT v._transcriptState FROM video v WHERE v._id = transcript_full.videoXid
                        )
                        WHERE EXISTS (
                            SELECT 1 FROM video v WHERE v._id = transcript_full.videoXid
                            AND v._transcriptState IS NOT NULL
                        )
                    """)

                    // Step 3: Insert empty transcript_full rows for videos that have an active
                    // transcript state (FETCHING or AVAILABLE_ON_SERVER) but no cached transcript.
                    db.execSQL("""
                        INSERT OR IGNORE INTO transcript_full (videoXid, text, wordsJson, transcriptState)
                        SELECT v._id, '', '', v._transcriptState
                        FROM video v
                        WHERE v._transcriptState IN ('FETCHING', 'AVAILABLE_ON_SERVER')
                          AND v._id NOT IN (SELECT videoXid FROM transcript_full)
                    """)
                }
            },
        )

    /**
     * Runs block inside a Room transaction through the androidx.room withTransaction extension.
     * The transaction commits when block returns, and rolls back and rethrows if block throws.
     * database must already be assigned.
     */
    override suspend fun <R> withTransaction(block: suspend () -> R): R {
        return database.withTransaction(block)
    }

    /**
     * Seeds secondsGrowthDao before secondsSettingsDao. createInMemory calls this both directly
     * and from onCreate, so both calls can run against the same fresh database.
     */
    internal suspend fun seedDatabase() {
        database.secondsGrowthDao().seed()
        database.secondsSettingsDao().seed()
    }

    /**
     * Room's clearAllTables refuses to run on the main thread, hence the IO dispatcher. It deletes
     * rows from Room's entity tables and keeps their schema, unlike dropAllTables.
     */
    suspend fun clearAllTables() {
        withContext(Dispatchers.IO) {
            database.clearAllTables()
        }
    }

    /**
     * Removes every table found in the file, whether Room manages it or not, including the
     * _archived copies left by the rebuilds.
     */
    suspend fun dropAllTables() {
        withContext(Dispatchers.IO) {
            val db = database.openHelper.writableDatabase
            val tableNames = mutableListOf<String>()
            // Skips SQLite's internal sqlite_ tables, which cannot be dropped, and the
            // android_metadata table kept by the Android framework. type = 'table' leaves out
            // indexes, views and triggers; indexes are removed together with their table.
            db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'").use { cursor ->
                while (cursor.moveToNext()) {
                    tableNames.add(cursor.getString(0))
                }
            }
            // The names are gathered and the cursor is closed by use before any DROP runs, so
            // sqlite_master is not changed under an open query. Backquotes keep any table name
            // valid as an identifier.
            tableNames.forEach { tableName ->
                db.execSQL("DROP TABLE IF EXISTS `$tableName`")
            }
        }
    }
}
