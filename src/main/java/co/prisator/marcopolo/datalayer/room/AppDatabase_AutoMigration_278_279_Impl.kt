/*
 * Moves the schema from 278 to 279 in two steps. First it adds a nullable column to
 * `conversation`. Then it rebuilds `conversationuser` by creating `_new_conversationuser`, copying
 * the rows, dropping the old table and renaming the copy.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_278_279_Impl : Migration(278, 279) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing conversations read NULL in this column.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `inviteVideoSentAt` INTEGER DEFAULT NULL")
        // Target definition: `_role` falls back to 'UNKNOWN' and `_hydrated` is nullable, while
        // the other flag columns are NOT NULL DEFAULT 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_conversationuser` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_user_id` INTEGER NOT NULL, `_lastWatchedMessage_id` TEXT, `_lastWatchedMessageAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdatedAt` INTEGER NOT NULL DEFAULT 0, `_lastWatchedMessageUpdateNeeded` INTEGER NOT NULL DEFAULT 0, `_admin` INTEGER NOT NULL DEFAULT 0, `_role` TEXT DEFAULT 'UNKNOWN', `_invitedByXID` TEXT, `_joinedAt` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER)")
        // Copies every row with its `_id`. An old explicit NULL in a column that is NOT NULL here
        // makes the insert fail rather than take the default.
        connection.execSQL("INSERT INTO `_new_conversationuser` (`_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated`) SELECT `_id`,`_conversation_id`,`_user_id`,`_lastWatchedMessage_id`,`_lastWatchedMessageAt`,`_lastWatchedMessageUpdatedAt`,`_lastWatchedMessageUpdateNeeded`,`_admin`,`_role`,`_invitedByXID`,`_joinedAt`,`_hydrated` FROM `conversationuser`")
        connection.execSQL("DROP TABLE `conversationuser`")
        // The rename must follow the drop, because the name `conversationuser` is only free once
        // the old table is gone.
        connection.execSQL("ALTER TABLE `_new_conversationuser` RENAME TO `conversationuser`")
    }
}
