/*
 * Upgrades the Room database from schema version 319 to 320 by rebuilding the `conversation` table
 * in place. A replacement table `_new_conversation` is created with the target column definitions
 * and every row is copied into it. The old table is then dropped, the replacement is renamed to
 * `conversation`, and both indexes are recreated. Last, the AutoMigrationSpec declared on
 * AppDatabase gets its onPostMigrate call. Room invokes migrate with an open SQLiteConnection when
 * the stored database is at version 319.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_319_320_Impl : Migration {
  /**
   * Spec instance for this step, created once per migration object. Nothing reads it before or
   * during the rebuild; its only use is the onPostMigrate call made after the new table and its
   * indexes exist.
   */
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_319_320()

  /**
   * These are the start and end versions Room matches against. This step applies only to a
   * database at exactly 319 and leaves it at 320.
   */
  public constructor() : super(319, 320) {
  }

  /**
   * The statements depend on their order. The INSERT needs both tables to exist, and the rename
   * needs the old name freed by the DROP. The indexes come only after the rename so they attach to
   * the table that remains. A statement that throws ends the method before the hook runs.
   */
  override fun migrate(connection: SQLiteConnection) {
    // Defines `conversation` as it should be at 320. Because `_id` is INTEGER PRIMARY KEY
    // AUTOINCREMENT, ids copied from old rows are kept, and later inserts get ids above the
    // highest one stored. NOT NULL columns default to 0, 'UNKNOWN' for `_broadcastSharingType` or
    // 'NONE' for `highlightReason`. Those defaults apply only when an insert omits the column.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_conversation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_serverConversationID` TEXT, `_iconID` TEXT, `_creatorXID` TEXT, `_welcomeVideoXID` TEXT, `_introMessageXID` TEXT, `_title` TEXT, `_inviteMessage` TEXT, `_groupshareURL` TEXT, `_inviteID` TEXT, `_createdAt` INTEGER, `_modifiedAt` INTEGER, `_bubbledAt` INTEGER, `_lastOpenedAt` INTEGER, `_lastActiveAt` INTEGER, `_archiveMark` INTEGER, `_storylineMark` INTEGER, `_storylineMarkOverridden` INTEGER NOT NULL DEFAULT 0, `_storylineMarkRefreshNeeded` INTEGER NOT NULL DEFAULT 0, `_inviteLinkSentAt` INTEGER, `_inviteLinkNotNowAt` INTEGER, `_group` INTEGER NOT NULL DEFAULT 0, `_isFamilyGroup` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_postNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_muted` INTEGER NOT NULL DEFAULT 0, `_restricted` INTEGER NOT NULL DEFAULT 0, `_needsAttention` INTEGER NOT NULL DEFAULT 0, `_highPriorityInvite` INTEGER NOT NULL DEFAULT 0, `_unreadMessageCount` INTEGER NOT NULL DEFAULT 0, `_creationLocation` TEXT, `_welcomeViewedByCurrentUser` INTEGER NOT NULL DEFAULT 0, `_currentUserIsAdmin` INTEGER NOT NULL DEFAULT 0, `_sortEmptyByQuality` INTEGER NOT NULL DEFAULT 0, `_recipientQuality` INTEGER, `_favoriteSort` INTEGER NOT NULL DEFAULT 0, `_favorited` INTEGER NOT NULL DEFAULT 0, `_unwatchedFollowup` INTEGER NOT NULL DEFAULT 0, `_serviceGroup` INTEGER NOT NULL DEFAULT 0, `_addedMembersNeedingInvite` INTEGER NOT NULL DEFAULT 0, `_notesShown` INTEGER NOT NULL DEFAULT 0, `_broadcast` INTEGER NOT NULL DEFAULT 0, `_excludeFromUserDiscovery` INTEGER NOT NULL DEFAULT 0, `_broadcastViewerCount` INTEGER NOT NULL DEFAULT 0, `_changesAwaitingPatch` INTEGER NOT NULL DEFAULT 0, `_joinState` TEXT, `_interactionsViewedAt` INTEGER, `_broadcastInvitesSent` INTEGER NOT NULL DEFAULT 0, `_currentUserRole` TEXT, `_currentUserPreviousRole` TEXT, `_broadcastViewersCanInvite` INTEGER NOT NULL DEFAULT 0, `_invitedByXID` TEXT, `_broadcastSharingType` TEXT NOT NULL DEFAULT 'UNKNOWN', `_deletedAt` INTEGER, `_postBackoffTiming_id` INTEGER, `_notes` TEXT, `_notesUpdatedAtMs` INTEGER NOT NULL DEFAULT 0, `_unreadPrivateMessageCount` INTEGER NOT NULL DEFAULT 0, `_clientArchiveViewState` TEXT, `_canFreeze` INTEGER NOT NULL DEFAULT 0, `_userRequestedThaw` INTEGER NOT NULL DEFAULT 0, `_wasArchived` INTEGER NOT NULL DEFAULT 0, `_trashMark` INTEGER, `_trashArchiveMark` INTEGER, `_removedMark` INTEGER, `_unrecoverableMark` INTEGER, `_trashCount` INTEGER NOT NULL DEFAULT 0, `_archiveCount` INTEGER NOT NULL DEFAULT 0, `_archivePrevious` INTEGER, `_trashArchivePrevious` INTEGER, `_reachedEndOfArchive` INTEGER NOT NULL DEFAULT 0, `_reachedGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashGlacierMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashMark` INTEGER NOT NULL DEFAULT 0, `_reachedRemovedMark` INTEGER NOT NULL DEFAULT 0, `_reachedEndOfTrashArchive` INTEGER NOT NULL DEFAULT 0, `_reachedUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_reachedTrashUnrecoverableMark` INTEGER NOT NULL DEFAULT 0, `_glacierMark` INTEGER, `inviteVideoSentAt` INTEGER, `highlightReason` TEXT NOT NULL DEFAULT 'NONE', `highlightedAt` INTEGER, `_needsApproval` INTEGER NOT NULL DEFAULT 0, `lastRefreshWithEmptyArchiveDate` INTEGER, `lastRefreshedArchivedOnStorylineDate` INTEGER, `_workspaceXid` TEXT, `_hydrated` INTEGER)")
        // Names appear in the same order in the target list and the SELECT, so values pair by
        // position. Swapping two names in only one list would silently move data into the wrong
        // column. A column left out of both lists is lost. An old NULL in a column that is NOT
        // NULL here makes the statement fail, because an explicit NULL does not fall back to the
        // default.
        connection.execSQL("INSERT INTO `_new_conversation` (`_id`,`_serverConversationID`,`_iconID`,`_creatorXID`,`_welcomeVideoXID`,`_introMessageXID`,`_title`,`_inviteMessage`,`_groupshareURL`,`_inviteID`,`_createdAt`,`_modifiedAt`,`_bubbledAt`,`_lastOpenedAt`,`_lastActiveAt`,`_archiveMark`,`_storylineMark`,`_storylineMarkOverridden`,`_storylineMarkRefreshNeeded`,`_inviteLinkSentAt`,`_inviteLinkNotNowAt`,`_group`,`_isFamilyGroup`,`_posted`,`_postNeeded`,`_deleted`,`_hidden`,`_muted`,`_restricted`,`_needsAttention`,`_highPriorityInvite`,`_unreadMessageCount`,`_creationLocation`,`_welcomeViewedByCurrentUser`,`_currentUserIsAdmin`,`_sortEmptyByQuality`,`_recipientQuality`,`_favoriteSort`,`_favorited`,`_unwatchedFollowup`,`_serviceGroup`,`_addedMembersNeedingInvite`,`_notesShown`,`_broadcast`,`_excludeFromUserDiscovery`,`_broadcastViewerCount`,`_changesAwaitingPatch`,`_joinState`,`_interactionsViewedAt`,`_broadcastInvitesSent`,`_currentUserRole`,`_currentUserPreviousRole`,`_broadcastViewersCanInvite`,`_invitedByXID`,`_broadcastSharingType`,`_deletedAt`,`_postBackoffTiming_id`,`_notes`,`_notesUpdatedAtMs`,`_unreadPrivateMessageCount`,`_clientArchiveViewState`,`_canFreeze`,`_userRequestedThaw`,`_wasArchived`,`_trashMark`,`_trashArchiveMark`,`_removedMark`,`_unrecoverableMark`,`_trashCount`,`_archiveCount`,`_archivePrevious`,`_trashArchivePrevious`,`_reachedEndOfArchive`,`_reachedGlacierMark`,`_reachedTrashGlacierMark`,`_reachedTrashMark`,`_reachedRemovedMark`,`_reachedEndOfTrashArchive`,`_reachedUnrecoverableMark`,`_reachedTrashUnrecoverableMark`,`_glacierMark`,`inviteVideoSentAt`,`highlightReason`,`highlightedAt`,`_needsApproval`,`lastRefreshWithEmptyArchiveDate`,`lastRefreshedArchivedOnStorylineDate`,`_workspaceXid`,`_hydrated`) SELECT `_id`,`_serverConversationID`,`_iconID`,`_creatorXID`,`_welcomeVideoXID`,`_introMessageXID`,`_title`,`_inviteMessage`,`_groupshareURL`,`_inviteID`,`_createdAt`,`_modifiedAt`,`_bubbledAt`,`_lastOpenedAt`,`_lastActiveAt`,`_archiveMark`,`_storylineMark`,`_storylineMarkOverridden`,`_storylineMarkRefreshNeeded`,`_inviteLinkSentAt`,`_inviteLinkNotNowAt`,`_group`,`_isFamilyGroup`,`_posted`,`_postNeeded`,`_deleted`,`_hidden`,`_muted`,`_restricted`,`_needsAttention`,`_highPriorityInvite`,`_unreadMessageCount`,`_creationLocation`,`_welcomeViewedByCurrentUser`,`_currentUserIsAdmin`,`_sortEmptyByQuality`,`_recipientQuality`,`_favoriteSort`,`_favorited`,`_unwatchedFollowup`,`_serviceGroup`,`_addedMembersNeedingInvite`,`_notesShown`,`_broadcast`,`_excludeFromUserDiscovery`,`_broadcastViewerCount`,`_changesAwaitingPatch`,`_joinState`,`_interactionsViewedAt`,`_broadcastInvitesSent`,`_currentUserRole`,`_currentUserPreviousRole`,`_broadcastViewersCanInvite`,`_invitedByXID`,`_broadcastSharingType`,`_deletedAt`,`_postBackoffTiming_id`,`_notes`,`_notesUpdatedAtMs`,`_unreadPrivateMessageCount`,`_clientArchiveViewState`,`_canFreeze`,`_userRequestedThaw`,`_wasArchived`,`_trashMark`,`_trashArchiveMark`,`_removedMark`,`_unrecoverableMark`,`_trashCount`,`_archiveCount`,`_archivePrevious`,`_trashArchivePrevious`,`_reachedEndOfArchive`,`_reachedGlacierMark`,`_reachedTrashGlacierMark`,`_reachedTrashMark`,`_reachedRemovedMark`,`_reachedEndOfTrashArchive`,`_reachedUnrecoverableMark`,`_reachedTrashUnrecoverableMark`,`_glacierMark`,`inviteVideoSentAt`,`highlightReason`,`highlightedAt`,`_needsApproval`,`lastRefreshWithEmptyArchiveDate`,`lastRefreshedArchivedOnStorylineDate`,`_workspaceXid`,`_hydrated` FROM `conversation`")
        // Dropping `conversation` removes its indexes along with it, which is why both are
        // recreated after the rename.
        connection.execSQL("DROP TABLE `conversation`")
        // The rebuilt table now carries the name that the index statements and the hook below
        // refer to.
        connection.execSQL("ALTER TABLE `_new_conversation` RENAME TO `conversation`")
        // Restores the index on `_bubbledAt`. IF NOT EXISTS leaves an index already holding this
        // name untouched instead of failing.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_bubbledAt` ON `conversation` (`_bubbledAt`)")
        // Restores the index on `_serverConversationID`, matched by name in the same way.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_serverConversationID` ON `conversation` (`_serverConversationID`)")
        // Called last so the spec sees the finished table and both indexes.
        callback.onPostMigrate(connection)
      }
}
