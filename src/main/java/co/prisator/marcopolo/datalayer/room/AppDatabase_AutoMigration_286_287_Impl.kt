/*
 * Upgrades the database from schema 286 to 287 by giving `message` two new integer flag columns
 * and then rebuilding the whole table under a new definition. The rebuild runs in a fixed order:
 * create `_new_message`, copy the rows into it, drop the old table, then rename the copy. Only
 * after that is onPostMigrate called on the spec object from AppDatabase, so the spec sees the
 * finished table.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_286_287_Impl : Migration(286, 287) {
    /**
     * Spec instance created once per migration object; its only use here is the onPostMigrate call
     * that ends migrate.
     */
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_286_287()

    override fun migrate(connection: SQLiteConnection) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so every
        // existing row reads 0 in both new columns.
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_parsedAsArchived` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_parsedAsTrash` INTEGER NOT NULL DEFAULT 0")
        // Any column or constraint of the old table that is missing from this definition does not
        // survive the rebuild. `_id` is the primary key here, so duplicate ids among the old rows
        // make the copy below fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_message` (`_id` TEXT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_creator_id` INTEGER, `_createdAt` INTEGER NOT NULL, `_event` TEXT, `_text` TEXT, `_textBackground` INTEGER NOT NULL DEFAULT 0, `_imported` INTEGER NOT NULL DEFAULT 0, `_imageXID` TEXT, `_imageUploaded` INTEGER NOT NULL, `_video_id` TEXT, `_lastPlayLocation` REAL, `_prototype` TEXT, `_transcript` TEXT, `_transcriptIncomplete` INTEGER NOT NULL DEFAULT 0, `_viewed` INTEGER NOT NULL DEFAULT 0, `_put` INTEGER NOT NULL DEFAULT 0, `_putNeeded` INTEGER NOT NULL DEFAULT 0, `_interrupted` INTEGER NOT NULL DEFAULT 0, `_isArchived` INTEGER NOT NULL DEFAULT 0, `_parsedAsArchived` INTEGER NOT NULL DEFAULT 0, `_parsedAsTrash` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_live` INTEGER NOT NULL DEFAULT 0, `_presentAtRecordStart` INTEGER NOT NULL DEFAULT 0, `_playbackIncomplete` INTEGER NOT NULL DEFAULT 0, `_contentOverrideType` TEXT, `_reactionsEmojis` TEXT, `_receivedAt` INTEGER NOT NULL DEFAULT 0, `_receiveScenario` TEXT NOT NULL DEFAULT 'SYNC', `_bookmarked` INTEGER NOT NULL DEFAULT 0, `_forwarded` INTEGER NOT NULL DEFAULT 0, `_fromMessageXID` TEXT, `_fromConversationXID` TEXT, `_hasReminder` INTEGER NOT NULL DEFAULT 0, `_actionLabel` TEXT, `_action` TEXT, `_allowTextReply` INTEGER NOT NULL DEFAULT 0, `_description` TEXT, `_subject` TEXT, `_shareURL` TEXT, `_forceTranscript` INTEGER NOT NULL DEFAULT 0, `_urgent` INTEGER NOT NULL DEFAULT 0, `_animateText` INTEGER NOT NULL DEFAULT 0, `_specializedType` TEXT, `_specializedEmoji` TEXT, `_specializedTextBackground` INTEGER NOT NULL DEFAULT 0, `_topicText` TEXT, `_topicType` TEXT NOT NULL DEFAULT 'NONE', `_putBackoffTiming_id` INTEGER, `_archiveMark` INTEGER, `_hydrated` INTEGER, `_secondSxid` TEXT, `_secondPublisherId` TEXT, `_secondReplyText` TEXT, `_secondReplyType` TEXT, PRIMARY KEY(`_id`))")
        // The two flags added above are left out of the copy list, so every copied row takes their
        // DEFAULT 0, the same value the ALTER just set. Every other column is named, so a default
        // never fills it. For example, an old row with NULL in `_viewed` aborts the insert with a
        // NOT NULL error instead of becoming 0.
        connection.execSQL("INSERT INTO `_new_message` (`_id`,`_conversation_id`,`_creator_id`,`_createdAt`,`_event`,`_text`,`_textBackground`,`_imported`,`_imageXID`,`_imageUploaded`,`_video_id`,`_lastPlayLocation`,`_prototype`,`_transcript`,`_transcriptIncomplete`,`_viewed`,`_put`,`_putNeeded`,`_interrupted`,`_isArchived`,`_hidden`,`_blocked`,`_deleted`,`_live`,`_presentAtRecordStart`,`_playbackIncomplete`,`_contentOverrideType`,`_reactionsEmojis`,`_receivedAt`,`_receiveScenario`,`_bookmarked`,`_forwarded`,`_fromMessageXID`,`_fromConversationXID`,`_hasReminder`,`_actionLabel`,`_action`,`_allowTextReply`,`_description`,`_subject`,`_shareURL`,`_forceTranscript`,`_urgent`,`_animateText`,`_specializedType`,`_specializedEmoji`,`_specializedTextBackground`,`_topicText`,`_topicType`,`_putBackoffTiming_id`,`_archiveMark`,`_hydrated`,`_secondSxid`,`_secondPublisherId`,`_secondReplyText`,`_secondReplyType`) SELECT `_id`,`_conversation_id`,`_creator_id`,`_createdAt`,`_event`,`_text`,`_textBackground`,`_imported`,`_imageXID`,`_imageUploaded`,`_video_id`,`_lastPlayLocation`,`_prototype`,`_transcript`,`_transcriptIncomplete`,`_viewed`,`_put`,`_putNeeded`,`_interrupted`,`_isArchived`,`_hidden`,`_blocked`,`_deleted`,`_live`,`_presentAtRecordStart`,`_playbackIncomplete`,`_contentOverrideType`,`_reactionsEmojis`,`_receivedAt`,`_receiveScenario`,`_bookmarked`,`_forwarded`,`_fromMessageXID`,`_fromConversationXID`,`_hasReminder`,`_actionLabel`,`_action`,`_allowTextReply`,`_description`,`_subject`,`_shareURL`,`_forceTranscript`,`_urgent`,`_animateText`,`_specializedType`,`_specializedEmoji`,`_specializedTextBackground`,`_topicText`,`_topicType`,`_putBackoffTiming_id`,`_archiveMark`,`_hydrated`,`_secondSxid`,`_secondPublisherId`,`_secondReplyText`,`_secondReplyType` FROM `message`")
        // The old table must be gone before the rename can give its name to the copy.
        connection.execSQL("DROP TABLE `message`")
        connection.execSQL("ALTER TABLE `_new_message` RENAME TO `message`")
        // Runs last, once `message` again names the rebuilt table.
        callback.onPostMigrate(connection)
    }
}
