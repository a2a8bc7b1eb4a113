/*
 * Moves the schema from 276 to 277 by rebuilding `user` through a copy table: create `_new_user`
 * with the target definitions, copy every row, drop `user`, rename the copy, then run the
 * post-migration hook. The order is required because the old rows must be copied before their
 * table is dropped, and the rename only succeeds once the name `user` is free.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_276_277_Impl : Migration(276, 277) {
    override fun migrate(connection: SQLiteConnection) {
        // This column list is the target definition of `user`; `_id` keeps AUTOINCREMENT, and NOT
        // NULL columns carry defaults, so an insert that omits, for example, `_hydrated` stores 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_inviter_id` INTEGER, `_deviceRawID` INTEGER NOT NULL DEFAULT 0, `_deviceContactID` TEXT, `_serverUserID` TEXT, `_phone` TEXT, `_phoneType` TEXT, `_externalId` TEXT, `_firstName` TEXT, `_lastName` TEXT, `_email` TEXT, `_photoURI` TEXT, `_iconID` TEXT, `_conversationMapping` TEXT, `_contactQuality` INTEGER NOT NULL DEFAULT 0, `_clientContactQuality` INTEGER NOT NULL DEFAULT 0, `_contactQualityNeedsUpdate` INTEGER NOT NULL DEFAULT 0, `_qualityOrdinal` INTEGER NOT NULL DEFAULT 0, `_registered` INTEGER NOT NULL DEFAULT 0, `_wasEverRegistered` INTEGER NOT NULL DEFAULT 0, `_lastSeenAt` INTEGER NOT NULL DEFAULT 0, `_signupDate` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_inviteSentAt` INTEGER NOT NULL DEFAULT 0, `_priorityInfo` TEXT, `_patchNeeded` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_swarmable` INTEGER NOT NULL DEFAULT 0, `_birthday` TEXT, `_birthdayFromServer` INTEGER NOT NULL DEFAULT 0, `_noRecentAuth` INTEGER NOT NULL DEFAULT 0, `_noRecentAuthAt` INTEGER NOT NULL DEFAULT 0, `_isActiveDateHidden` INTEGER NOT NULL DEFAULT 0, `_serviceAccount` INTEGER NOT NULL DEFAULT 0, `_contactType` INTEGER NOT NULL DEFAULT 0, `_hasEnthusiastAccess` INTEGER NOT NULL DEFAULT 0, `_isUsingGuestPass` INTEGER NOT NULL DEFAULT 0, `_polosWaitingOnSignup` INTEGER NOT NULL DEFAULT 0, `_hasEmojiInName` INTEGER NOT NULL DEFAULT 0, `_patchBackoffTiming_id` INTEGER, `_addedByPhoneNumber` INTEGER NOT NULL DEFAULT 0, `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER NOT NULL DEFAULT 0)")
        // The matching column lists on both sides copy each value by position, so every row keeps
        // its `_id`. If an old row has an explicit NULL in a column that is NOT NULL here, this
        // insert fails, because an explicit NULL does not fall back to the DEFAULT. A column
        // listed here but absent from the old `user` also makes the statement fail.
        connection.execSQL("INSERT INTO `_new_user` (`_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_isUsingGuestPass`,`_polosWaitingOnSignup`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_hydrated`) SELECT `_id`,`_inviter_id`,`_deviceRawID`,`_deviceContactID`,`_serverUserID`,`_phone`,`_phoneType`,`_externalId`,`_firstName`,`_lastName`,`_email`,`_photoURI`,`_iconID`,`_conversationMapping`,`_contactQuality`,`_clientContactQuality`,`_contactQualityNeedsUpdate`,`_qualityOrdinal`,`_registered`,`_wasEverRegistered`,`_lastSeenAt`,`_signupDate`,`_blocked`,`_inviteSentAt`,`_priorityInfo`,`_patchNeeded`,`_deleted`,`_swarmable`,`_birthday`,`_birthdayFromServer`,`_noRecentAuth`,`_noRecentAuthAt`,`_isActiveDateHidden`,`_serviceAccount`,`_contactType`,`_hasEnthusiastAccess`,`_isUsingGuestPass`,`_polosWaitingOnSignup`,`_hasEmojiInName`,`_patchBackoffTiming_id`,`_addedByPhoneNumber`,`_hasRestrictedAccess`,`_hydrated` FROM `user`")
        // Runs only after the copy, so a failing insert stops the migration before the old data is
        // removed.
        connection.execSQL("DROP TABLE `user`")
        // Gives the rebuilt table the name that later migrations, such as the 281 to 282 ALTER on
        // `user`, address.
        connection.execSQL("ALTER TABLE `_new_user` RENAME TO `user`")
        // The hook runs on the finished `user` table, after the rename.
        callback.onPostMigrate(connection)
    }

    /**
     * Created along with this migration object and used only at the end of migrate.
     */
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_276_277()
}
