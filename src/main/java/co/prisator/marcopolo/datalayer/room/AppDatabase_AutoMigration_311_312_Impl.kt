/*
 * Rebuilds the user table for the step from schema version 311 to 312, then hands the connection
 * to a post-migration callback. SQLite cannot change an existing column's definition in place, so
 * migrate does five steps in order: it creates a replacement table, copies every row across, drops
 * the old table, renames the replacement and recreates the index on _serverUserID. The callback
 * runs last, once the table has its final shape and name.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

/**
 * Migration(311, 312) fixes the two versions this step connects, so it runs only for a database at
 * 311 that is being upgraded.
 */
@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_311_312_Impl : Migration(311, 312) {
  /**
   * Built once per migration object; only its onPostMigrate is called.
   */
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_311_312()

  public override fun migrate(connection: SQLiteConnection) {
    // The DEFAULT 0 clauses apply only to rows inserted later that leave those columns out,
    // because the copy below supplies every column.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER, `_deviceRawID` INTEGER NOT NULL DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL DEFAULT 0, `_registered` INTEGER NOT NULL DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL DEFAULT 0, `_signupDate` INTEGER NOT NULL DEFAULT 0, `_rejoinedAt` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_swarmable` INTEGER NOT NULL DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL DEFAULT 0, `_isActiveDateHidden` INTEGER NOT NULL DEFAULT 0, `_serviceAccount` INTEGER NOT NULL DEFAULT 0, `_contactType` INTEGER NOT NULL DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL DEFAULT 0, `_hasStorageAccess` INTEGER NOT NULL DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0, `_rejectedChatsTabSuggestion` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL DEFAULT 0)")
    // The insert and select lists match column for column, so each value lands in its own column.
    // Copying _id explicitly keeps every row's id, so _inviter_id values that point at these ids
    // still match.
    connection.execSQL("INSERT INTO `_new_user` (`_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_rejectedChatsTabSuggestion`,`_hydrated`) SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_rejoinedAt`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_hasStorageAccess`,`_isUsingGuestPass`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_rejectedChatsTabSuggestion`,`_hydrated` FROM `user`")
    // The drop must come after the copy, because from here on the rows exist only in _new_user.
    // Dropping the table also removes its indexes.
    connection.execSQL("DROP TABLE `user`")
    connection.execSQL("ALTER TABLE `_new_user` RENAME TO `user`")
    // Recreated after the rename because the old index went away with the dropped table.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_serverUserID` ON `user` (`_serverUserID`)")
    // Called last so that it works on the finished user table.
    callback.onPostMigrate(connection)
  }
}
