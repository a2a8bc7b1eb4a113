/*
 * Upgrades schema 290 to 291 in two independent parts. First `video` gains a nullable transcript
 * text column and an integer flag; then `message` is rebuilt without its transcript columns. The
 * rebuild keeps the create, copy, drop, rename order. The spec from AppDatabase gets onPostMigrate
 * last, once both tables are in their final form.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_290_291_Impl : Migration(290, 291) {
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_290_291()

    override fun migrate(connection: SQLiteConnection) {
        // Existing video rows read NULL here and 0 in the flag added next; the statements in this
        // method copy no message values into either column.
        connection.execSQL("ALTER TABLE `video` ADD COLUMN `_textTranscript` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `video` ADD COLUMN `_transcriptIncomplete` INTEGER NOT NULL DEFAULT 0")
        // Compared with the table built in the 286 to 287 step, this definition leaves out
        // `_transcript`, `_transcriptIncomplete` and `_forceTranscript`. No step in between
        // touches `message`, so those three columns and their values end with the drop below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_message` (`_id` TEXT NOT NULL, `_conversation_id` INTEGER NOT NULL, `_creator_id` INTEGER, `_createdAt` INTEGER NOT NULL, `_event` TEXT, `_text` TEXT, `_textBackground` INTEGER NOT NULL DEFAULT 0, `_imported` INTEGER NOT NULL DEFAULT 0, `_imageXID` TEXT, `_imageUploaded` INTEGER NOT NULL, `_video_id` TEXT, `_lastPlayLocation` REAL, `_prototype` TEXT, `_viewed` INTEGER NOT NULL DEFAULT 0, `_put` INTEGER NOT NULL DEFAULT 0, `_putNeeded` INTEGER NOT NULL DEFAULT 0, `_interrupted` INTEGER NOT NULL DEFAULT 0, `_isArchived` INTEGER NOT NULL DEFAULT 0, `_parsedAsArchived` INTEGER NOT NULL DEFAULT 0, `_parsedAsTrash` INTEGER NOT NULL DEFAULT 0, `_hidden` INTEGER NOT NULL DEFAULT 0, `_blocked` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_live` INTEGER NOT NULL DEFAULT 0, `_presentAtRecordStart` INTEGER NOT NULL DEFAULT 0, `_playbackIncomplete` INTEGER NOT NULL DEFAULT 0, `_contentOverrideType` TEXT, `_reactionsEmojis` TEXT, `_receivedAt` INTEGER NOT NULL DEFAULT 0, `_receiveScenario` TEXT NOT NULL DEFAULT 'SYNC', `_bookmarked` INTEGER NOT NULL DEFAULT 0, `_forwarded` INTEGER NOT NULL DEFAULT 0, `_fromMessageXID` TEXT, `_fromConversationXID` TEXT, `_hasReminder` INTEGER NOT NULL DEFAULT 0, `_actionLabel` TEXT, `_action` TEXT, `_allowTextReply` INTEGER NOT NULL DEFAULT 0, `_description` TEXT, `_subject` TEXT, `_shareURL` TEXT, `_urgent` INTEGER NOT NULL DEFAULT 0, `_animateText` INTEGER NOT NULL DEFAULT 0, `_specializedType` TEXT, `_specializedEmoji` TEXT, `_specializedTextBackground` INTEGER NOT NULL DEFAULT 0, `_topicText` TEXT, `_topicType` TEXT NOT NULL DEFAULT 'NONE', `_putBackoffTiming_id` INTEGER, `_archiveMark` INTEGER, `_hydrated` INTEGER, `_secondSxid` TEXT, `_secondPublisherId` TEXT, `_secondReplyText` TEXT, `_secondReplyType` TEXT, PRIMARY KEY(`_id`))")
        // Unlike the 286 to 287 copy, this one includes `_parsedAsArchived` and `_parsedAsTrash`,
        // so their stored values are kept. A NULL in any copied NOT NULL column, or a repeated
        // `_id`, makes this insert throw, and the drop and rename after it never run.
        connection.execSQL("INSERT INTO `_new_message` (`_id`,`_conversation_id`,`_creator_id`,`_createdAt`,`_event`,`_text`,`_textBackground`,`_imported`,`_imageXID`,`_imageUploaded`,`_video_id`,`_lastPlayLocation`,`_prototype`,`_viewed`,`_put`,`_putNeeded`,`_interrupted`,`_isArchived`,`_parsedAsArchived`,`_parsedAsTrash`,`_hidden`,`_blocked`,`_deleted`,`_live`,`_presentAtRecordStart`,`_playbackIncomplete`,`_contentOverrideType`,`_reactionsEmojis`,`_receivedAt`,`_receiveScenario`,`_bookmarked`,`_forwarded`,`_fromMessageXID`,`_fromConversationXID`,`_hasReminder`,`_actionLabel`,`_action`,`_allowTextReply`,`_description`,`_subject`,`_shareURL`,`_urgent`,`_animateText`,`_specializedType`,`_specializedEmoji`,`_specializedTextBackground`,`_topicText`,`_topicType`,`_putBackoffTiming_id`,`_archiveMark`,`_hydrated`,`_secondSxid`,`_secondPublisherId`,`_secondReplyText`,`_secondReplyType`) SELECT `_id`,`_conversation_id`,`_creator_id`,`_createdAt`,`_event`,`_text`,`_textBackground`,`_imported`,`_imageXID`,`_imageUploaded`,`_video_id`,`_lastPlayLocation`,`_prototype`,`_viewed`,`_put`,`_putNeeded`,`_interrupted`,`_isArchived`,`_parsedAsArchived`,`_parsedAsTrash`,`_hidden`,`_blocked`,`_deleted`,`_live`,`_presentAtRecordStart`,`_playbackIncomplete`,`_contentOverrideType`,`_reactionsEmojis`,`_receivedAt`,`_receiveScenario`,`_bookmarked`,`_forwarded`,`_fromMessageXID`,`_fromConversationXID`,`_hasReminder`,`_actionLabel`,`_action`,`_allowTextReply`,`_description`,`_subject`,`_shareURL`,`_urgent`,`_animateText`,`_specializedType`,`_specializedEmoji`,`_specializedTextBackground`,`_topicText`,`_topicType`,`_putBackoffTiming_id`,`_archiveMark`,`_hydrated`,`_secondSxid`,`_secondPublisherId`,`_secondReplyText`,`_secondReplyType` FROM `message`")
        // The old table, along with the omitted transcript columns, must be gone before the rename
        // can reuse its name.
        connection.execSQL("DROP TABLE `message`")
        connection.execSQL("ALTER TABLE `_new_message` RENAME TO `message`")
        // Runs after both schema changes, so it sees the new `video` columns and the rebuilt
        // `message`.
        callback.onPostMigrate(connection)
    }
}
