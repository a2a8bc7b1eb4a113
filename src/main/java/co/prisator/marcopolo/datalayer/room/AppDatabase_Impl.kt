/*
 * Implements AppDatabase on top of Room: it builds each DAO lazily, creates or drops the 33
 * tables, checks every table's columns, indices and foreign keys after creation or migration, and
 * gives Room the ordered list of automatic schema steps. The open delegate is the control path: a
 * new file gets createAllTables, an older version gets onPreMigrate, the migrations and then
 * onValidateSchema, and onOpen runs on every open. Table names are repeated in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, and all five name
 * the same 33 tables. Every DAO is built with this instance, so all of them work through one
 * shared database object.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.backofftiming.data.BackoffTimingDao_Impl
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.MessageRoomDao_Impl
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationDao_Impl
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.conversationImage.data.ConversationImageDao_Impl
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao_Impl
import co.prisator.datalayer.invite.InviteDao
import co.prisator.datalayer.invite.InviteDao_Impl
import co.prisator.datalayer.messageActionItem.MessageActionItemDao
import co.prisator.datalayer.messageActionItem.MessageActionItemDao_Impl
import co.prisator.datalayer.messageActionItem.MessageMentionDao
import co.prisator.datalayer.messageActionItem.MessageMentionDao_Impl
import co.prisator.datalayer.opengraph.data.OpenGraphDao
import co.prisator.datalayer.opengraph.data.OpenGraphDao_Impl
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.reaction.data.ReactionDao_Impl
import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.testDrives.data.TestDriveDao_Impl
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao_Impl
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.transcript.data.SummaryDao_Impl
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserDao_Impl
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserRoomDao_Impl
import co.prisator.datalayer.user.UserSyncDao
import co.prisator.datalayer.user.UserSyncDao_Impl
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoDao_Impl
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.MessageDao_Impl
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao_Impl
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.repository.second.SecondDao_Impl
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthDao
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthDao_Impl
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsDao
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsDao_Impl
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberDao_Impl
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionDao_Impl
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data.SubscriptionExpiredTakeoverDao
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data.SubscriptionExpiredTakeoverDao_Impl
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao_Impl
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao_Impl
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao_Impl
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2_Impl
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactDao_Impl
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao_Impl

import kotlin.reflect.KClass

/**
 * Extends AppDatabase, whose abstract DAO members are overridden at the end of the class by
 * reading the lazy holders declared below. No DAO implementation is built until its accessor is
 * first read, so opening the database does not pay for the 31 DAOs up front.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * kotlin.lazy with no mode argument initializes under a lock, so if two threads read summaryDao
   * at the same moment only one SummaryDao_Impl is built and both threads get that same object.
   * The lambda runs on first access, after the constructor has finished, so passing this here
   * never hands a half-built database to the DAO.
   */
  private val _summaryDao: Lazy<SummaryDao> = lazy {
    SummaryDao_Impl(this)
  }

  /**
   * Same pattern as _summaryDao: one FullTranscriptDao_Impl per database instance, created on the
   * first call to fullTranscriptDao and reused for every later call.
   */
  private val _fullTranscriptDao: Lazy<FullTranscriptDao> = lazy {
    FullTranscriptDao_Impl(this)
  }

  /**
   * MessageRoomDao and the MessageDao held in _messageDao are separate interfaces from different
   * packages; each gets its own lazily built implementation over this database, and neither holder
   * shares an instance with the other.
   */
  private val _messageRoomDao: Lazy<MessageRoomDao> = lazy {
    MessageRoomDao_Impl(this)
  }

  /**
   * One of three user-related DAOs (with _userDao and _userSyncDao). Each has its own holder and
   * implementation, all constructed with this same database instance.
   */
  private val _userRoomDao: Lazy<UserRoomDao> = lazy {
    UserRoomDao_Impl(this)
  }

  /**
   * Read through the userDao property; the holder makes repeated reads of that property return the
   * identical UserDao_Impl object.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  /**
   * Read through the conversationDao property. Because the value is cached, code that keeps a
   * reference and code that reads the property again see the same object.
   */
  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  /**
   * Backs conversationUserDao; built on first read like the holders above.
   */
  private val _conversationUserDao: Lazy<ConversationUserDao> = lazy {
    ConversationUserDao_Impl(this)
  }

  /**
   * Backs messageActionItemDao(), which is declared as a function rather than a property but still
   * returns the cached instance on every call.
   */
  private val _messageActionItemDao: Lazy<MessageActionItemDao> = lazy {
    MessageActionItemDao_Impl(this)
  }

  /**
   * Backs videoDao(); the first call constructs VideoDao_Impl, every later call returns it.
   */
  private val _videoDao: Lazy<VideoDao> = lazy {
    VideoDao_Impl(this)
  }

  /**
   * Backs openGraphDao(); initialized on first call under the lazy lock.
   */
  private val _openGraphDao: Lazy<OpenGraphDao> = lazy {
    OpenGraphDao_Impl(this)
  }

  /**
   * Backs reactionDao(); one instance for the life of this database object.
   */
  private val _reactionDao: Lazy<ReactionDao> = lazy {
    ReactionDao_Impl(this)
  }

  /**
   * Backs messageMentionDao(); like the other holders, nothing runs here until the accessor is
   * used.
   */
  private val _messageMentionDao: Lazy<MessageMentionDao> = lazy {
    MessageMentionDao_Impl(this)
  }

  /**
   * Backs backoffTimingDao(); constructed with this database on first call.
   */
  private val _backoffTimingDao: Lazy<BackoffTimingDao> = lazy {
    BackoffTimingDao_Impl(this)
  }

  /**
   * Backs inviteDao(); cached after the first call.
   */
  private val _inviteDao: Lazy<InviteDao> = lazy {
    InviteDao_Impl(this)
  }

  /**
   * Backs messageDao(). This MessageDao comes from a different package than MessageRoomDao, and
   * the two are held and built independently.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  /**
   * Backs secondDao(); the first of five holders for the DAOs whose names start with second or
   * seconds, each with its own instance.
   */
  private val _secondDao: Lazy<SecondDao> = lazy {
    SecondDao_Impl(this)
  }

  /**
   * Backs secondsSubscriptionDao(); built on first call.
   */
  private val _secondsSubscriptionDao: Lazy<SecondsSubscriptionDao> = lazy {
    SecondsSubscriptionDao_Impl(this)
  }

  /**
   * Backs secondsSubscriberDao(); built on first call.
   */
  private val _secondsSubscriberDao: Lazy<SecondsSubscriberDao> = lazy {
    SecondsSubscriberDao_Impl(this)
  }

  /**
   * Backs secondsGrowthDao(); built on first call.
   */
  private val _secondsGrowthDao: Lazy<SecondsGrowthDao> = lazy {
    SecondsGrowthDao_Impl(this)
  }

  /**
   * Backs secondsSettingsDao(); built on first call.
   */
  private val _secondsSettingsDao: Lazy<SecondsSettingsDao> = lazy {
    SecondsSettingsDao_Impl(this)
  }

  /**
   * Backs testDriveDao(); built on first call.
   */
  private val _testDriveDao: Lazy<TestDriveDao> = lazy {
    TestDriveDao_Impl(this)
  }

  /**
   * Backs storageHubDao(); built on first call.
   */
  private val _storageHubDao: Lazy<StorageHubDao> = lazy {
    StorageHubDao_Impl(this)
  }

  /**
   * The holder is named in the singular, but it is read by the accessor suggestedContactsDao(), so
   * searching for one name will not find the other.
   */
  private val _suggestedContactDao: Lazy<SuggestedContactDao> = lazy {
    SuggestedContactDao_Impl(this)
  }

  /**
   * Backs conversationPushHighlightDao(); kept apart from _highlightedConversationsDaoV2, which
   * backs a differently named accessor.
   */
  private val _conversationPushHighlightDao: Lazy<ConversationPushHighlightDao> = lazy {
    ConversationPushHighlightDao_Impl(this)
  }

  /**
   * Backs favoritesDao(); built on first call.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDao_Impl(this)
  }

  /**
   * Backs conversationImageDao(); built on first call.
   */
  private val _conversationImageDao: Lazy<ConversationImageDao> = lazy {
    ConversationImageDao_Impl(this)
  }

  /**
   * Backs suggestedFriendsDao(); built on first call.
   */
  private val _suggestedFriendsDao: Lazy<SuggestedFriendsDao> = lazy {
    SuggestedFriendsDao_Impl(this)
  }

  /**
   * Backs conversationItemDao(); built on first call.
   */
  private val _conversationItemDao: Lazy<ConversationItemDao> = lazy {
    ConversationItemDao_Impl(this)
  }

  /**
   * Read by the accessor conversationHighlights(), not by a function carrying the DAO's own name.
   */
  private val _highlightedConversationsDaoV2: Lazy<HighlightedConversationsDaoV2> = lazy {
    HighlightedConversationsDaoV2_Impl(this)
  }

  /**
   * Backs subscriptionExpiredTakeoverDao(); built on first call.
   */
  private val _subscriptionExpiredTakeoverDao: Lazy<SubscriptionExpiredTakeoverDao> = lazy {
    SubscriptionExpiredTakeoverDao_Impl(this)
  }

  /**
   * Backs userSyncDao(); the third user-related DAO, independent of _userDao and _userRoomDao.
   */
  private val _userSyncDao: Lazy<UserSyncDao> = lazy {
    UserSyncDao_Impl(this)
  }

  /**
   * Each call returns a new delegate object that bundles the creation, dropping, opening,
   * migration hooks and schema validation Room needs to bring a database file to the current
   * shape.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // 345 is the schema version this code expects, and the last automatic step in
    // createAutoMigrations ends at that version. Room compares it with the version stored in the
    // file to choose between creating, migrating and simply opening. The two hex strings are
    // identity hashes for the schema; the first is the value createAllTables writes into
    // room_master_table, and the stored value is checked against them when the database is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(345, "b851216463a9ce3f6e0497d58d171cf0", "681c0fddbdb8337b6539e0ce81c904f9") {
      // Used for a brand-new database file. Every statement uses IF NOT EXISTS, so running it
      // where some tables already exist leaves those tables untouched instead of failing. The last
      // two statements store the identity hash. Any CREATE changed here must be matched by the
      // expected TableInfo in onValidateSchema, or the next check fails.
      public override fun createAllTables(connection: SQLiteConnection) {
        // One row per publisherXid. olderThan and newerThan are NOT NULL with no DEFAULT, so every
        // insert must supply both.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondContinueRoom` (`publisherXid` TEXT NOT NULL, `olderThan` INTEGER NOT NULL, `newerThan` INTEGER NOT NULL, PRIMARY KEY(`publisherXid`))")
        // The primary key is the pair (secondXid, publisherXid), so the same secondXid may appear
        // once for each publisher, and validation expects secondXid at key position 1 and
        // publisherXid at 2. The NOT NULL columns with a DEFAULT (added, text, uploadNeeded,
        // isTimelineReady, willNotUpload) accept inserts that omit them; SQLite also only lets
        // ALTER TABLE add a NOT NULL column when it has a non-null default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondRoom` (`secondXid` TEXT NOT NULL, `publisherXid` TEXT NOT NULL, `added` INTEGER NOT NULL DEFAULT 0, `digest` TEXT, `text` TEXT NOT NULL DEFAULT '', `color` TEXT, `type` TEXT NOT NULL, `videoXid` TEXT, `uploadNeeded` INTEGER NOT NULL DEFAULT 0, `isTimelineReady` INTEGER NOT NULL DEFAULT 0, `willNotUpload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`secondXid`, `publisherXid`))")
        // Keyed by userXid alone, so a user has at most one row; inserting a second row for the
        // same userXid violates the key. muteSecondsAddManual is the only nullable column, and
        // subscriptionType becomes 'REGULAR' when an insert leaves it out.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSubscriptionRoom` (`userXid` TEXT NOT NULL, `added` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `muteSecondsAdd` INTEGER NOT NULL, `muteSecondsAddManual` INTEGER, `viewed` INTEGER NOT NULL, `subscriptionType` TEXT NOT NULL DEFAULT 'REGULAR', `latestSecondAdded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userXid`))")
        // _id uses AUTOINCREMENT, so SQLite never reuses an id, even after deletes, and records
        // the highest id it has used in sqlite_sequence. No unique constraint covers
        // subscriberXid, so nothing at the table level stops two rows from carrying the same
        // value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `secondssubscriber` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriberXid` TEXT NOT NULL, `_addedUTC` INTEGER NOT NULL, `_viewedAtUTC` INTEGER NOT NULL, `_subscriber_id` INTEGER NOT NULL, `_hydrated` INTEGER, `_subscriberType` INTEGER)")
        // id is a single INTEGER primary key, which in SQLite makes it an alias for the rowid, so
        // lookups by id go straight to the table's B-tree. userState falls back to 'NONE' when an
        // insert omits it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondsGrowthRoom` (`id` INTEGER NOT NULL, `userState` TEXT NOT NULL DEFAULT 'NONE', `viralSource` TEXT, `referrer` TEXT, `referringUserXid` TEXT, PRIMARY KEY(`id`))")
        // Same rowid-aliased INTEGER key as SecondsGrowthRoom; albumPrivacy is nullable with no
        // default, so an insert that omits it stores NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSettingsRoom` (`id` INTEGER NOT NULL, `albumPrivacy` TEXT, PRIMARY KEY(`id`))")
        // _hydrated is NOT NULL with no default here, so every insert must set it. Other tables
        // declare _hydrated differently (nullable with DEFAULT 1, nullable with no default, or NOT
        // NULL DEFAULT 0 in user), and validation checks each table's exact form, so the
        // declarations cannot be copied between tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `backofftiming` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_retryTime` INTEGER, `_backoffSeconds` INTEGER, `_failureCount` INTEGER, `_hydrated` INTEGER NOT NULL)")
        // Keyed by a TEXT _id, so rows are identified by a string rather than a rowid alias;
        // SQLite still keeps a hidden rowid and builds an automatic index for the TEXT key.
        // _interactionType defaults to 'UNKNOWN', and the counters and flags default to 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `broadcastinteraction` (`_id` TEXT NOT NULL, `_conversationXID` TEXT, `_videoResponseXID` TEXT, `_interactionType` TEXT NOT NULL DEFAULT 'UNKNOWN', `_emojis` TEXT, `_lastUpdatedAt` INTEGER NOT NULL DEFAULT 0, `_daySection` TEXT, `_userCount` INTEGER NOT NULL DEFAULT 0, `_removed` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        // _broadcastInteraction_id is TEXT, like broadcastinteraction._id, but no FOREIGN KEY
        // clause links them, so deleting an interaction does not remove its rows here; related
        // rows must be removed separately.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `broadcastinteractionuser` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_broadcastInteraction_id` TEXT, `_user_id` TEXT, `_index` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL)")
        // Every column is NOT NULL with no default, so an insert must provide highlightId,
        // conversationXid, reason, both interval bounds and impressionCount.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation_highlight` (`highlightId` INTEGER NOT NULL, `conversationXid` TEXT NOT NULL, `reason` TEXT NOT NULL, `intervalStart` INTEGER NOT NULL, `intervalEnd` INTEGER NOT NULL, `impressionCount` INTEGER NOT NULL, PRIMARY KEY(`highlightId`))")
        // Most flags are NOT NULL DEFAULT 0 and most timestamps are nullable, so a row needs
        // little more than the automatic _id. Names must be matched exactly: most start with an
        // underscore, but inviteVideoSentAt, highlightReason, highlightedAt and
        // lastRefreshedArchivedOnStorylineDate do not, and onValidateSchema looks columns up by
        // these exact names.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverConversationID` TEXT, `_iconID` TEXT, `_creatorXID` TEXT, `_welcomeVideoXID` TEXT, `_introMessageXID` TEXT, `_title` TEXT, `_inviteMessage` TEXT, `_groupshareURL` TEXT, `_inviteID` TEXT, `_createdAt` INTEGER, `_modifiedAt` INTEGER, `_bubbledAt` INTEGER, `_lastOpenedAt` INTEGER, `_lastActiveAt` INTEGER, `_archiveMark` INTEGER, `_storylineMark` INTEGER, `_storylineMarkOverridden` INTEGER NOT NULL DEFAULT 0, `_storylineMarkRefreshNeeded` INTEGER NOT NULL DEFAULT 0, `_inviteLinkSentAt` INTEGER, `_inviteLinkNotNowAt` INTEGER, `_group` INTEGER NOT NULL DEFAULT 0, `_isFamilyGroup` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_postNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_muted` INTEGER NOT NULL DEFAULT 0, `_restricted` INTEGER NOT NULL DEFAULT 0, `_needsAttention` INTEGER NOT NULL DEFAULT 0, `_highPriorityInvite` INTEGER NOT NULL DEFAULT 0, `_unreadMessageCount` INTEGER NOT NULL DEFAULT 0, `_creationLocation` TEXT, `_welcomeViewedByCurrentUser` INTEGER NOT NULL DEFAULT 0, `_currentUserIsAdmin` INTEGER NOT NULL DEFAULT 0, `_sortEmptyByQuality` INTEGER NOT NULL DEFAULT 0, `_recipientQuality` INTEGER, `_favoriteSort` INTEGER NOT NULL DEFAULT 0, `_favorited` INTEGER NOT NULL DEFAULT 0, `_unwatchedFollowup` INTEGER NOT NULL DEFAULT 0, `_serviceGroup` INTEGER NOT NULL DEFAULT 0, `_addedMembersNeedingInvite` INTEGER NOT NULL DEFAULT 0, `_notesShown` INTEGER NOT NULL DEFAULT 0, `_broadcast` INTEGER NOT NULL DEFAULT 0, `_excludeFromUserDiscovery` INTEGER NOT NULL DEFAULT 0, `_broadcastViewerCount` INTEGER NOT NULL DEFAULT 0, `_changesAwaitingPatch` INTEGER NOT NULL DEFAULT 0, `_joinState` TEXT, `_interactionsViewedAt` INTEGER, `_broadcastInvitesSent` INTEGER NOT NULL DEFAULT 0, `_currentUserRole` TEXT, `_currentUserPreviousRole` TEXT, `_broadcastViewersCanInvite` INTEGER NOT NULL DEFAULT 0, `_invitedByXID` TEXT, `_broadcastSharingType` TEXT NOT NULL DEFAULT 'UNKNOWN', `_deletedAt` INTEGER, `_postBackoffTiming_id` INTEGER, `_notes` TEXT, `_notesUpdatedAtMs` INTEGER NOT NULL DEFAULT 0, `_unreadPrivateMessageCount` INTEGER NOT NULL DEFAULT 0, `_clientArchiveViewState` TEXT, `_canFreeze` INTEGER NOT NULL DEFAULT 0, `_userRequestedThaw` INTEGER NOT NULL DEFAULT 0, `_wasArchived` INTEGER NOT NULL DEFAULT 0, `_trashMark` INTEGER, `_trashArchiveMark` INTEGER, `_removedMark` INTEGER, `_unrecoverableMark` INTEGER, `_trashCount` INTEGER NOT NULL DEFAULT 0, `_archiveCount` INTEGER NOT NULL DEFAULT 0, `_archivePrevious` INTEGER, `_trashArchivePrevious` INTEGER, `_reachedEndOfArchive` INTEGER NOT NULL DEFAULT 0, `_reachedGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashMark` INTEGER NOT NULL DEFAULT 0, `_reachedRemovedMark` INTEGER NOT NULL DEFAULT 0, `_reachedEndOfTrashArchive` INTEGER NOT NULL DEFAULT 0, `_reachedUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_glacierMark` INTEGER, `inviteVideoSentAt` INTEGER, `highlightReason` TEXT NOT NULL DEFAULT 'NONE', `highlightedAt` INTEGER, `_needsApproval` INTEGER NOT NULL DEFAULT 0, `lastRefreshedArchivedOnStorylineDate` INTEGER, `_broadcastSpecialType` TEXT, `_hydrated` INTEGER)")
        // A non-unique index on _bubbledAt lets queries that filter or sort by that column avoid
        // scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_bubbledAt` ON `conversation` (`_bubbledAt`)")
        // Non-unique, so two conversation rows may hold the same _serverConversationID. The index
        // speeds lookups by that value but does not stop duplicates.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_serverConversationID` ON `conversation` (`_serverConversationID`)")
        // Links conversation rows to user rows through the INTEGER columns _conversation_id and
        // _user_id, with no FOREIGN KEY clauses, so removing a conversation or user leaves these
        // rows in place. _role is nullable with DEFAULT 'UNKNOWN': the default applies only when
        // an insert omits the column, and an explicit NULL is stored as NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversationuser` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_user_id` INTEGER NOT NULL, `_lastWatchedMessage_id` TEXT, `_lastWatchedMessageAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdatedAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdateNeeded` INTEGER NOT NULL DEFAULT 0, `_admin` INTEGER NOT NULL DEFAULT 0, `_role` TEXT DEFAULT 'UNKNOWN', `_invitedByXID` TEXT, `_joinedAt` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER)")
        // One index per link column, so finding all members of a conversation and all
        // conversations of a user are both indexed lookups.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversationuser_conversation_id` ON `conversationuser` (`_conversation_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversationuser_user_id` ON `conversationuser` (`_user_id`)")
        // The index on _lastWatchedMessage_id covers lookups by the TEXT message id stored here,
        // which is nullable.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversationuser_lastWatchedMessage_id` ON `conversationuser` (`_lastWatchedMessage_id`)")
        // Keyed by a TEXT _id. _imageUploadType defaults to 'PROFILE' and _contentType to an empty
        // string; the user, conversation and backoff references are nullable integers with no
        // foreign keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `imageupload` (`_id` TEXT NOT NULL, `_imageUploadType` TEXT NOT NULL DEFAULT 'PROFILE', `_contentType` TEXT NOT NULL DEFAULT '', `_user_id` INTEGER, `_conversation_id` INTEGER, `_backoffTiming_id` INTEGER, `_contentComplete` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        // _created_at defaults to 0 and _conversation_id is nullable, so an insert only needs to
        // supply _hydrated, which is NOT NULL with no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inviteevent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_created_at` INTEGER NOT NULL DEFAULT 0, `_conversation_id` INTEGER, `_hydrated` INTEGER NOT NULL)")
        // _conversation_id is NOT NULL here, unlike in inviteevent, so every invite row must name
        // a conversation. The batch and attachment flags default to 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `invite` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_source` TEXT, `_videoBatch` INTEGER NOT NULL DEFAULT 0, `_groupBatch` INTEGER NOT NULL DEFAULT 0, `_reinviteBatch` INTEGER NOT NULL DEFAULT 0, `_empty` INTEGER NOT NULL DEFAULT 0, `_attachment` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER)")
        // The FOREIGN KEY ties messageXid to message._id with ON DELETE CASCADE, so deleting a
        // message deletes its action items. This works only while foreign key enforcement is on,
        // which onOpen turns on. The table is created before message; SQLite resolves the parent
        // table when rows are changed, not when the child table is created, so this order is
        // accepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message_action_item` (`id` INTEGER NOT NULL, `messageXid` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`messageXid`) REFERENCES `message`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing the child column lets SQLite find the rows to cascade-delete without scanning
        // the whole table each time a message row is removed.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_action_item_messageXid` ON `message_action_item` (`messageXid`)")
        // Same cascade from message as message_action_item. mentionId is declared last yet is the
        // primary key; column order in the CREATE does not matter to validation, which looks
        // columns up by name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message_mention` (`messageXid` TEXT NOT NULL, `mentionText` TEXT NOT NULL, `context` TEXT NOT NULL, `mentionId` INTEGER NOT NULL, PRIMARY KEY(`mentionId`), FOREIGN KEY(`messageXid`) REFERENCES `message`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes messageXid so cascades from message and lookups of a message's mentions are
        // index searches.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_mention_messageXid` ON `message_mention` (`messageXid`)")
        // Keyed by a TEXT _id that message_action_item and message_mention reference.
        // _conversation_id, _createdAt and _imageUploaded are NOT NULL without defaults, so every
        // insert must provide them. _lastPlayLocation is the only REAL column in the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`_id` TEXT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_creator_id` INTEGER, `_createdAt` INTEGER NOT NULL, `_event` TEXT, `_text` TEXT, `_textBackground` INTEGER NOT NULL DEFAULT 0, `_imported` INTEGER NOT NULL DEFAULT 0, `_imageXID` TEXT, `_imageUploaded` INTEGER NOT NULL, `_video_id` TEXT, `_lastPlayLocation` REAL, `_prototype` TEXT, `_viewed` INTEGER NOT NULL DEFAULT 0, `_put` INTEGER NOT NULL DEFAULT 0, `_putNeeded` INTEGER NOT NULL DEFAULT 0, `_interrupted` INTEGER NOT NULL DEFAULT 0, `_parsedAsArchived` INTEGER NOT NULL DEFAULT 0, `_parsedAsTrash` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_live` INTEGER NOT NULL DEFAULT 0, `_presentAtRecordStart` INTEGER NOT NULL DEFAULT 0, `_playbackIncomplete` INTEGER NOT NULL DEFAULT 0, `_contentOverrideType` TEXT, `_reactionsEmojis` TEXT, `_receivedAt` INTEGER NOT NULL DEFAULT 0, `_receiveScenario` TEXT NOT NULL DEFAULT 'SYNC', `_bookmarked` INTEGER NOT NULL DEFAULT 0, `_forwarded` INTEGER NOT NULL DEFAULT 0, `_fromMessageXID` TEXT, `_fromConversationXID` TEXT, `_hasReminder` INTEGER NOT NULL DEFAULT 0, `_actionLabel` TEXT, `_action` TEXT, `_allowTextReply` INTEGER NOT NULL DEFAULT 0, `_description` TEXT, `_subject` TEXT, `_shareURL` TEXT, `_urgent` INTEGER NOT NULL DEFAULT 0, `_animateText` INTEGER NOT NULL DEFAULT 0, `_specializedType` TEXT, `_specializedEmoji` TEXT, `_specializedTextBackground` INTEGER NOT NULL DEFAULT 0, `_topicText` TEXT, `_topicType` TEXT NOT NULL DEFAULT 'NONE', `_putBackoffTiming_id` INTEGER, `_archiveMark` INTEGER, `_label` TEXT, `_labelColor` TEXT NOT NULL DEFAULT 'BLUE', `_repliedToMessage` TEXT, `_hydrated` INTEGER, `_secondSxid` TEXT, `_secondPublisherId` TEXT, `_secondReplyText` TEXT, `_secondReplyType` TEXT, PRIMARY KEY(`_id`))")
        // Three separate single-column indices rather than one composite index: each speeds
        // queries that filter on its own column (_conversation_id here, then _creator_id and
        // _createdAt).
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_conversation_id` ON `message` (`_conversation_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_creator_id` ON `message` (`_creator_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_createdAt` ON `message` (`_createdAt`)")
        // Keyed by messageXid like the message children, but with no FOREIGN KEY, so deleting a
        // message leaves its metadata row in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `open_graph_metadata` (`messageXid` TEXT NOT NULL, `lastRetrievedAt` INTEGER NOT NULL, `title` TEXT, `textDescription` TEXT, `imageUrl` TEXT, `url` TEXT, PRIMARY KEY(`messageXid`))")
        // Rows are tied to a product through the TEXT _paidProductId, with no foreign key to
        // paidproduct; _removed defaults to 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `paidproductgroupmember` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_userXid` TEXT NOT NULL, `_paidProductId` TEXT NOT NULL, `_addedUTC` INTEGER NOT NULL DEFAULT 0, `_removed` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL)")
        // Keyed by the TEXT _productId, so there is one row per product id. Almost every flag and
        // date is NOT NULL DEFAULT 0, while _cancellationReason is a nullable INTEGER and
        // _guestPassType defaults to 'NONE'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `paidproduct` (`_productId` TEXT NOT NULL, `_promoId` TEXT, `_initialPurchaseDate` INTEGER NOT NULL DEFAULT 0, `_lastRenewalDate` INTEGER NOT NULL DEFAULT 0, `_expirationDate` INTEGER NOT NULL DEFAULT 0, `_freeTrial` INTEGER NOT NULL DEFAULT 0, `_freeTrialUsed` INTEGER NOT NULL DEFAULT 0, `_autoRenewStatus` INTEGER NOT NULL DEFAULT 0, `_active` INTEGER NOT NULL DEFAULT 0, `_receipt` TEXT, `_receiptSignature` TEXT, `_receiptValidated` INTEGER NOT NULL DEFAULT 0, `_simulatedPurchase` INTEGER NOT NULL DEFAULT 0, `_guestPassCount` INTEGER NOT NULL DEFAULT 0, `_isGifted` INTEGER NOT NULL DEFAULT 0, `_giftedByUserXid` TEXT, `_isGiftedByAdmin` INTEGER NOT NULL DEFAULT 0, `_giftedAt` INTEGER NOT NULL DEFAULT 0, `_groupMemberSlotsRemaining` INTEGER NOT NULL DEFAULT 0, `_groupMembersAllowedCount` INTEGER NOT NULL DEFAULT 0, `_ownerXid` TEXT, `_currencyCode` TEXT, `_cancellationReason` INTEGER, `_referrer` TEXT, `_variant` TEXT, `_guestPassType` TEXT NOT NULL DEFAULT 'NONE', `_hydrated` INTEGER NOT NULL, PRIMARY KEY(`_productId`))")
        // _hydrated here is nullable with DEFAULT 1, so an insert that omits it stores 1, not
        // NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playbackevent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_created_at` INTEGER NOT NULL DEFAULT 0, `_message_id` TEXT, `_seconds_duration` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER DEFAULT 1)")
        // Keyed by _originalTransactionId, so storing the same transaction id again conflicts with
        // the existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchasetransaction` (`_originalTransactionId` TEXT NOT NULL, `_productId` TEXT, `_promoId` TEXT, `_receipt` TEXT, `_receiptSignature` TEXT, `_receiptValidated` INTEGER NOT NULL DEFAULT 0, `_simulatedPurchase` INTEGER NOT NULL DEFAULT 0, `_currencyCode` TEXT, `_hydrated` INTEGER DEFAULT 1, PRIMARY KEY(`_originalTransactionId`))")
        // _uniqueId is NOT NULL DEFAULT '' but has no UNIQUE constraint, so several rows may share
        // a value, including the default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reaction` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_video_id` TEXT, `_messageXID` TEXT, `_creatorXID` TEXT, `_symbol` TEXT NOT NULL DEFAULT '', `_modifiedAtSec` INTEGER NOT NULL DEFAULT 0, `_playheadAtMs` INTEGER NOT NULL DEFAULT 0, `_createdAt` INTEGER NOT NULL DEFAULT 0, `_text` TEXT, `_uniqueId` TEXT NOT NULL DEFAULT '', `_viewed` INTEGER NOT NULL DEFAULT 0, `_recordingIncomplete` INTEGER NOT NULL DEFAULT 0, `_put` INTEGER NOT NULL DEFAULT 0, `_putNeeded` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER DEFAULT 1)")
        // Same column layout as playbackevent, kept as a separate table with its own AUTOINCREMENT
        // sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recordevent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_created_at` INTEGER NOT NULL DEFAULT 0, `_message_id` TEXT, `_seconds_duration` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER DEFAULT 1)")
        // _microserviceType defaults to 'NONE'. _backoffTiming_id is a plain nullable INTEGER, not
        // a foreign key, so deleting a backofftiming row does not touch these rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `retryableapicall` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_request` TEXT, `_body` TEXT, `_category` TEXT, `_filePath` TEXT, `_microserviceType` TEXT NOT NULL DEFAULT 'NONE', `_backoffTiming_id` INTEGER, `_hydrated` INTEGER DEFAULT 1)")
        // The text columns default to an empty string and _scenario to 'LOGGED_IN'; the reference
        // and availability columns are nullable with no defaults.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `supportrequest` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_emailAddress` TEXT NOT NULL DEFAULT '', `_requestBody` TEXT NOT NULL DEFAULT '', `_scenario` TEXT NOT NULL DEFAULT 'LOGGED_IN', `_activeTestDrive` TEXT NOT NULL DEFAULT '', `_backoffTiming_id` INTEGER, `_message_id` TEXT, `_second_id` INTEGER, `_fullTranscriptAvailable` INTEGER, `_summaryAvailable` INTEGER, `_hydrated` INTEGER DEFAULT 1)")
        // xid is the TEXT primary key. isGifted, canOfferAt and daysLength are NOT NULL without
        // defaults and must be supplied; only activatedOnDevice and isCancelled fall back to 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TestDriveRoom` (`xid` TEXT NOT NULL, `name` TEXT NOT NULL, `isGifted` INTEGER NOT NULL, `canOfferAt` INTEGER NOT NULL, `offeredAt` INTEGER, `startedAt` INTEGER, `endsAt` INTEGER, `acceptBy` INTEGER, `daysLength` INTEGER NOT NULL, `activatedOnDevice` INTEGER NOT NULL DEFAULT 0, `isCancelled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`xid`))")
        // One row per videoXid. transcriptState defaults to 'GENERATING' and tryAgainLater to 0,
        // while text, wordsJson and version have no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcript_full` (`videoXid` TEXT NOT NULL, `text` TEXT NOT NULL, `wordsJson` TEXT NOT NULL, `errorCode` INTEGER, `version` INTEGER NOT NULL, `tryAgainLater` INTEGER NOT NULL DEFAULT 0, `transcriptState` TEXT NOT NULL DEFAULT 'GENERATING', PRIMARY KEY(`videoXid`))")
        // Shares the videoXid key style with transcript_full but has neither wordsJson nor
        // transcriptState, so code that handles both tables cannot assume those columns here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcript_summary` (`videoXid` TEXT NOT NULL, `text` TEXT NOT NULL, `errorCode` INTEGER, `version` INTEGER NOT NULL, `tryAgainLater` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoXid`))")
        // _id is AUTOINCREMENT. Unlike every other table, _hydrated is NOT NULL DEFAULT 0, so an
        // insert that omits it stores 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER, `_deviceRawID` INTEGER NOT NULL DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL DEFAULT 0, `_registered` INTEGER NOT NULL DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL DEFAULT 0, `_signupDate` INTEGER NOT NULL DEFAULT 0, `_rejoinedAt` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_swarmable` INTEGER NOT NULL DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL DEFAULT 0, `_isActiveDateHidden` INTEGER NOT NULL DEFAULT 0, `_serviceAccount` INTEGER NOT NULL DEFAULT 0, `_contactType` INTEGER NOT NULL DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL DEFAULT 0, `_hasStorageAccess` INTEGER NOT NULL DEFAULT 0, `_hasProAccess` INTEGER NOT NULL DEFAULT 0, `_hasMaxAccess` INTEGER NOT NULL DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0, `_isProMembershipMember` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL DEFAULT 0)")
        // Non-unique index on _serverUserID: lookups by the server id are indexed, but two user
        // rows may share one.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_serverUserID` ON `user` (`_serverUserID`)")
        // _unwatched is the only NOT NULL flag whose default is 1, so a row inserted without it
        // starts out unwatched.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `videoresponse` (`_id` TEXT NOT NULL, `_createdAt` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_put` INTEGER NOT NULL DEFAULT 0, `_putNeeded` INTEGER NOT NULL DEFAULT 0, `_messageXID` TEXT, `_creatorXID` TEXT, `_video_id` TEXT, `_acknowledged` INTEGER NOT NULL DEFAULT 0, `_unwatched` INTEGER NOT NULL DEFAULT 1, `_hydrated` INTEGER DEFAULT 1, PRIMARY KEY(`_id`))")
        // Keyed by the TEXT _id. Counters and flags default to 0, _uploadService defaults to
        // 'NONE', and the state, host and token columns are nullable with no defaults.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video` (`_id` TEXT NOT NULL, `_key` TEXT, `_localPath` TEXT, `_thumbUploadState` TEXT, `_uploadAttempts` INTEGER NOT NULL DEFAULT 0, `_recordCompleteTime` INTEGER NOT NULL DEFAULT 0, `_uploadAckedAt` INTEGER NOT NULL DEFAULT 0, `_serverUploadComplete` INTEGER NOT NULL DEFAULT 0, `_videoUploadState` TEXT, `_videoDownloadState` TEXT, `_duration` INTEGER NOT NULL DEFAULT 0, `_localCreatedAt` INTEGER NOT NULL DEFAULT 0, `_userPlayStartAt` INTEGER NOT NULL DEFAULT 0, `_frontCamera` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_uploadProgress` INTEGER NOT NULL DEFAULT 0, `_localThumbReady` INTEGER NOT NULL DEFAULT 0, `_localAnimatedThumbReady` INTEGER NOT NULL DEFAULT 0, `_uploadService` TEXT NOT NULL DEFAULT 'NONE', `_speedyServer` TEXT, `_speedyRegion` TEXT, `_speedyUrl` TEXT, `_writeToken` TEXT, `_uploadFailover` INTEGER NOT NULL DEFAULT 0, `_readToken` TEXT, `_downloadedDuration` INTEGER NOT NULL DEFAULT 0, `_downloadedFileSize` INTEGER NOT NULL DEFAULT 0, `_purgedFromCache` INTEGER NOT NULL DEFAULT 0, `_videoPrebufferStatus` TEXT, `_downloadHost` TEXT, `_textTranscript` TEXT, `_transcriptIncomplete` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
        // Room's bookkeeping table, which holds the identity hash of the schema the file was built
        // with. It is not among the 33 tables, so dropAllTables, clearAllTables and the
        // invalidation tracker leave it alone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed primary key id means repeated runs overwrite one row
        // instead of adding more. The hash written is the same first hash passed to the delegate,
        // so a later open can check the file against this schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b851216463a9ce3f6e0497d58d171cf0')")
      }

      // Drops the same 33 tables that createAllTables creates. Dropping a table also removes its
      // indices, so no DROP INDEX statements are needed, and room_master_table is kept. Room uses
      // this when it discards the schema instead of migrating it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `SecondContinueRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `SecondRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `SecondsSubscriptionRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `secondssubscriber`")
        connection.execSQL("DROP TABLE IF EXISTS `SecondsGrowthRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `SecondsSettingsRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `backofftiming`")
        connection.execSQL("DROP TABLE IF EXISTS `broadcastinteraction`")
        connection.execSQL("DROP TABLE IF EXISTS `broadcastinteractionuser`")
        connection.execSQL("DROP TABLE IF EXISTS `conversation_highlight`")
        connection.execSQL("DROP TABLE IF EXISTS `conversation`")
        connection.execSQL("DROP TABLE IF EXISTS `conversationuser`")
        connection.execSQL("DROP TABLE IF EXISTS `imageupload`")
        connection.execSQL("DROP TABLE IF EXISTS `inviteevent`")
        connection.execSQL("DROP TABLE IF EXISTS `invite`")
        // The two child tables of message are dropped before message. With foreign keys on, SQLite
        // runs an implicit DELETE before dropping a parent table; with the children already gone
        // there are no rows for that delete to cascade into.
        connection.execSQL("DROP TABLE IF EXISTS `message_action_item`")
        connection.execSQL("DROP TABLE IF EXISTS `message_mention`")
        connection.execSQL("DROP TABLE IF EXISTS `message`")
        connection.execSQL("DROP TABLE IF EXISTS `open_graph_metadata`")
        connection.execSQL("DROP TABLE IF EXISTS `paidproductgroupmember`")
        connection.execSQL("DROP TABLE IF EXISTS `paidproduct`")
        connection.execSQL("DROP TABLE IF EXISTS `playbackevent`")
        connection.execSQL("DROP TABLE IF EXISTS `purchasetransaction`")
        connection.execSQL("DROP TABLE IF EXISTS `reaction`")
        connection.execSQL("DROP TABLE IF EXISTS `recordevent`")
        connection.execSQL("DROP TABLE IF EXISTS `retryableapicall`")
        connection.execSQL("DROP TABLE IF EXISTS `supportrequest`")
        connection.execSQL("DROP TABLE IF EXISTS `TestDriveRoom`")
        connection.execSQL("DROP TABLE IF EXISTS `transcript_full`")
        connection.execSQL("DROP TABLE IF EXISTS `transcript_summary`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `videoresponse`")
        connection.execSQL("DROP TABLE IF EXISTS `video`")
      }

      // Left empty: tables and the identity row are already in place from createAllTables, and
      // there is nothing further to set up on creation.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after creation or migration.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares Room's change tracking on this connection so that writes to the 33 tables named
        // in createInvalidationTracker notify observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migration steps are applied.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the triggers Room uses to keep FTS tables in sync before migrations alter
        // tables. No table created here uses FTS, and the shadow table map in
        // createInvalidationTracker is empty, so in this schema there are no such triggers to
        // find.
        dropFtsSyncTriggers(connection)
      }

      // No work is needed after migrations; the migrated schema is already checked by
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks every table in the same order as createAllTables. For each one it builds the
      // expected TableInfo from the maps below, reads the real table with read, and compares the
      // two. The first mismatch returns an invalid result whose message shows the expected and
      // found shapes, and tables after it are not checked. Room treats an invalid result as a
      // failure of the open or migration.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // The column map is keyed by column name, so the order of the puts does not matter; only
        // the set of names and each column's properties are compared.
        val _columnsSecondContinueRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the column name, the SQL type, whether it is NOT NULL, its position in
        // the primary key (0 when not part of it), and the default as SQL text (null when there is
        // none). Here publisherXid is the first and only key column. The final argument is 1 on
        // every column in this method.
        _columnsSecondContinueRoom.put("publisherXid", TableInfo.Column("publisherXid", "TEXT", true, 1, null, 1))
        // No default in the CREATE statement, so the expected default is null. If a DEFAULT were
        // added to the CREATE without changing this argument, the two sides would no longer match.
        _columnsSecondContinueRoom.put("olderThan", TableInfo.Column("olderThan", "INTEGER", true, 0, null, 1))
        _columnsSecondContinueRoom.put("newerThan", TableInfo.Column("newerThan", "INTEGER", true, 0, null, 1))
        // An empty set means the live table must have no foreign keys either; equality compares
        // the sets, so a FOREIGN KEY on the real table alone is a mismatch.
        val _foreignKeysSecondContinueRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Only indices made with CREATE INDEX are read back, so the automatic index SQLite builds
        // for a primary key does not count against this empty set. Any named index on the real
        // table, however, would cause a mismatch.
        val _indicesSecondContinueRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondContinueRoom: TableInfo = TableInfo("SecondContinueRoom", _columnsSecondContinueRoom, _foreignKeysSecondContinueRoom, _indicesSecondContinueRoom)
        val _existingSecondContinueRoom: TableInfo = read(connection, "SecondContinueRoom")
        // TableInfo equality compares the table name, the columns (by name, type affinity, NOT
        // NULL, key position and default), the foreign keys, and the indices, since both sides
        // here carry index sets.
        if (!_infoSecondContinueRoom.equals(_existingSecondContinueRoom)) {
          // trimMargin removes everything up to and including each line's leading |, so the text
          // reads "SecondContinueRoom(...)." and then " Expected:" on a new line, followed by the
          // expected TableInfo, a blank line, " Found:" and the table as read. The class in
          // parentheses only labels the message.
          return RoomOpenDelegate.ValidationResult(false, """
              |SecondContinueRoom(co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom).
              | Expected:
              |""".trimMargin() + _infoSecondContinueRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSecondContinueRoom)
        }
        // The key positions must follow the order in PRIMARY KEY(secondXid, publisherXid):
        // secondXid at 1 and publisherXid at 2. Swapping the two positions here or in the CREATE
        // makes validation fail even though the same two columns form the key.
        val _columnsSecondRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSecondRoom.put("secondXid", TableInfo.Column("secondXid", "TEXT", true, 1, null, 1))
        _columnsSecondRoom.put("publisherXid", TableInfo.Column("publisherXid", "TEXT", true, 2, null, 1))
        // Defaults are compared as the SQL text SQLite reports, so DEFAULT 0 is expected as "0"
        // and an empty-string default appears as "''", with the quotes included.
        _columnsSecondRoom.put("added", TableInfo.Column("added", "INTEGER", true, 0, "0", 1))
        _columnsSecondRoom.put("digest", TableInfo.Column("digest", "TEXT", false, 0, null, 1))
        _columnsSecondRoom.put("text", TableInfo.Column("text", "TEXT", true, 0, "''", 1))
        _columnsSecondRoom.put("color", TableInfo.Column("color", "TEXT", false, 0, null, 1))
        _columnsSecondRoom.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsSecondRoom.put("videoXid", TableInfo.Column("videoXid", "TEXT", false, 0, null, 1))
        _columnsSecondRoom.put("uploadNeeded", TableInfo.Column("uploadNeeded", "INTEGER", true, 0, "0", 1))
        _columnsSecondRoom.put("isTimelineReady", TableInfo.Column("isTimelineReady", "INTEGER", true, 0, "0", 1))
        _columnsSecondRoom.put("willNotUpload", TableInfo.Column("willNotUpload", "INTEGER", true, 0, "0", 1))
        val _foreignKeysSecondRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSecondRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondRoom: TableInfo = TableInfo("SecondRoom", _columnsSecondRoom, _foreignKeysSecondRoom, _indicesSecondRoom)
        val _existingSecondRoom: TableInfo = read(connection, "SecondRoom")
        if (!_infoSecondRoom.equals(_existingSecondRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SecondRoom(co.prisator.datalayer.seconds.data.SecondRoom).
              | Expected:
              |""".trimMargin() + _infoSecondRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSecondRoom)
        }
        // SecondsSubscriptionRoom is expected with userXid as its only key column. Quoted text
        // defaults such as "'REGULAR'" must match the CREATE literally, quotes included.
        val _columnsSecondsSubscriptionRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSecondsSubscriptionRoom.put("userXid", TableInfo.Column("userXid", "TEXT", true, 1, null, 1))
        _columnsSecondsSubscriptionRoom.put("added", TableInfo.Column("added", "INTEGER", true, 0, null, 1))
        _columnsSecondsSubscriptionRoom.put("isHidden", TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1))
        _columnsSecondsSubscriptionRoom.put("muteSecondsAdd", TableInfo.Column("muteSecondsAdd", "INTEGER", true, 0, null, 1))
        // false marks muteSecondsAddManual as nullable; the CREATE lists it without NOT NULL,
        // which is the only way the two sides agree.
        _columnsSecondsSubscriptionRoom.put("muteSecondsAddManual", TableInfo.Column("muteSecondsAddManual", "INTEGER", false, 0, null, 1))
        _columnsSecondsSubscriptionRoom.put("viewed", TableInfo.Column("viewed", "INTEGER", true, 0, null, 1))
        _columnsSecondsSubscriptionRoom.put("subscriptionType", TableInfo.Column("subscriptionType", "TEXT", true, 0, "'REGULAR'", 1))
        _columnsSecondsSubscriptionRoom.put("latestSecondAdded", TableInfo.Column("latestSecondAdded", "INTEGER", true, 0, "0", 1))
        val _foreignKeysSecondsSubscriptionRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSecondsSubscriptionRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondsSubscriptionRoom: TableInfo = TableInfo("SecondsSubscriptionRoom", _columnsSecondsSubscriptionRoom, _foreignKeysSecondsSubscriptionRoom, _indicesSecondsSubscriptionRoom)
        val _existingSecondsSubscriptionRoom: TableInfo = read(connection, "SecondsSubscriptionRoom")
        if (!_infoSecondsSubscriptionRoom.equals(_existingSecondsSubscriptionRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SecondsSubscriptionRoom(co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom).
              | Expected:
              |""".trimMargin() + _infoSecondsSubscriptionRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSecondsSubscriptionRoom)
        }
        // secondssubscriber: the AUTOINCREMENT _id still appears simply as key position 1.
        // AUTOINCREMENT itself is not a column property, so it plays no part in this comparison.
        val _columnsSecondssubscriber: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSecondssubscriber.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsSecondssubscriber.put("subscriberXid", TableInfo.Column("subscriberXid", "TEXT", true, 0, null, 1))
        _columnsSecondssubscriber.put("_addedUTC", TableInfo.Column("_addedUTC", "INTEGER", true, 0, null, 1))
        _columnsSecondssubscriber.put("_viewedAtUTC", TableInfo.Column("_viewedAtUTC", "INTEGER", true, 0, null, 1))
        _columnsSecondssubscriber.put("_subscriber_id", TableInfo.Column("_subscriber_id", "INTEGER", true, 0, null, 1))
        // _hydrated is expected to be nullable here, unlike backofftiming, where the same column
        // name is NOT NULL; each block carries its own table's form.
        _columnsSecondssubscriber.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        _columnsSecondssubscriber.put("_subscriberType", TableInfo.Column("_subscriberType", "INTEGER", false, 0, null, 1))
        val _foreignKeysSecondssubscriber: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSecondssubscriber: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondssubscriber: TableInfo = TableInfo("secondssubscriber", _columnsSecondssubscriber, _foreignKeysSecondssubscriber, _indicesSecondssubscriber)
        val _existingSecondssubscriber: TableInfo = read(connection, "secondssubscriber")
        if (!_infoSecondssubscriber.equals(_existingSecondssubscriber)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |secondssubscriber(co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom).
              | Expected:
              |""".trimMargin() + _infoSecondssubscriber + """
              |
              | Found:
              |""".trimMargin() + _existingSecondssubscriber)
        }
        // SecondsGrowthRoom: only userState has a default, "'NONE'"; the three nullable text
        // columns expect no default.
        val _columnsSecondsGrowthRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSecondsGrowthRoom.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSecondsGrowthRoom.put("userState", TableInfo.Column("userState", "TEXT", true, 0, "'NONE'", 1))
        _columnsSecondsGrowthRoom.put("viralSource", TableInfo.Column("viralSource", "TEXT", false, 0, null, 1))
        _columnsSecondsGrowthRoom.put("referrer", TableInfo.Column("referrer", "TEXT", false, 0, null, 1))
        _columnsSecondsGrowthRoom.put("referringUserXid", TableInfo.Column("referringUserXid", "TEXT", false, 0, null, 1))
        val _foreignKeysSecondsGrowthRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSecondsGrowthRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondsGrowthRoom: TableInfo = TableInfo("SecondsGrowthRoom", _columnsSecondsGrowthRoom, _foreignKeysSecondsGrowthRoom, _indicesSecondsGrowthRoom)
        val _existingSecondsGrowthRoom: TableInfo = read(connection, "SecondsGrowthRoom")
        if (!_infoSecondsGrowthRoom.equals(_existingSecondsGrowthRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SecondsGrowthRoom(co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom).
              | Expected:
              |""".trimMargin() + _infoSecondsGrowthRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSecondsGrowthRoom)
        }
        // SecondsSettingsRoom has just an INTEGER key and one nullable text column, and expects no
        // indices or foreign keys.
        val _columnsSecondsSettingsRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSecondsSettingsRoom.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSecondsSettingsRoom.put("albumPrivacy", TableInfo.Column("albumPrivacy", "TEXT", false, 0, null, 1))
        val _foreignKeysSecondsSettingsRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSecondsSettingsRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSecondsSettingsRoom: TableInfo = TableInfo("SecondsSettingsRoom", _columnsSecondsSettingsRoom, _foreignKeysSecondsSettingsRoom, _indicesSecondsSettingsRoom)
        val _existingSecondsSettingsRoom: TableInfo = read(connection, "SecondsSettingsRoom")
        if (!_infoSecondsSettingsRoom.equals(_existingSecondsSettingsRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SecondsSettingsRoom(co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSettingsRoom).
              | Expected:
              |""".trimMargin() + _infoSecondsSettingsRoom + """
              |
              | Found:
              |""".trimMargin() + _existingSecondsSettingsRoom)
        }
        // backofftiming: the retry columns are expected nullable with no default, and _hydrated
        // NOT NULL with no default, matching the CREATE.
        val _columnsBackofftiming: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBackofftiming.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsBackofftiming.put("_retryTime", TableInfo.Column("_retryTime", "INTEGER", false, 0, null, 1))
        _columnsBackofftiming.put("_backoffSeconds", TableInfo.Column("_backoffSeconds", "INTEGER", false, 0, null, 1))
        _columnsBackofftiming.put("_failureCount", TableInfo.Column("_failureCount", "INTEGER", false, 0, null, 1))
        _columnsBackofftiming.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysBackofftiming: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBackofftiming: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBackofftiming: TableInfo = TableInfo("backofftiming", _columnsBackofftiming, _foreignKeysBackofftiming, _indicesBackofftiming)
        val _existingBackofftiming: TableInfo = read(connection, "backofftiming")
        if (!_infoBackofftiming.equals(_existingBackofftiming)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |backofftiming(co.prisator.datalayer.backofftiming.data.BackoffTimingRoom).
              | Expected:
              |""".trimMargin() + _infoBackofftiming + """
              |
              | Found:
              |""".trimMargin() + _existingBackofftiming)
        }
        // broadcastinteraction uses a TEXT key at position 1. Its NOT NULL columns other than the
        // key and _hydrated carry defaults that must be written here exactly as in the CREATE.
        val _columnsBroadcastinteraction: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBroadcastinteraction.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
        _columnsBroadcastinteraction.put("_conversationXID", TableInfo.Column("_conversationXID", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteraction.put("_videoResponseXID", TableInfo.Column("_videoResponseXID", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteraction.put("_interactionType", TableInfo.Column("_interactionType", "TEXT", true, 0, "'UNKNOWN'", 1))
        _columnsBroadcastinteraction.put("_emojis", TableInfo.Column("_emojis", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteraction.put("_lastUpdatedAt", TableInfo.Column("_lastUpdatedAt", "INTEGER", true, 0, "0", 1))
        _columnsBroadcastinteraction.put("_daySection", TableInfo.Column("_daySection", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteraction.put("_userCount", TableInfo.Column("_userCount", "INTEGER", true, 0, "0", 1))
        _columnsBroadcastinteraction.put("_removed", TableInfo.Column("_removed", "INTEGER", true, 0, "0", 1))
        _columnsBroadcastinteraction.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysBroadcastinteraction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBroadcastinteraction: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBroadcastinteraction: TableInfo = TableInfo("broadcastinteraction", _columnsBroadcastinteraction, _foreignKeysBroadcastinteraction, _indicesBroadcastinteraction)
        val _existingBroadcastinteraction: TableInfo = read(connection, "broadcastinteraction")
        if (!_infoBroadcastinteraction.equals(_existingBroadcastinteraction)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |broadcastinteraction(co.prisator.marcopolo.datalayer.room.entities.BroadcastInteractionRoom).
              | Expected:
              |""".trimMargin() + _infoBroadcastinteraction + """
              |
              | Found:
              |""".trimMargin() + _existingBroadcastinteraction)
        }
        // broadcastinteractionuser expects an empty foreign-key set, matching a CREATE that
        // declares no link to broadcastinteraction.
        val _columnsBroadcastinteractionuser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBroadcastinteractionuser.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsBroadcastinteractionuser.put("_broadcastInteraction_id", TableInfo.Column("_broadcastInteraction_id", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteractionuser.put("_user_id", TableInfo.Column("_user_id", "TEXT", false, 0, null, 1))
        _columnsBroadcastinteractionuser.put("_index", TableInfo.Column("_index", "INTEGER", true, 0, "0", 1))
        _columnsBroadcastinteractionuser.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysBroadcastinteractionuser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBroadcastinteractionuser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBroadcastinteractionuser: TableInfo = TableInfo("broadcastinteractionuser", _columnsBroadcastinteractionuser, _foreignKeysBroadcastinteractionuser, _indicesBroadcastinteractionuser)
        val _existingBroadcastinteractionuser: TableInfo = read(connection, "broadcastinteractionuser")
        if (!_infoBroadcastinteractionuser.equals(_existingBroadcastinteractionuser)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |broadcastinteractionuser(co.prisator.marcopolo.datalayer.room.entities.BroadcastInteractionUserRoom).
              | Expected:
              |""".trimMargin() + _infoBroadcastinteractionuser + """
              |
              | Found:
              |""".trimMargin() + _existingBroadcastinteractionuser)
        }
        // conversation_highlight expects every column NOT NULL and no defaults; making any column
        // nullable in the CREATE without changing the matching true below would fail the check.
        val _columnsConversationHighlight: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConversationHighlight.put("highlightId", TableInfo.Column("highlightId", "INTEGER", true, 1, null, 1))
        _columnsConversationHighlight.put("conversationXid", TableInfo.Column("conversationXid", "TEXT", true, 0, null, 1))
        _columnsConversationHighlight.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null, 1))
        _columnsConversationHighlight.put("intervalStart", TableInfo.Column("intervalStart", "INTEGER", true, 0, null, 1))
        _columnsConversationHighlight.put("intervalEnd", TableInfo.Column("intervalEnd", "INTEGER", true, 0, null, 1))
        _columnsConversationHighlight.put("impressionCount", TableInfo.Column("impressionCount", "INTEGER", true, 0, null, 1))
        val _foreignKeysConversationHighlight: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConversationHighlight: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConversationHighlight: TableInfo = TableInfo("conversation_highlight", _columnsConversationHighlight, _foreignKeysConversationHighlight, _indicesConversationHighlight)
        val _existingConversationHighlight: TableInfo = read(connection, "conversation_highlight")
        if (!_infoConversationHighlight.equals(_existingConversationHighlight)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversation_highlight(co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.ConversationHighlightRoom).
              | Expected:
              |""".trimMargin() + _infoConversationHighlight + """
              |
              | Found:
              |""".trimMargin() + _existingConversationHighlight)
        }
        // The longest expectation. Every column in the conversation CREATE needs a matching put
        // with the same name, nullability and default, and a single missing or misspelled entry
        // makes equality fail and stops the open.
        val _columnsConversation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConversation.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsConversation.put("_serverConversationID", TableInfo.Column("_serverConversationID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_iconID", TableInfo.Column("_iconID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_creatorXID", TableInfo.Column("_creatorXID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_welcomeVideoXID", TableInfo.Column("_welcomeVideoXID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_introMessageXID", TableInfo.Column("_introMessageXID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_title", TableInfo.Column("_title", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_inviteMessage", TableInfo.Column("_inviteMessage", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_groupshareURL", TableInfo.Column("_groupshareURL", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_inviteID", TableInfo.Column("_inviteID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_createdAt", TableInfo.Column("_createdAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_modifiedAt", TableInfo.Column("_modifiedAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_bubbledAt", TableInfo.Column("_bubbledAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_lastOpenedAt", TableInfo.Column("_lastOpenedAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_lastActiveAt", TableInfo.Column("_lastActiveAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_archiveMark", TableInfo.Column("_archiveMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_storylineMark", TableInfo.Column("_storylineMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_storylineMarkOverridden", TableInfo.Column("_storylineMarkOverridden", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_storylineMarkRefreshNeeded", TableInfo.Column("_storylineMarkRefreshNeeded", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_inviteLinkSentAt", TableInfo.Column("_inviteLinkSentAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_inviteLinkNotNowAt", TableInfo.Column("_inviteLinkNotNowAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_group", TableInfo.Column("_group", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_isFamilyGroup", TableInfo.Column("_isFamilyGroup", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_posted", TableInfo.Column("_posted", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_postNeeded", TableInfo.Column("_postNeeded", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_deleted", TableInfo.Column("_deleted", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_hidden", TableInfo.Column("_hidden", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_muted", TableInfo.Column("_muted", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_restricted", TableInfo.Column("_restricted", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_needsAttention", TableInfo.Column("_needsAttention", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_highPriorityInvite", TableInfo.Column("_highPriorityInvite", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_unreadMessageCount", TableInfo.Column("_unreadMessageCount", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_creationLocation", TableInfo.Column("_creationLocation", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_welcomeViewedByCurrentUser", TableInfo.Column("_welcomeViewedByCurrentUser", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_currentUserIsAdmin", TableInfo.Column("_currentUserIsAdmin", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_sortEmptyByQuality", TableInfo.Column("_sortEmptyByQuality", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_recipientQuality", TableInfo.Column("_recipientQuality", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_favoriteSort", TableInfo.Column("_favoriteSort", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_favorited", TableInfo.Column("_favorited", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_unwatchedFollowup", TableInfo.Column("_unwatchedFollowup", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_serviceGroup", TableInfo.Column("_serviceGroup", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_addedMembersNeedingInvite", TableInfo.Column("_addedMembersNeedingInvite", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_notesShown", TableInfo.Column("_notesShown", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_broadcast", TableInfo.Column("_broadcast", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_excludeFromUserDiscovery", TableInfo.Column("_excludeFromUserDiscovery", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_broadcastViewerCount", TableInfo.Column("_broadcastViewerCount", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_changesAwaitingPatch", TableInfo.Column("_changesAwaitingPatch", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_joinState", TableInfo.Column("_joinState", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_interactionsViewedAt", TableInfo.Column("_interactionsViewedAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_broadcastInvitesSent", TableInfo.Column("_broadcastInvitesSent", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_currentUserRole", TableInfo.Column("_currentUserRole", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_currentUserPreviousRole", TableInfo.Column("_currentUserPreviousRole", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_broadcastViewersCanInvite", TableInfo.Column("_broadcastViewersCanInvite", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_invitedByXID", TableInfo.Column("_invitedByXID", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_broadcastSharingType", TableInfo.Column("_broadcastSharingType", "TEXT", true, 0, "'UNKNOWN'", 1))
        _columnsConversation.put("_deletedAt", TableInfo.Column("_deletedAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_postBackoffTiming_id", TableInfo.Column("_postBackoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_notes", TableInfo.Column("_notes", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_notesUpdatedAtMs", TableInfo.Column("_notesUpdatedAtMs", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_unreadPrivateMessageCount", TableInfo.Column("_unreadPrivateMessageCount", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_clientArchiveViewState", TableInfo.Column("_clientArchiveViewState", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_canFreeze", TableInfo.Column("_canFreeze", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_userRequestedThaw", TableInfo.Column("_userRequestedThaw", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_wasArchived", TableInfo.Column("_wasArchived", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_trashMark", TableInfo.Column("_trashMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_trashArchiveMark", TableInfo.Column("_trashArchiveMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_removedMark", TableInfo.Column("_removedMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_unrecoverableMark", TableInfo.Column("_unrecoverableMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_trashCount", TableInfo.Column("_trashCount", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_archiveCount", TableInfo.Column("_archiveCount", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_archivePrevious", TableInfo.Column("_archivePrevious", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_trashArchivePrevious", TableInfo.Column("_trashArchivePrevious", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_reachedEndOfArchive", TableInfo.Column("_reachedEndOfArchive", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedGlacierMark", TableInfo.Column("_reachedGlacierMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedTrashGlacierMark", TableInfo.Column("_reachedTrashGlacierMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedTrashMark", TableInfo.Column("_reachedTrashMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedRemovedMark", TableInfo.Column("_reachedRemovedMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedEndOfTrashArchive", TableInfo.Column("_reachedEndOfTrashArchive", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedUnrecoverableMark", TableInfo.Column("_reachedUnrecoverableMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_reachedTrashUnrecoverableMark", TableInfo.Column("_reachedTrashUnrecoverableMark", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("_glacierMark", TableInfo.Column("_glacierMark", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("inviteVideoSentAt", TableInfo.Column("inviteVideoSentAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("highlightReason", TableInfo.Column("highlightReason", "TEXT", true, 0, "'NONE'", 1))
        _columnsConversation.put("highlightedAt", TableInfo.Column("highlightedAt", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_needsApproval", TableInfo.Column("_needsApproval", "INTEGER", true, 0, "0", 1))
        _columnsConversation.put("lastRefreshedArchivedOnStorylineDate", TableInfo.Column("lastRefreshedArchivedOnStorylineDate", "INTEGER", false, 0, null, 1))
        _columnsConversation.put("_broadcastSpecialType", TableInfo.Column("_broadcastSpecialType", "TEXT", false, 0, null, 1))
        _columnsConversation.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        val _foreignKeysConversation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConversation: MutableSet<TableInfo.Index> = mutableSetOf()
        // Indices are compared by name, uniqueness, columns and sort orders. false matches CREATE
        // INDEX without UNIQUE, and "ASC" is the order for a column written without a direction.
        _indicesConversation.add(TableInfo.Index("index_conversation_bubbledAt", false, listOf("_bubbledAt"), listOf("ASC")))
        _indicesConversation.add(TableInfo.Index("index_conversation_serverConversationID", false, listOf("_serverConversationID"), listOf("ASC")))
        val _infoConversation: TableInfo = TableInfo("conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation)
        val _existingConversation: TableInfo = read(connection, "conversation")
        if (!_infoConversation.equals(_existingConversation)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversation(co.prisator.datalayer.conversation.data.ConversationRoom).
              | Expected:
              |""".trimMargin() + _infoConversation + """
              |
              | Found:
              |""".trimMargin() + _existingConversation)
        }
        // conversationuser: note that _role is expected nullable and still has the default
        // "'UNKNOWN'", which the CREATE declares without NOT NULL.
        val _columnsConversationuser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConversationuser.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsConversationuser.put("_conversation_id", TableInfo.Column("_conversation_id", "INTEGER", true, 0, null, 1))
        _columnsConversationuser.put("_user_id", TableInfo.Column("_user_id", "INTEGER", true, 0, null, 1))
        _columnsConversationuser.put("_lastWatchedMessage_id", TableInfo.Column("_lastWatchedMessage_id", "TEXT", false, 0, null, 1))
        _columnsConversationuser.put("_lastWatchedMessageAt", TableInfo.Column("_lastWatchedMessageAt", "INTEGER", true, 0, "0", 1))
        _columnsConversationuser.put("_lastWatchedMessageUpdatedAt", TableInfo.Column("_lastWatchedMessageUpdatedAt", "INTEGER", true, 0, "0", 1))
        _columnsConversationuser.put("_lastWatchedMessageUpdateNeeded", TableInfo.Column("_lastWatchedMessageUpdateNeeded", "INTEGER", true, 0, "0", 1))
        _columnsConversationuser.put("_admin", TableInfo.Column("_admin", "INTEGER", true, 0, "0", 1))
        _columnsConversationuser.put("_role", TableInfo.Column("_role", "TEXT", false, 0, "'UNKNOWN'", 1))
        _columnsConversationuser.put("_invitedByXID", TableInfo.Column("_invitedByXID", "TEXT", false, 0, null, 1))
        _columnsConversationuser.put("_joinedAt", TableInfo.Column("_joinedAt", "INTEGER", true, 0, "0", 1))
        _columnsConversationuser.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        val _foreignKeysConversationuser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConversationuser: MutableSet<TableInfo.Index> = mutableSetOf()
        // Three separate index expectations, one per indexed column, matching the three CREATE
        // INDEX statements after the conversationuser table.
        _indicesConversationuser.add(TableInfo.Index("index_conversationuser_conversation_id", false, listOf("_conversation_id"), listOf("ASC")))
        _indicesConversationuser.add(TableInfo.Index("index_conversationuser_user_id", false, listOf("_user_id"), listOf("ASC")))
        _indicesConversationuser.add(TableInfo.Index("index_conversationuser_lastWatchedMessage_id", false, listOf("_lastWatchedMessage_id"), listOf("ASC")))
        val _infoConversationuser: TableInfo = TableInfo("conversationuser", _columnsConversationuser, _foreignKeysConversationuser, _indicesConversationuser)
        val _existingConversationuser: TableInfo = read(connection, "conversationuser")
        if (!_infoConversationuser.equals(_existingConversationuser)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversationuser(co.prisator.datalayer.conversationuser.data.ConversationUserRoom).
              | Expected:
              |""".trimMargin() + _infoConversationuser + """
              |
              | Found:
              |""".trimMargin() + _existingConversationuser)
        }
        // imageupload: _contentType's expected default is "''", the empty-string literal exactly
        // as SQLite reports it from the CREATE.
        val _columnsImageupload: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImageupload.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
        _columnsImageupload.put("_imageUploadType", TableInfo.Column("_imageUploadType", "TEXT", true, 0, "'PROFILE'", 1))
        _columnsImageupload.put("_contentType", TableInfo.Column("_contentType", "TEXT", true, 0, "''", 1))
        _columnsImageupload.put("_user_id", TableInfo.Column("_user_id", "INTEGER", false, 0, null, 1))
        _columnsImageupload.put("_conversation_id", TableInfo.Column("_conversation_id", "INTEGER", false, 0, null, 1))
        _columnsImageupload.put("_backoffTiming_id", TableInfo.Column("_backoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsImageupload.put("_contentComplete", TableInfo.Column("_contentComplete", "INTEGER", true, 0, "0", 1))
        _columnsImageupload.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysImageupload: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImageupload: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoImageupload: TableInfo = TableInfo("imageupload", _columnsImageupload, _foreignKeysImageupload, _indicesImageupload)
        val _existingImageupload: TableInfo = read(connection, "imageupload")
        if (!_infoImageupload.equals(_existingImageupload)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |imageupload(co.prisator.marcopolo.datalayer.room.entities.ImageUploadRoom).
              | Expected:
              |""".trimMargin() + _infoImageupload + """
              |
              | Found:
              |""".trimMargin() + _existingImageupload)
        }
        // inviteevent expects _hydrated NOT NULL without a default, like backofftiming.
        val _columnsInviteevent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInviteevent.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsInviteevent.put("_created_at", TableInfo.Column("_created_at", "INTEGER", true, 0, "0", 1))
        _columnsInviteevent.put("_conversation_id", TableInfo.Column("_conversation_id", "INTEGER", false, 0, null, 1))
        _columnsInviteevent.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysInviteevent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInviteevent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInviteevent: TableInfo = TableInfo("inviteevent", _columnsInviteevent, _foreignKeysInviteevent, _indicesInviteevent)
        val _existingInviteevent: TableInfo = read(connection, "inviteevent")
        if (!_infoInviteevent.equals(_existingInviteevent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |inviteevent(co.prisator.marcopolo.datalayer.room.entities.InviteEventRoom).
              | Expected:
              |""".trimMargin() + _infoInviteevent + """
              |
              | Found:
              |""".trimMargin() + _existingInviteevent)
        }
        // invite: _conversation_id is expected NOT NULL while _hydrated is nullable, the reverse
        // of inviteevent, where the conversation reference is the nullable one.
        val _columnsInvite: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInvite.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsInvite.put("_conversation_id", TableInfo.Column("_conversation_id", "INTEGER", true, 0, null, 1))
        _columnsInvite.put("_source", TableInfo.Column("_source", "TEXT", false, 0, null, 1))
        _columnsInvite.put("_videoBatch", TableInfo.Column("_videoBatch", "INTEGER", true, 0, "0", 1))
        _columnsInvite.put("_groupBatch", TableInfo.Column("_groupBatch", "INTEGER", true, 0, "0", 1))
        _columnsInvite.put("_reinviteBatch", TableInfo.Column("_reinviteBatch", "INTEGER", true, 0, "0", 1))
        _columnsInvite.put("_empty", TableInfo.Column("_empty", "INTEGER", true, 0, "0", 1))
        _columnsInvite.put("_attachment", TableInfo.Column("_attachment", "INTEGER", true, 0, "0", 1))
        _columnsInvite.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        val _foreignKeysInvite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInvite: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInvite: TableInfo = TableInfo("invite", _columnsInvite, _foreignKeysInvite, _indicesInvite)
        val _existingInvite: TableInfo = read(connection, "invite")
        if (!_infoInvite.equals(_existingInvite)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |invite(co.prisator.datalayer.invite.InviteRoom).
              | Expected:
              |""".trimMargin() + _infoInvite + """
              |
              | Found:
              |""".trimMargin() + _existingInvite)
        }
        // message_action_item is the first table here whose expected foreign-key set is not empty.
        val _columnsMessageActionItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessageActionItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsMessageActionItem.put("messageXid", TableInfo.Column("messageXid", "TEXT", true, 0, null, 1))
        _columnsMessageActionItem.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        val _foreignKeysMessageActionItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. "CASCADE" comes before "NO ACTION"
        // because delete precedes update in this argument order, even though the CREATE writes ON
        // UPDATE first.
        _foreignKeysMessageActionItem.add(TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",listOf("messageXid"), listOf("_id")))
        val _indicesMessageActionItem: MutableSet<TableInfo.Index> = mutableSetOf()
        // The index on messageXid is expected by name. Renaming it only in the CREATE would fail
        // validation even though an index on the same column would still exist.
        _indicesMessageActionItem.add(TableInfo.Index("index_message_action_item_messageXid", false, listOf("messageXid"), listOf("ASC")))
        val _infoMessageActionItem: TableInfo = TableInfo("message_action_item", _columnsMessageActionItem, _foreignKeysMessageActionItem, _indicesMessageActionItem)
        val _existingMessageActionItem: TableInfo = read(connection, "message_action_item")
        if (!_infoMessageActionItem.equals(_existingMessageActionItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |message_action_item(co.prisator.datalayer.messageActionItem.MessageActionItemRoom).
              | Expected:
              |""".trimMargin() + _infoMessageActionItem + """
              |
              | Found:
              |""".trimMargin() + _existingMessageActionItem)
        }
        // message_mention is checked with the same foreign key shape as message_action_item:
        // messageXid references message._id with delete cascading.
        val _columnsMessageMention: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessageMention.put("messageXid", TableInfo.Column("messageXid", "TEXT", true, 0, null, 1))
        _columnsMessageMention.put("mentionText", TableInfo.Column("mentionText", "TEXT", true, 0, null, 1))
        _columnsMessageMention.put("context", TableInfo.Column("context", "TEXT", true, 0, null, 1))
        // mentionId is the key at position 1 although it is the last column put; the map is keyed
        // by name, so put order is irrelevant.
        _columnsMessageMention.put("mentionId", TableInfo.Column("mentionId", "INTEGER", true, 1, null, 1))
        val _foreignKeysMessageMention: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMessageMention.add(TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",listOf("messageXid"), listOf("_id")))
        val _indicesMessageMention: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMessageMention.add(TableInfo.Index("index_message_mention_messageXid", false, listOf("messageXid"), listOf("ASC")))
        val _infoMessageMention: TableInfo = TableInfo("message_mention", _columnsMessageMention, _foreignKeysMessageMention, _indicesMessageMention)
        val _existingMessageMention: TableInfo = read(connection, "message_mention")
        if (!_infoMessageMention.equals(_existingMessageMention)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |message_mention(co.prisator.datalayer.mention.MessageMentionRoom).
              | Expected:
              |""".trimMargin() + _infoMessageMention + """
              |
              | Found:
              |""".trimMargin() + _existingMessageMention)
        }
        // message expects no foreign keys of its own; the cascades run from its two child tables
        // toward it.
        val _columnsMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessage.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
        _columnsMessage.put("_conversation_id", TableInfo.Column("_conversation_id", "INTEGER", true, 0, null, 1))
        _columnsMessage.put("_creator_id", TableInfo.Column("_creator_id", "INTEGER", false, 0, null, 1))
        _columnsMessage.put("_createdAt", TableInfo.Column("_createdAt", "INTEGER", true, 0, null, 1))
        _columnsMessage.put("_event", TableInfo.Column("_event", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_text", TableInfo.Column("_text", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_textBackground", TableInfo.Column("_textBackground", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_imported", TableInfo.Column("_imported", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_imageXID", TableInfo.Column("_imageXID", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_imageUploaded", TableInfo.Column("_imageUploaded", "INTEGER", true, 0, null, 1))
        _columnsMessage.put("_video_id", TableInfo.Column("_video_id", "TEXT", false, 0, null, 1))
        // "REAL" is compared by affinity, so the CREATE must keep a floating-point type for
        // _lastPlayLocation; changing it to INTEGER changes the affinity and fails the check.
        _columnsMessage.put("_lastPlayLocation", TableInfo.Column("_lastPlayLocation", "REAL", false, 0, null, 1))
        _columnsMessage.put("_prototype", TableInfo.Column("_prototype", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_viewed", TableInfo.Column("_viewed", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_put", TableInfo.Column("_put", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_putNeeded", TableInfo.Column("_putNeeded", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_interrupted", TableInfo.Column("_interrupted", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_parsedAsArchived", TableInfo.Column("_parsedAsArchived", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_parsedAsTrash", TableInfo.Column("_parsedAsTrash", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_hidden", TableInfo.Column("_hidden", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_blocked", TableInfo.Column("_blocked", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_deleted", TableInfo.Column("_deleted", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_live", TableInfo.Column("_live", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_presentAtRecordStart", TableInfo.Column("_presentAtRecordStart", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_playbackIncomplete", TableInfo.Column("_playbackIncomplete", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_contentOverrideType", TableInfo.Column("_contentOverrideType", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_reactionsEmojis", TableInfo.Column("_reactionsEmojis", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_receivedAt", TableInfo.Column("_receivedAt", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_receiveScenario", TableInfo.Column("_receiveScenario", "TEXT", true, 0, "'SYNC'", 1))
        _columnsMessage.put("_bookmarked", TableInfo.Column("_bookmarked", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_forwarded", TableInfo.Column("_forwarded", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_fromMessageXID", TableInfo.Column("_fromMessageXID", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_fromConversationXID", TableInfo.Column("_fromConversationXID", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_hasReminder", TableInfo.Column("_hasReminder", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_actionLabel", TableInfo.Column("_actionLabel", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_action", TableInfo.Column("_action", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_allowTextReply", TableInfo.Column("_allowTextReply", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_description", TableInfo.Column("_description", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_subject", TableInfo.Column("_subject", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_shareURL", TableInfo.Column("_shareURL", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_urgent", TableInfo.Column("_urgent", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_animateText", TableInfo.Column("_animateText", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_specializedType", TableInfo.Column("_specializedType", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_specializedEmoji", TableInfo.Column("_specializedEmoji", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_specializedTextBackground", TableInfo.Column("_specializedTextBackground", "INTEGER", true, 0, "0", 1))
        _columnsMessage.put("_topicText", TableInfo.Column("_topicText", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_topicType", TableInfo.Column("_topicType", "TEXT", true, 0, "'NONE'", 1))
        _columnsMessage.put("_putBackoffTiming_id", TableInfo.Column("_putBackoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsMessage.put("_archiveMark", TableInfo.Column("_archiveMark", "INTEGER", false, 0, null, 1))
        _columnsMessage.put("_label", TableInfo.Column("_label", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_labelColor", TableInfo.Column("_labelColor", "TEXT", true, 0, "'BLUE'", 1))
        _columnsMessage.put("_repliedToMessage", TableInfo.Column("_repliedToMessage", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        _columnsMessage.put("_secondSxid", TableInfo.Column("_secondSxid", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_secondPublisherId", TableInfo.Column("_secondPublisherId", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_secondReplyText", TableInfo.Column("_secondReplyText", "TEXT", false, 0, null, 1))
        _columnsMessage.put("_secondReplyType", TableInfo.Column("_secondReplyType", "TEXT", false, 0, null, 1))
        val _foreignKeysMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        // The three single-column indices are expected as separate entries; replacing them with
        // one composite index in the CREATE would fail this check.
        _indicesMessage.add(TableInfo.Index("index_message_conversation_id", false, listOf("_conversation_id"), listOf("ASC")))
        _indicesMessage.add(TableInfo.Index("index_message_creator_id", false, listOf("_creator_id"), listOf("ASC")))
        _indicesMessage.add(TableInfo.Index("index_message_createdAt", false, listOf("_createdAt"), listOf("ASC")))
        val _infoMessage: TableInfo = TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage)
        val _existingMessage: TableInfo = read(connection, "message")
        if (!_infoMessage.equals(_existingMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |message(co.prisator.datalayer.conversation.MessageRoom).
              | Expected:
              |""".trimMargin() + _infoMessage + """
              |
              | Found:
              |""".trimMargin() + _existingMessage)
        }
        // open_graph_metadata expects no foreign keys, confirming that its messageXid is not tied
        // to message by a cascade.
        val _columnsOpenGraphMetaData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOpenGraphMetaData.put("messageXid", TableInfo.Column("messageXid", "TEXT", true, 1, null, 1))
        _columnsOpenGraphMetaData.put("lastRetrievedAt", TableInfo.Column("lastRetrievedAt", "INTEGER", true, 0, null, 1))
        _columnsOpenGraphMetaData.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsOpenGraphMetaData.put("textDescription", TableInfo.Column("textDescription", "TEXT", false, 0, null, 1))
        _columnsOpenGraphMetaData.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1))
        _columnsOpenGraphMetaData.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        val _foreignKeysOpenGraphMetaData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOpenGraphMetaData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOpenGraphMetaData: TableInfo = TableInfo("open_graph_metadata", _columnsOpenGraphMetaData, _foreignKeysOpenGraphMetaData, _indicesOpenGraphMetaData)
        val _existingOpenGraphMetaData: TableInfo = read(connection, "open_graph_metadata")
        if (!_infoOpenGraphMetaData.equals(_existingOpenGraphMetaData)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |open_graph_metadata(co.prisator.datalayer.opengraph.data.OpenGraphMetaDataRoom).
              | Expected:
              |""".trimMargin() + _infoOpenGraphMetaData + """
              |
              | Found:
              |""".trimMargin() + _existingOpenGraphMetaData)
        }
        // paidproductgroupmember: both text columns are NOT NULL without defaults, and _hydrated
        // is NOT NULL as well.
        val _columnsPaidproductgroupmember: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPaidproductgroupmember.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsPaidproductgroupmember.put("_userXid", TableInfo.Column("_userXid", "TEXT", true, 0, null, 1))
        _columnsPaidproductgroupmember.put("_paidProductId", TableInfo.Column("_paidProductId", "TEXT", true, 0, null, 1))
        _columnsPaidproductgroupmember.put("_addedUTC", TableInfo.Column("_addedUTC", "INTEGER", true, 0, "0", 1))
        _columnsPaidproductgroupmember.put("_removed", TableInfo.Column("_removed", "INTEGER", true, 0, "0", 1))
        _columnsPaidproductgroupmember.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysPaidproductgroupmember: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPaidproductgroupmember: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPaidproductgroupmember: TableInfo = TableInfo("paidproductgroupmember", _columnsPaidproductgroupmember, _foreignKeysPaidproductgroupmember, _indicesPaidproductgroupmember)
        val _existingPaidproductgroupmember: TableInfo = read(connection, "paidproductgroupmember")
        if (!_infoPaidproductgroupmember.equals(_existingPaidproductgroupmember)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |paidproductgroupmember(co.prisator.marcopolo.datalayer.room.entities.PaidProductGroupMemberRoom).
              | Expected:
              |""".trimMargin() + _infoPaidproductgroupmember + """
              |
              | Found:
              |""".trimMargin() + _existingPaidproductgroupmember)
        }
        // paidproduct: most columns are NOT NULL with default "0". _guestPassType's "'NONE'" and
        // the nullable _cancellationReason must keep their exact forms for the tables to compare
        // equal.
        val _columnsPaidproduct: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPaidproduct.put("_productId", TableInfo.Column("_productId", "TEXT", true, 1, null, 1))
        _columnsPaidproduct.put("_promoId", TableInfo.Column("_promoId", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_initialPurchaseDate", TableInfo.Column("_initialPurchaseDate", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_lastRenewalDate", TableInfo.Column("_lastRenewalDate", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_expirationDate", TableInfo.Column("_expirationDate", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_freeTrial", TableInfo.Column("_freeTrial", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_freeTrialUsed", TableInfo.Column("_freeTrialUsed", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_autoRenewStatus", TableInfo.Column("_autoRenewStatus", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_active", TableInfo.Column("_active", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_receipt", TableInfo.Column("_receipt", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_receiptSignature", TableInfo.Column("_receiptSignature", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_receiptValidated", TableInfo.Column("_receiptValidated", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_simulatedPurchase", TableInfo.Column("_simulatedPurchase", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_guestPassCount", TableInfo.Column("_guestPassCount", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_isGifted", TableInfo.Column("_isGifted", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_giftedByUserXid", TableInfo.Column("_giftedByUserXid", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_isGiftedByAdmin", TableInfo.Column("_isGiftedByAdmin", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_giftedAt", TableInfo.Column("_giftedAt", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_groupMemberSlotsRemaining", TableInfo.Column("_groupMemberSlotsRemaining", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_groupMembersAllowedCount", TableInfo.Column("_groupMembersAllowedCount", "INTEGER", true, 0, "0", 1))
        _columnsPaidproduct.put("_ownerXid", TableInfo.Column("_ownerXid", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_currencyCode", TableInfo.Column("_currencyCode", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_cancellationReason", TableInfo.Column("_cancellationReason", "INTEGER", false, 0, null, 1))
        _columnsPaidproduct.put("_referrer", TableInfo.Column("_referrer", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_variant", TableInfo.Column("_variant", "TEXT", false, 0, null, 1))
        _columnsPaidproduct.put("_guestPassType", TableInfo.Column("_guestPassType", "TEXT", true, 0, "'NONE'", 1))
        _columnsPaidproduct.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, null, 1))
        val _foreignKeysPaidproduct: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPaidproduct: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPaidproduct: TableInfo = TableInfo("paidproduct", _columnsPaidproduct, _foreignKeysPaidproduct, _indicesPaidproduct)
        val _existingPaidproduct: TableInfo = read(connection, "paidproduct")
        if (!_infoPaidproduct.equals(_existingPaidproduct)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |paidproduct(co.prisator.marcopolo.datalayer.room.entities.PaidProductRoom).
              | Expected:
              |""".trimMargin() + _infoPaidproduct + """
              |
              | Found:
              |""".trimMargin() + _existingPaidproduct)
        }
        // playbackevent expects _hydrated nullable with default "1", the form shared by several
        // event and request tables.
        val _columnsPlaybackevent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaybackevent.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsPlaybackevent.put("_created_at", TableInfo.Column("_created_at", "INTEGER", true, 0, "0", 1))
        _columnsPlaybackevent.put("_message_id", TableInfo.Column("_message_id", "TEXT", false, 0, null, 1))
        _columnsPlaybackevent.put("_seconds_duration", TableInfo.Column("_seconds_duration", "INTEGER", true, 0, "0", 1))
        _columnsPlaybackevent.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysPlaybackevent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaybackevent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaybackevent: TableInfo = TableInfo("playbackevent", _columnsPlaybackevent, _foreignKeysPlaybackevent, _indicesPlaybackevent)
        val _existingPlaybackevent: TableInfo = read(connection, "playbackevent")
        if (!_infoPlaybackevent.equals(_existingPlaybackevent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playbackevent(co.prisator.marcopolo.datalayer.room.entities.PlaybackEventRoom).
              | Expected:
              |""".trimMargin() + _infoPlaybackevent + """
              |
              | Found:
              |""".trimMargin() + _existingPlaybackevent)
        }
        // purchasetransaction: only _originalTransactionId is a key column; _productId is a plain
        // nullable text column.
        val _columnsPurchasetransaction: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchasetransaction.put("_originalTransactionId", TableInfo.Column("_originalTransactionId", "TEXT", true, 1, null, 1))
        _columnsPurchasetransaction.put("_productId", TableInfo.Column("_productId", "TEXT", false, 0, null, 1))
        _columnsPurchasetransaction.put("_promoId", TableInfo.Column("_promoId", "TEXT", false, 0, null, 1))
        _columnsPurchasetransaction.put("_receipt", TableInfo.Column("_receipt", "TEXT", false, 0, null, 1))
        _columnsPurchasetransaction.put("_receiptSignature", TableInfo.Column("_receiptSignature", "TEXT", false, 0, null, 1))
        _columnsPurchasetransaction.put("_receiptValidated", TableInfo.Column("_receiptValidated", "INTEGER", true, 0, "0", 1))
        _columnsPurchasetransaction.put("_simulatedPurchase", TableInfo.Column("_simulatedPurchase", "INTEGER", true, 0, "0", 1))
        _columnsPurchasetransaction.put("_currencyCode", TableInfo.Column("_currencyCode", "TEXT", false, 0, null, 1))
        _columnsPurchasetransaction.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysPurchasetransaction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchasetransaction: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchasetransaction: TableInfo = TableInfo("purchasetransaction", _columnsPurchasetransaction, _foreignKeysPurchasetransaction, _indicesPurchasetransaction)
        val _existingPurchasetransaction: TableInfo = read(connection, "purchasetransaction")
        if (!_infoPurchasetransaction.equals(_existingPurchasetransaction)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |purchasetransaction(co.prisator.marcopolo.datalayer.room.entities.PurchaseTransactionRoom).
              | Expected:
              |""".trimMargin() + _infoPurchasetransaction + """
              |
              | Found:
              |""".trimMargin() + _existingPurchasetransaction)
        }
        // reaction: both "''" defaults and the nullable _hydrated with default "1" must match the
        // CREATE text exactly.
        val _columnsReaction: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReaction.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsReaction.put("_video_id", TableInfo.Column("_video_id", "TEXT", false, 0, null, 1))
        _columnsReaction.put("_messageXID", TableInfo.Column("_messageXID", "TEXT", false, 0, null, 1))
        _columnsReaction.put("_creatorXID", TableInfo.Column("_creatorXID", "TEXT", false, 0, null, 1))
        _columnsReaction.put("_symbol", TableInfo.Column("_symbol", "TEXT", true, 0, "''", 1))
        _columnsReaction.put("_modifiedAtSec", TableInfo.Column("_modifiedAtSec", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_playheadAtMs", TableInfo.Column("_playheadAtMs", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_createdAt", TableInfo.Column("_createdAt", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_text", TableInfo.Column("_text", "TEXT", false, 0, null, 1))
        _columnsReaction.put("_uniqueId", TableInfo.Column("_uniqueId", "TEXT", true, 0, "''", 1))
        _columnsReaction.put("_viewed", TableInfo.Column("_viewed", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_recordingIncomplete", TableInfo.Column("_recordingIncomplete", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_put", TableInfo.Column("_put", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_putNeeded", TableInfo.Column("_putNeeded", "INTEGER", true, 0, "0", 1))
        _columnsReaction.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysReaction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReaction: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReaction: TableInfo = TableInfo("reaction", _columnsReaction, _foreignKeysReaction, _indicesReaction)
        val _existingReaction: TableInfo = read(connection, "reaction")
        if (!_infoReaction.equals(_existingReaction)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reaction(co.prisator.datalayer.reaction.data.ReactionRoom).
              | Expected:
              |""".trimMargin() + _infoReaction + """
              |
              | Found:
              |""".trimMargin() + _existingReaction)
        }
        // recordevent is expected to have the same shape as playbackevent, but each table is
        // checked separately.
        val _columnsRecordevent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecordevent.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsRecordevent.put("_created_at", TableInfo.Column("_created_at", "INTEGER", true, 0, "0", 1))
        _columnsRecordevent.put("_message_id", TableInfo.Column("_message_id", "TEXT", false, 0, null, 1))
        _columnsRecordevent.put("_seconds_duration", TableInfo.Column("_seconds_duration", "INTEGER", true, 0, "0", 1))
        _columnsRecordevent.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysRecordevent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecordevent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecordevent: TableInfo = TableInfo("recordevent", _columnsRecordevent, _foreignKeysRecordevent, _indicesRecordevent)
        val _existingRecordevent: TableInfo = read(connection, "recordevent")
        if (!_infoRecordevent.equals(_existingRecordevent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recordevent(co.prisator.marcopolo.datalayer.room.entities.RecordEventRoom).
              | Expected:
              |""".trimMargin() + _infoRecordevent + """
              |
              | Found:
              |""".trimMargin() + _existingRecordevent)
        }
        // retryableapicall: _microserviceType is expected NOT NULL with default "'NONE'", and
        // every other non-key column is nullable.
        val _columnsRetryableapicall: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRetryableapicall.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsRetryableapicall.put("_request", TableInfo.Column("_request", "TEXT", false, 0, null, 1))
        _columnsRetryableapicall.put("_body", TableInfo.Column("_body", "TEXT", false, 0, null, 1))
        _columnsRetryableapicall.put("_category", TableInfo.Column("_category", "TEXT", false, 0, null, 1))
        _columnsRetryableapicall.put("_filePath", TableInfo.Column("_filePath", "TEXT", false, 0, null, 1))
        _columnsRetryableapicall.put("_microserviceType", TableInfo.Column("_microserviceType", "TEXT", true, 0, "'NONE'", 1))
        _columnsRetryableapicall.put("_backoffTiming_id", TableInfo.Column("_backoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsRetryableapicall.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysRetryableapicall: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRetryableapicall: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRetryableapicall: TableInfo = TableInfo("retryableapicall", _columnsRetryableapicall, _foreignKeysRetryableapicall, _indicesRetryableapicall)
        val _existingRetryableapicall: TableInfo = read(connection, "retryableapicall")
        if (!_infoRetryableapicall.equals(_existingRetryableapicall)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |retryableapicall(co.prisator.marcopolo.datalayer.room.entities.RetryableApiCallRoom).
              | Expected:
              |""".trimMargin() + _infoRetryableapicall + """
              |
              | Found:
              |""".trimMargin() + _existingRetryableapicall)
        }
        // supportrequest: three text columns default to "''" and _scenario to "'LOGGED_IN'"; the
        // remaining columns are nullable.
        val _columnsSupportrequest: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSupportrequest.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsSupportrequest.put("_emailAddress", TableInfo.Column("_emailAddress", "TEXT", true, 0, "''", 1))
        _columnsSupportrequest.put("_requestBody", TableInfo.Column("_requestBody", "TEXT", true, 0, "''", 1))
        _columnsSupportrequest.put("_scenario", TableInfo.Column("_scenario", "TEXT", true, 0, "'LOGGED_IN'", 1))
        _columnsSupportrequest.put("_activeTestDrive", TableInfo.Column("_activeTestDrive", "TEXT", true, 0, "''", 1))
        _columnsSupportrequest.put("_backoffTiming_id", TableInfo.Column("_backoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsSupportrequest.put("_message_id", TableInfo.Column("_message_id", "TEXT", false, 0, null, 1))
        _columnsSupportrequest.put("_second_id", TableInfo.Column("_second_id", "INTEGER", false, 0, null, 1))
        _columnsSupportrequest.put("_fullTranscriptAvailable", TableInfo.Column("_fullTranscriptAvailable", "INTEGER", false, 0, null, 1))
        _columnsSupportrequest.put("_summaryAvailable", TableInfo.Column("_summaryAvailable", "INTEGER", false, 0, null, 1))
        _columnsSupportrequest.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysSupportrequest: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSupportrequest: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSupportrequest: TableInfo = TableInfo("supportrequest", _columnsSupportrequest, _foreignKeysSupportrequest, _indicesSupportrequest)
        val _existingSupportrequest: TableInfo = read(connection, "supportrequest")
        if (!_infoSupportrequest.equals(_existingSupportrequest)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |supportrequest(co.prisator.marcopolo.datalayer.room.entities.SupportRequestRoom).
              | Expected:
              |""".trimMargin() + _infoSupportrequest + """
              |
              | Found:
              |""".trimMargin() + _existingSupportrequest)
        }
        // TestDriveRoom: three NOT NULL columns with no default (isGifted, canOfferAt, daysLength)
        // sit beside two defaulting to "0".
        val _columnsTestDriveRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTestDriveRoom.put("xid", TableInfo.Column("xid", "TEXT", true, 1, null, 1))
        _columnsTestDriveRoom.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsTestDriveRoom.put("isGifted", TableInfo.Column("isGifted", "INTEGER", true, 0, null, 1))
        _columnsTestDriveRoom.put("canOfferAt", TableInfo.Column("canOfferAt", "INTEGER", true, 0, null, 1))
        _columnsTestDriveRoom.put("offeredAt", TableInfo.Column("offeredAt", "INTEGER", false, 0, null, 1))
        _columnsTestDriveRoom.put("startedAt", TableInfo.Column("startedAt", "INTEGER", false, 0, null, 1))
        _columnsTestDriveRoom.put("endsAt", TableInfo.Column("endsAt", "INTEGER", false, 0, null, 1))
        _columnsTestDriveRoom.put("acceptBy", TableInfo.Column("acceptBy", "INTEGER", false, 0, null, 1))
        _columnsTestDriveRoom.put("daysLength", TableInfo.Column("daysLength", "INTEGER", true, 0, null, 1))
        _columnsTestDriveRoom.put("activatedOnDevice", TableInfo.Column("activatedOnDevice", "INTEGER", true, 0, "0", 1))
        _columnsTestDriveRoom.put("isCancelled", TableInfo.Column("isCancelled", "INTEGER", true, 0, "0", 1))
        val _foreignKeysTestDriveRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTestDriveRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTestDriveRoom: TableInfo = TableInfo("TestDriveRoom", _columnsTestDriveRoom, _foreignKeysTestDriveRoom, _indicesTestDriveRoom)
        val _existingTestDriveRoom: TableInfo = read(connection, "TestDriveRoom")
        if (!_infoTestDriveRoom.equals(_existingTestDriveRoom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |TestDriveRoom(co.prisator.datalayer.testDrives.data.TestDriveRoom).
              | Expected:
              |""".trimMargin() + _infoTestDriveRoom + """
              |
              | Found:
              |""".trimMargin() + _existingTestDriveRoom)
        }
        // transcript_full: tryAgainLater defaults to "0" and transcriptState to "'GENERATING'";
        // the other NOT NULL columns have none.
        val _columnsTranscriptFull: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTranscriptFull.put("videoXid", TableInfo.Column("videoXid", "TEXT", true, 1, null, 1))
        _columnsTranscriptFull.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsTranscriptFull.put("wordsJson", TableInfo.Column("wordsJson", "TEXT", true, 0, null, 1))
        _columnsTranscriptFull.put("errorCode", TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1))
        _columnsTranscriptFull.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsTranscriptFull.put("tryAgainLater", TableInfo.Column("tryAgainLater", "INTEGER", true, 0, "0", 1))
        _columnsTranscriptFull.put("transcriptState", TableInfo.Column("transcriptState", "TEXT", true, 0, "'GENERATING'", 1))
        val _foreignKeysTranscriptFull: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTranscriptFull: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTranscriptFull: TableInfo = TableInfo("transcript_full", _columnsTranscriptFull, _foreignKeysTranscriptFull, _indicesTranscriptFull)
        val _existingTranscriptFull: TableInfo = read(connection, "transcript_full")
        if (!_infoTranscriptFull.equals(_existingTranscriptFull)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transcript_full(co.prisator.datalayer.transcript.data.TranscriptFullRoom).
              | Expected:
              |""".trimMargin() + _infoTranscriptFull + """
              |
              | Found:
              |""".trimMargin() + _existingTranscriptFull)
        }
        // transcript_summary is expected without wordsJson and transcriptState, so it is not a
        // copy of the transcript_full expectation.
        val _columnsTranscriptSummary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTranscriptSummary.put("videoXid", TableInfo.Column("videoXid", "TEXT", true, 1, null, 1))
        _columnsTranscriptSummary.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsTranscriptSummary.put("errorCode", TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1))
        _columnsTranscriptSummary.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsTranscriptSummary.put("tryAgainLater", TableInfo.Column("tryAgainLater", "INTEGER", true, 0, "0", 1))
        val _foreignKeysTranscriptSummary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTranscriptSummary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTranscriptSummary: TableInfo = TableInfo("transcript_summary", _columnsTranscriptSummary, _foreignKeysTranscriptSummary, _indicesTranscriptSummary)
        val _existingTranscriptSummary: TableInfo = read(connection, "transcript_summary")
        if (!_infoTranscriptSummary.equals(_existingTranscriptSummary)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transcript_summary(co.prisator.datalayer.transcript.data.TranscriptSummaryRoom).
              | Expected:
              |""".trimMargin() + _infoTranscriptSummary + """
              |
              | Found:
              |""".trimMargin() + _existingTranscriptSummary)
        }
        // user expects a single index, on _serverUserID, and no foreign keys, even though
        // _inviter_id and _patchBackoffTiming_id hold ids of other rows.
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUser.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsUser.put("_inviter_id", TableInfo.Column("_inviter_id", "INTEGER", false, 0, null, 1))
        _columnsUser.put("_deviceRawID", TableInfo.Column("_deviceRawID", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_deviceContactID", TableInfo.Column("_deviceContactID", "TEXT", false, 0, null, 1))
        _columnsUser.put("_serverUserID", TableInfo.Column("_serverUserID", "TEXT", false, 0, null, 1))
        _columnsUser.put("_phone", TableInfo.Column("_phone", "TEXT", false, 0, null, 1))
        _columnsUser.put("_phoneType", TableInfo.Column("_phoneType", "TEXT", false, 0, null, 1))
        _columnsUser.put("_externalId", TableInfo.Column("_externalId", "TEXT", false, 0, null, 1))
        _columnsUser.put("_firstName", TableInfo.Column("_firstName", "TEXT", false, 0, null, 1))
        _columnsUser.put("_lastName", TableInfo.Column("_lastName", "TEXT", false, 0, null, 1))
        _columnsUser.put("_email", TableInfo.Column("_email", "TEXT", false, 0, null, 1))
        _columnsUser.put("_photoURI", TableInfo.Column("_photoURI", "TEXT", false, 0, null, 1))
        _columnsUser.put("_iconID", TableInfo.Column("_iconID", "TEXT", false, 0, null, 1))
        _columnsUser.put("_conversationMapping", TableInfo.Column("_conversationMapping", "TEXT", false, 0, null, 1))
        _columnsUser.put("_contactQuality", TableInfo.Column("_contactQuality", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_clientContactQuality", TableInfo.Column("_clientContactQuality", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_contactQualityNeedsUpdate", TableInfo.Column("_contactQualityNeedsUpdate", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_qualityOrdinal", TableInfo.Column("_qualityOrdinal", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_registered", TableInfo.Column("_registered", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_wasEverRegistered", TableInfo.Column("_wasEverRegistered", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_lastSeenAt", TableInfo.Column("_lastSeenAt", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_signupDate", TableInfo.Column("_signupDate", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_rejoinedAt", TableInfo.Column("_rejoinedAt", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_blocked", TableInfo.Column("_blocked", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_inviteSentAt", TableInfo.Column("_inviteSentAt", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_priorityInfo", TableInfo.Column("_priorityInfo", "TEXT", false, 0, null, 1))
        _columnsUser.put("_patchNeeded", TableInfo.Column("_patchNeeded", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_deleted", TableInfo.Column("_deleted", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_swarmable", TableInfo.Column("_swarmable", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_birthday", TableInfo.Column("_birthday", "TEXT", false, 0, null, 1))
        _columnsUser.put("_birthdayFromServer", TableInfo.Column("_birthdayFromServer", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_noRecentAuth", TableInfo.Column("_noRecentAuth", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_noRecentAuthAt", TableInfo.Column("_noRecentAuthAt", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_isActiveDateHidden", TableInfo.Column("_isActiveDateHidden", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_serviceAccount", TableInfo.Column("_serviceAccount", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_contactType", TableInfo.Column("_contactType", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasEnthusiastAccess", TableInfo.Column("_hasEnthusiastAccess", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasStorageAccess", TableInfo.Column("_hasStorageAccess", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasProAccess", TableInfo.Column("_hasProAccess", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasMaxAccess", TableInfo.Column("_hasMaxAccess", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_isUsingGuestPass", TableInfo.Column("_isUsingGuestPass", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasEmojiInName", TableInfo.Column("_hasEmojiInName", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_patchBackoffTiming_id", TableInfo.Column("_patchBackoffTiming_id", "INTEGER", false, 0, null, 1))
        _columnsUser.put("_addedByPhoneNumber", TableInfo.Column("_addedByPhoneNumber", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_hasRestrictedAccess", TableInfo.Column("_hasRestrictedAccess", "INTEGER", true, 0, "0", 1))
        _columnsUser.put("_isProMembershipMember", TableInfo.Column("_isProMembershipMember", "INTEGER", true, 0, "0", 1))
        // _hydrated is expected NOT NULL with default "0" only in this table; changing it to match
        // other tables would break validation against the user CREATE.
        _columnsUser.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", true, 0, "0", 1))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesUser.add(TableInfo.Index("index_user_serverUserID", false, listOf("_serverUserID"), listOf("ASC")))
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        if (!_infoUser.equals(_existingUser)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user(co.prisator.datalayer.user.UserRoom).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        // videoresponse: _unwatched is expected with default "1" and NOT NULL; _hydrated is
        // nullable, also defaulting to "1".
        val _columnsVideoresponse: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVideoresponse.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
        _columnsVideoresponse.put("_createdAt", TableInfo.Column("_createdAt", "INTEGER", true, 0, "0", 1))
        _columnsVideoresponse.put("_deleted", TableInfo.Column("_deleted", "INTEGER", true, 0, "0", 1))
        _columnsVideoresponse.put("_put", TableInfo.Column("_put", "INTEGER", true, 0, "0", 1))
        _columnsVideoresponse.put("_putNeeded", TableInfo.Column("_putNeeded", "INTEGER", true, 0, "0", 1))
        _columnsVideoresponse.put("_messageXID", TableInfo.Column("_messageXID", "TEXT", false, 0, null, 1))
        _columnsVideoresponse.put("_creatorXID", TableInfo.Column("_creatorXID", "TEXT", false, 0, null, 1))
        _columnsVideoresponse.put("_video_id", TableInfo.Column("_video_id", "TEXT", false, 0, null, 1))
        _columnsVideoresponse.put("_acknowledged", TableInfo.Column("_acknowledged", "INTEGER", true, 0, "0", 1))
        _columnsVideoresponse.put("_unwatched", TableInfo.Column("_unwatched", "INTEGER", true, 0, "1", 1))
        _columnsVideoresponse.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, "1", 1))
        val _foreignKeysVideoresponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoresponse: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoresponse: TableInfo = TableInfo("videoresponse", _columnsVideoresponse, _foreignKeysVideoresponse, _indicesVideoresponse)
        val _existingVideoresponse: TableInfo = read(connection, "videoresponse")
        if (!_infoVideoresponse.equals(_existingVideoresponse)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |videoresponse(co.prisator.marcopolo.datalayer.room.entities.VideoResponseRoom).
              | Expected:
              |""".trimMargin() + _infoVideoresponse + """
              |
              | Found:
              |""".trimMargin() + _existingVideoresponse)
        }
        // video is the last table checked, so a mismatch here is reported only when all 32 earlier
        // tables have passed.
        val _columnsVideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVideo.put("_id", TableInfo.Column("_id", "TEXT", true, 1, null, 1))
        _columnsVideo.put("_key", TableInfo.Column("_key", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_localPath", TableInfo.Column("_localPath", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_thumbUploadState", TableInfo.Column("_thumbUploadState", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_uploadAttempts", TableInfo.Column("_uploadAttempts", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_recordCompleteTime", TableInfo.Column("_recordCompleteTime", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_uploadAckedAt", TableInfo.Column("_uploadAckedAt", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_serverUploadComplete", TableInfo.Column("_serverUploadComplete", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_videoUploadState", TableInfo.Column("_videoUploadState", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_videoDownloadState", TableInfo.Column("_videoDownloadState", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_duration", TableInfo.Column("_duration", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_localCreatedAt", TableInfo.Column("_localCreatedAt", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_userPlayStartAt", TableInfo.Column("_userPlayStartAt", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_frontCamera", TableInfo.Column("_frontCamera", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_posted", TableInfo.Column("_posted", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_deleted", TableInfo.Column("_deleted", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_uploadProgress", TableInfo.Column("_uploadProgress", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_localThumbReady", TableInfo.Column("_localThumbReady", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_localAnimatedThumbReady", TableInfo.Column("_localAnimatedThumbReady", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_uploadService", TableInfo.Column("_uploadService", "TEXT", true, 0, "'NONE'", 1))
        _columnsVideo.put("_speedyServer", TableInfo.Column("_speedyServer", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_speedyRegion", TableInfo.Column("_speedyRegion", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_speedyUrl", TableInfo.Column("_speedyUrl", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_writeToken", TableInfo.Column("_writeToken", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_uploadFailover", TableInfo.Column("_uploadFailover", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_readToken", TableInfo.Column("_readToken", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_downloadedDuration", TableInfo.Column("_downloadedDuration", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_downloadedFileSize", TableInfo.Column("_downloadedFileSize", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_purgedFromCache", TableInfo.Column("_purgedFromCache", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_videoPrebufferStatus", TableInfo.Column("_videoPrebufferStatus", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_downloadHost", TableInfo.Column("_downloadHost", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_textTranscript", TableInfo.Column("_textTranscript", "TEXT", false, 0, null, 1))
        _columnsVideo.put("_transcriptIncomplete", TableInfo.Column("_transcriptIncomplete", "INTEGER", true, 0, "0", 1))
        _columnsVideo.put("_hydrated", TableInfo.Column("_hydrated", "INTEGER", false, 0, null, 1))
        val _foreignKeysVideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideo: TableInfo = TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo)
        val _existingVideo: TableInfo = read(connection, "video")
        if (!_infoVideo.equals(_existingVideo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |video(co.prisator.datalayer.video.data.VideoRoom).
              | Expected:
              |""".trimMargin() + _infoVideo + """
              |
              | Found:
              |""".trimMargin() + _existingVideo)
        }
        // Reached only when all 33 tables match; a valid result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that tells observers which tables changed. It names the same 33 tables as
   * the create and drop lists, so a write to a table left off this list would not notify anyone.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table is an FTS table with shadow tables to map back to its content table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema defines no views, so no view has to be mapped onto the tables it
    // reads.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SecondContinueRoom", "SecondRoom", "SecondsSubscriptionRoom", "secondssubscriber", "SecondsGrowthRoom", "SecondsSettingsRoom", "backofftiming", "broadcastinteraction", "broadcastinteractionuser", "conversation_highlight", "conversation", "conversationuser", "imageupload", "inviteevent", "invite", "message_action_item", "message_mention", "message", "open_graph_metadata", "paidproductgroupmember", "paidproduct", "playbackevent", "purchasetransaction", "reaction", "recordevent", "retryableapicall", "supportrequest", "TestDriveRoom", "transcript_full", "transcript_summary", "user", "videoresponse", "video")
  }

  /**
   * Deletes all rows from the 33 tables while keeping the schema. true tells the base class the
   * schema has foreign keys, so it turns enforcement off for the deletes and back on afterwards;
   * otherwise the cascades from message would fire part way through the clear.
   */
  public override fun clearAllTables() {
    super.performClear(true, "SecondContinueRoom", "SecondRoom", "SecondsSubscriptionRoom", "secondssubscriber", "SecondsGrowthRoom", "SecondsSettingsRoom", "backofftiming", "broadcastinteraction", "broadcastinteractionuser", "conversation_highlight", "conversation", "conversationuser", "imageupload", "inviteevent", "invite", "message_action_item", "message_mention", "message", "open_graph_metadata", "paidproductgroupmember", "paidproduct", "playbackevent", "purchasetransaction", "reaction", "recordevent", "retryableapicall", "supportrequest", "TestDriveRoom", "transcript_full", "transcript_summary", "user", "videoresponse", "video")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports needing, for
   * the same 31 DAOs held in the lazy fields. Room uses this map to match the converter instances
   * supplied when the database is built to the DAOs that use them.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SummaryDao::class, SummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FullTranscriptDao::class, FullTranscriptDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageRoomDao::class, MessageRoomDao_Impl.getRequiredConverters())
    // Some implementations report their converters through a requiredConverters property and
    // others through getRequiredConverters(); both give the list for that DAO, so the access form
    // has to follow each implementation.
    _typeConvertersMap.put(UserRoomDao::class, UserRoomDao_Impl.requiredConverters)
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationDao::class, ConversationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationUserDao::class, ConversationUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageActionItemDao::class, MessageActionItemDao_Impl.requiredConverters)
    _typeConvertersMap.put(VideoDao::class, VideoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OpenGraphDao::class, OpenGraphDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReactionDao::class, ReactionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageMentionDao::class, MessageMentionDao_Impl.requiredConverters)
    _typeConvertersMap.put(BackoffTimingDao::class, BackoffTimingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InviteDao::class, InviteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SecondDao::class, SecondDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SecondsSubscriptionDao::class, SecondsSubscriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SecondsSubscriberDao::class, SecondsSubscriberDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SecondsGrowthDao::class, SecondsGrowthDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SecondsSettingsDao::class, SecondsSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TestDriveDao::class, TestDriveDao_Impl.requiredConverters)
    _typeConvertersMap.put(StorageHubDao::class, StorageHubDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SuggestedContactDao::class, SuggestedContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationPushHighlightDao::class, ConversationPushHighlightDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoritesDao::class, FavoritesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationImageDao::class, ConversationImageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SuggestedFriendsDao::class, SuggestedFriendsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationItemDao::class, ConversationItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HighlightedConversationsDaoV2::class, HighlightedConversationsDaoV2_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubscriptionExpiredTakeoverDao::class, SubscriptionExpiredTakeoverDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserSyncDao::class, UserSyncDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: none of the automatic migration steps in createAutoMigrations needs a
   * spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The spec map is not used, which fits the empty set above. Each listed step knows its start and
   * end version, and Room links steps whose versions meet end to start to reach 345 from the
   * stored version.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The earliest step starts at 254. The steps are not continuous: 256→257 is followed by
    // 258→259, so this list alone offers nothing to move a database from 257 to 258, and similar
    // breaks occur at 260, 262, 267, 269 to 274, 302, 304, 305, 307, 309, 333, 334, 336 and 338 to
    // 341.
    _autoMigrations.add(AppDatabase_AutoMigration_254_255_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_255_256_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_256_257_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_258_259_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_259_260_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_261_262_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_264_265_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_265_266_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_266_267_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_268_269_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_274_275_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_275_276_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_276_277_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_277_278_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_278_279_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_279_280_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_280_281_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_281_282_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_282_283_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_283_284_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_284_285_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_285_286_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_286_287_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_287_288_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_288_289_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_289_290_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_290_291_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_291_292_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_292_293_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_293_294_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_294_295_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_295_296_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_296_297_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_297_298_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_298_299_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_299_300_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_300_301_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_301_302_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_303_304_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_306_307_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_308_309_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_310_311_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_311_312_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_312_313_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_313_314_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_314_315_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_315_316_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_316_317_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_317_318_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_318_319_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_319_320_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_320_321_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_321_322_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_322_323_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_323_324_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_324_325_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_325_326_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_326_327_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_327_328_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_328_329_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_329_330_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_330_331_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_331_332_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_332_333_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_335_336_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_337_338_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_341_342_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_342_343_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_343_344_Impl())
    // The last step ends at 345, the version the open delegate declares, so a database that
    // follows a continuous chain of these steps ends up at the version that onValidateSchema
    // checks.
    _autoMigrations.add(AppDatabase_AutoMigration_344_345_Impl())
    return _autoMigrations
  }

  /**
   * A property rather than a function because it overrides a property of AppDatabase, and an
   * override must keep the form of the member it replaces. Every read returns the object cached by
   * _summaryDao.
   */
  public override val summaryDao: SummaryDao
    get() = _summaryDao.value

  /**
   * Property override like summaryDao; repeated reads return the same FullTranscriptDao_Impl.
   */
  public override val fullTranscriptDao: FullTranscriptDao
    get() = _fullTranscriptDao.value

  /**
   * Returns the single MessageRoomDao_Impl built on the first read.
   */
  public override val messageRoomDao: MessageRoomDao
    get() = _messageRoomDao.value

  /**
   * Returns the cached UserRoomDao_Impl, separate from the objects behind userDao and
   * userSyncDao().
   */
  public override val userRoomDao: UserRoomDao
    get() = _userRoomDao.value

  /**
   * Returns the cached UserDao_Impl.
   */
  public override val userDao: UserDao
    get() = _userDao.value

  /**
   * Returns the cached ConversationDao_Impl.
   */
  public override val conversationDao: ConversationDao
    get() = _conversationDao.value

  /**
   * The last property-style accessor; the accessors after it override functions, but all read
   * their lazy holders the same way.
   */
  public override val conversationUserDao: ConversationUserDao
    get() = _conversationUserDao.value

  /**
   * Function-style override; each call returns the same MessageActionItemDao_Impl rather than a
   * new object.
   */
  public override fun messageActionItemDao(): MessageActionItemDao = _messageActionItemDao.value

  /**
   * Returns the cached VideoDao_Impl; the first call builds it.
   */
  public override fun videoDao(): VideoDao = _videoDao.value

  /**
   * Returns the cached OpenGraphDao_Impl.
   */
  public override fun openGraphDao(): OpenGraphDao = _openGraphDao.value

  /**
   * Returns the cached ReactionDao_Impl.
   */
  public override fun reactionDao(): ReactionDao = _reactionDao.value

  /**
   * Returns the cached MessageMentionDao_Impl.
   */
  public override fun messageMentionDao(): MessageMentionDao = _messageMentionDao.value

  /**
   * Returns the cached BackoffTimingDao_Impl.
   */
  public override fun backoffTimingDao(): BackoffTimingDao = _backoffTimingDao.value

  /**
   * Returns the cached InviteDao_Impl.
   */
  public override fun inviteDao(): InviteDao = _inviteDao.value

  /**
   * Returns the MessageDao held by _messageDao, which is not the same object as messageRoomDao.
   */
  public override fun messageDao(): MessageDao = _messageDao.value

  /**
   * Returns the cached SecondDao_Impl.
   */
  public override fun secondDao(): SecondDao = _secondDao.value

  /**
   * Returns the cached SecondsSubscriptionDao_Impl.
   */
  public override fun secondsSubscriptionDao(): SecondsSubscriptionDao =
      _secondsSubscriptionDao.value

  /**
   * Returns the cached SecondsSubscriberDao_Impl.
   */
  public override fun secondsSubscriberDao(): SecondsSubscriberDao = _secondsSubscriberDao.value

  /**
   * Returns the cached SecondsGrowthDao_Impl.
   */
  public override fun secondsGrowthDao(): SecondsGrowthDao = _secondsGrowthDao.value

  /**
   * Returns the cached SecondsSettingsDao_Impl.
   */
  public override fun secondsSettingsDao(): SecondsSettingsDao = _secondsSettingsDao.value

  /**
   * Returns the cached TestDriveDao_Impl.
   */
  public override fun testDriveDao(): TestDriveDao = _testDriveDao.value

  /**
   * Returns the cached StorageHubDao_Impl.
   */
  public override fun storageHubDao(): StorageHubDao = _storageHubDao.value

  /**
   * The accessor name is plural while the interface and holder are singular; both refer to the
   * same single cached SuggestedContactDao_Impl.
   */
  public override fun suggestedContactsDao(): SuggestedContactDao = _suggestedContactDao.value

  /**
   * Returns the cached ConversationPushHighlightDao_Impl, which is independent of the
   * HighlightedConversationsDaoV2 returned by conversationHighlights().
   */
  public override fun conversationPushHighlightDao(): ConversationPushHighlightDao =
      _conversationPushHighlightDao.value

  /**
   * Returns the cached FavoritesDao_Impl.
   */
  public override fun favoritesDao(): FavoritesDao = _favoritesDao.value

  /**
   * Returns the cached ConversationImageDao_Impl.
   */
  public override fun conversationImageDao(): ConversationImageDao = _conversationImageDao.value

  /**
   * Returns the cached SuggestedFriendsDao_Impl.
   */
  public override fun suggestedFriendsDao(): SuggestedFriendsDao = _suggestedFriendsDao.value

  /**
   * Returns the cached ConversationItemDao_Impl.
   */
  public override fun conversationItemDao(): ConversationItemDao = _conversationItemDao.value

  /**
   * The override is named conversationHighlights, but it returns the HighlightedConversationsDaoV2
   * held in _highlightedConversationsDaoV2.
   */
  public override fun conversationHighlights(): HighlightedConversationsDaoV2 =
      _highlightedConversationsDaoV2.value

  /**
   * Returns the cached SubscriptionExpiredTakeoverDao_Impl.
   */
  public override fun subscriptionExpiredTakeoverDao(): SubscriptionExpiredTakeoverDao =
      _subscriptionExpiredTakeoverDao.value

  /**
   * Returns the cached UserSyncDao_Impl, the last of the 31 DAO accessors, each of which matches
   * one lazy holder and one entry in the type converter map.
   */
  public override fun userSyncDao(): UserSyncDao = _userSyncDao.value
}
