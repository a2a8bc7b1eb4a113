/*
 * Declares the app's Room database. The entity list fixes which tables exist, and the version
 * number is the schema it opens at. The autoMigrations list tells Room how to move an older
 * on-disk schema forward one version at a time. Steps that remove a table or column carry a nested
 * AutoMigrationSpec that names what is gone, because Room cannot tell a vanished table or column
 * from a renamed one without it. The abstract DAO accessors are implemented by Room and handed out
 * from the built database instance.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec

import co.prisator.datalayer.backofftiming.data.BackoffTimingRoom
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.conversationuser.data.ConversationUserRoom
import co.prisator.datalayer.di.DataLayerDatabase
import co.prisator.datalayer.invite.InviteRoom
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.opengraph.data.OpenGraphMetaDataRoom
import co.prisator.datalayer.reaction.data.ReactionRoom
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.testDrives.data.TestDriveDao
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.datalayer.transcript.data.TranscriptFullRoom
import co.prisator.datalayer.transcript.data.TranscriptSummaryRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserSyncDao
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthDao
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberDao
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionDao
import co.prisator.marcopolo.datalayer.room.entities.BroadcastInteractionRoom
import co.prisator.marcopolo.datalayer.room.entities.BroadcastInteractionUserRoom
import co.prisator.marcopolo.datalayer.room.entities.ImageUploadRoom
import co.prisator.marcopolo.datalayer.room.entities.InviteEventRoom
import co.prisator.marcopolo.datalayer.room.entities.PaidProductGroupMemberRoom
import co.prisator.marcopolo.datalayer.room.entities.PaidProductRoom
import co.prisator.marcopolo.datalayer.room.entities.PlaybackEventRoom
import co.prisator.marcopolo.datalayer.room.entities.PurchaseTransactionRoom
import co.prisator.marcopolo.datalayer.room.entities.RecordEventRoom
import co.prisator.marcopolo.datalayer.room.entities.RetryableApiCallRoom
import co.prisator.marcopolo.datalayer.room.entities.SupportRequestRoom
import co.prisator.marcopolo.datalayer.room.entities.VideoResponseRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSettingsRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriberRoom
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data.SubscriptionExpiredTakeoverDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data.FavoritesDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v1.ConversationPushHighlightDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.ConversationHighlightRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactDao
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.data.SuggestedFriendsDao

/**
 * Every AutoMigration needs the exported schema files of both its from and to versions, which is
 * why exportSchema must stay true when version is raised. Room runs the steps along the upgrade
 * path in order. For example, an upgrade from 286 to 290 runs 286 to 287 with Migrate_286_287,
 * then 287 to 288 and 288 to 289, then 289 to 290 with Migrate_289_290. A step's spec hook runs
 * inside that step only.
 */
@Database(
    version = 345, /* modify this when adding migrations */
    exportSchema = true,
    entities = [
        // SECONDS
        SecondContinueRoom::class,
        SecondRoom::class,
        SecondsSubscriptionRoom::class,
        SecondsSubscriberRoom::class,
        SecondsGrowthRoom::class,
        SecondsSettingsRoom::class,

        BackoffTimingRoom::class,
        BroadcastInteractionRoom::class,
        BroadcastInteractionUserRoom::class,
        ConversationHighlightRoom::class,
        ConversationRoom::class,
        ConversationUserRoom::class,
        ImageUploadRoom::class,
        InviteEventRoom::class,
        InviteRoom::class,
        MessageActionItemRoom::class,
        MessageMentionRoom::class,
        MessageRoom::class,
        OpenGraphMetaDataRoom::class,
        PaidProductGroupMemberRoom::class,
        PaidProductRoom::class,
        PlaybackEventRoom::class,
        PurchaseTransactionRoom::class,
        ReactionRoom::class,
        RecordEventRoom::class,
        RetryableApiCallRoom::class,
        SupportRequestRoom::class,
        TestDriveRoom::class,
        TranscriptFullRoom::class,
        TranscriptSummaryRoom::class,
        UserRoom::class,
        VideoResponseRoom::class,
        VideoRoom::class
    ],
    autoMigrations = [
        AutoMigration(from = 254, to = 255),
        AutoMigration(from = 255, to = 256, spec = AppDatabase.Migrate_255_256::class),
        AutoMigration(from = 256, to = 257),
        AutoMigration(from = 258, to = 259),
        AutoMigration(from = 259, to = 260),
        AutoMigration(from = 261, to = 262),
        AutoMigration(from = 264, to = 265),
        AutoMigration(from = 265, to = 266),
        AutoMigration(from = 266, to = 267),
        AutoMigration(from = 268, to = 269, spec = AppDatabase.Migrate_268_269::class),
        AutoMigration(from = 274, to = 275),
        AutoMigration(from = 275, to = 276),
        AutoMigration(from = 276, to = 277, spec = AppDatabase.Migrate_276_277::class),
        AutoMigration(from = 277, to = 278),
        AutoMigration(from = 278, to = 279),
        AutoMigration(from = 279, to = 280),
        AutoMigration(from = 280, to = 281),
        AutoMigration(from = 281, to = 282),
        AutoMigration(from = 282, to = 283),
        AutoMigration(from = 283, to = 284),
        AutoMigration(from = 284, to = 285),
        AutoMigration(from = 285, to = 286),
        AutoMigration(from = 286, to = 287, spec = AppDatabase.Migrate_286_287::class),
        AutoMigration(from = 287, to = 288),
        AutoMigration(from = 288, to = 289),
        AutoMigration(from = 289, to = 290, spec = AppDatabase.Migrate_289_290::class),
        AutoMigration(from = 290, to = 291, spec = AppDatabase.Migrate_290_291::class),
        AutoMigration(from = 291, to = 292),
        AutoMigration(from = 292, to = 293),
        AutoMigration(from = 293, to = 294, spec = AppDatabase.Migrate_293_294::class),
        AutoMigration(from = 294, to = 295),
        AutoMigration(from = 295, to = 296),
        AutoMigration(from = 296, to = 297),
        AutoMigration(from = 297, to = 298),
        AutoMigration(from = 298, to = 299),
        AutoMigration(from = 299, to = 300),
        AutoMigration(from = 300, to = 301),
        AutoMigration(from = 301, to = 302),
        AutoMigration(from = 303, to = 304, spec = AppDatabase.Migrate_303_304::class),
        AutoMigration(from = 306, to = 307),
        AutoMigration(from = 308, to = 309, spec = AppDatabase.Migrate_308_309::class),
        AutoMigration(from = 310, to = 311),
        AutoMigration(from = 311, to = 312, spec = AppDatabase.Migrate_311_312::class),
        AutoMigration(from = 312, to = 313),
        AutoMigration(from = 313, to = 314),
        AutoMigration(from = 314, to = 315),
        AutoMigration(from = 315, to = 316),
        AutoMigration(from = 316, to = 317),
        AutoMigration(from = 317, to = 318),
        AutoMigration(from = 318, to = 319),
        AutoMigration(from = 319, to = 320, spec = AppDatabase.Migrate_319_320::class),
        AutoMigration(from = 320, to = 321),
        AutoMigration(from = 321, to = 322, spec = AppDatabase.Migrate_321_322::class),
        AutoMigration(from = 322, to = 323),
        AutoMigration(from = 323, to = 324),
        AutoMigration(from = 324, to = 325),
        AutoMigration(from = 325, to = 326),
        AutoMigration(from = 326, to = 327),
        AutoMigration(from = 327, to = 328),
        AutoMigration(from = 328, to = 329),
        AutoMigration(from = 329, to = 330, spec = AppDatabase.Migrate_322_323::class),
        AutoMigration(from = 330, to = 331, spec = AppDatabase.Migrate_330_331::class),
        AutoMigration(from = 331, to = 332, spec = AppDatabase.Migrate_331_332::class),
        AutoMigration(from = 332, to = 333),
        AutoMigration(from = 335, to = 336),
        AutoMigration(from = 337, to = 338, spec = AppDatabase.Migrate_337_338::class),
        AutoMigration(from = 341, to = 342, spec = AppDatabase.Migrate_341_342::class),
        AutoMigration(from = 342, to = 343),
        AutoMigration(from = 343, to = 344),
        AutoMigration(from = 344, to = 345, spec = AppDatabase.Migrate_344_345::class),
    ]
)
/**
 * Registers Converters for every entity and DAO of this database, so field types SQLite cannot
 * store directly pass through its methods when rows are written and read.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase :
    RoomDatabase(),
    DataLayerDatabase {
    // Room supplies the bodies of these abstract accessors when the database is built. Callers get
    // DAOs from the database instance, and a new DAO is only reachable once an accessor for it is
    // declared here.
    abstract fun conversationImageDao(): ConversationImageDao
    abstract fun conversationPushHighlightDao(): ConversationPushHighlightDao
    abstract fun suggestedContactsDao(): SuggestedContactDao
    abstract fun conversationItemDao(): ConversationItemDao
    abstract fun favoritesDao(): FavoritesDao
    abstract fun suggestedFriendsDao(): SuggestedFriendsDao
    abstract fun subscriptionExpiredTakeoverDao(): SubscriptionExpiredTakeoverDao
    abstract fun conversationHighlights(): HighlightedConversationsDaoV2
    abstract fun messageDao(): MessageDao
    abstract fun storageHubDao(): StorageHubDao
    abstract fun secondDao(): SecondDao
    abstract fun secondsSubscriptionDao(): SecondsSubscriptionDao
    abstract fun secondsSubscriberDao(): SecondsSubscriberDao
    abstract fun secondsGrowthDao(): SecondsGrowthDao
    abstract fun secondsSettingsDao(): SecondsSettingsDao
    abstract fun userSyncDao(): UserSyncDao
    abstract fun testDriveDao(): TestDriveDao

    // Marks SecondsSubscriberRoom as deleted for the 255 to 256 step. That step then drops it and
    // creates secondssubscriber from scratch, so rows in the old table are discarded rather than
    // moved.
    @DeleteTable(tableName = "SecondsSubscriberRoom")
    class Migrate_255_256 : AutoMigrationSpec

    // Both archive tables are dropped in the 268 to 269 step, together with every row stored in
    // them.
    @DeleteTable.Entries(
        DeleteTable(tableName = "ArchiveConversationRoom"),
        DeleteTable(tableName = "ArchiveMessageRoom")
    )
    class Migrate_268_269 : AutoMigrationSpec

    // Declares the two user columns removed in the 276 to 277 step. Their stored values are lost,
    // and without this entry Room would not accept the columns disappearing from the schema.
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "user", columnName = "_invitationId"),
        DeleteColumn(tableName = "user", columnName = "_outboundFriendCount")
    )
    class Migrate_276_277 : AutoMigrationSpec

    // Step 286 to 287 removes _isTrash from message. The entry makes Room treat the missing column
    // as a deletion.
    @DeleteColumn(tableName = "message", columnName = "_isTrash")
    class Migrate_286_287 : AutoMigrationSpec

    // Step 289 to 290 drops _downloadUsedCluster from the video table, and any value held in it is
    // discarded.
    @DeleteColumn(tableName = "video", columnName = "_downloadUsedCluster")
    class Migrate_289_290 : AutoMigrationSpec

    // Three transcript-related message columns go in one step, 290 to 291, so a device upgrading
    // through it loses all three at once.
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "message", columnName = "_transcript"),
        DeleteColumn(tableName = "message", columnName = "_transcriptIncomplete"),
        DeleteColumn(tableName = "message", columnName = "_forceTranscript")
    )
    class Migrate_290_291 : AutoMigrationSpec

    // Dropping this table at 293 to 294 discards its rows, and nothing in this spec recreates or
    // copies them.
    @DeleteTable(tableName = "conversation_highlight_room")
    class Migrate_293_294 : AutoMigrationSpec

    // Step 303 to 304 removes _isArchived from message.
    @DeleteColumn(tableName = "message", columnName = "_isArchived")
    class Migrate_303_304 : AutoMigrationSpec

    // Remove transcript fields
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "supportrequest", columnName = "_fullTranscript"),
        DeleteColumn(tableName = "supportrequest", columnName = "_summary"),
    )
    class Migrate_308_309 : AutoMigrationSpec
    // Step 311 to 312 removes _polosWaitingOnSignup from user. The spec class directly above
    // belongs to the 308 to 309 step.
    @DeleteColumn(tableName = "user", columnName = "_polosWaitingOnSignup")
    class Migrate_311_312 : AutoMigrationSpec

    // Used by the 319 to 320 step to remove lastRefreshWithEmptyArchiveDate from conversation.
    @DeleteColumn(tableName = "conversation", columnName = "lastRefreshWithEmptyArchiveDate")
    class Migrate_319_320 : AutoMigrationSpec
    @DeleteColumn(tableName = "conversation", columnName = "lastRefreshWithEmptyArchiveDate")
    class Migrate_321_322 : AutoMigrationSpec
    // Removes timestamp from message_action_item, and values in that column are discarded.
    @DeleteColumn(tableName = "message_action_item", columnName = "timestamp")
    class Migrate_322_323: AutoMigrationSpec

    // Stacks a column deletion and a table deletion on one spec, so the 330 to 331 step removes
    // _wasMentioned from message and drops the MessageMention table together.
    @DeleteColumn(tableName = "message", columnName = "_wasMentioned")
    @DeleteTable(tableName = "MessageMention")
    class Migrate_330_331 : AutoMigrationSpec

    // For 331 to 332, _workspaceXid leaves conversation, and the WorkspaceMember and Workspace
    // tables are dropped in the same step.
    @DeleteColumn(tableName = "conversation", columnName = "_workspaceXid")
    @DeleteTable.Entries(
        DeleteTable(tableName = "WorkspaceMember"),
        DeleteTable(tableName = "Workspace")
    )
    class Migrate_331_332 : AutoMigrationSpec

    // Step 337 to 338 removes transcriptState from transcript_full.
    @DeleteColumn(tableName = "transcript_full", columnName = "transcriptState")
    class Migrate_337_338 : AutoMigrationSpec

    // Step 341 to 342 removes _transcriptState from video.
    @DeleteColumn(tableName = "video", columnName = "_transcriptState")
    class Migrate_341_342 : AutoMigrationSpec

    // Step 344 to 345 is the last in the chain and removes _rejectedChatsTabSuggestion from user.
    // A further step would also have to raise version above.
    @DeleteColumn(tableName = "user", columnName = "_rejectedChatsTabSuggestion")
    class Migrate_344_345 : AutoMigrationSpec
}
