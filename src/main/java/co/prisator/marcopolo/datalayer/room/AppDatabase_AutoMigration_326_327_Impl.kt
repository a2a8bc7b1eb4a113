/*
 * Upgrades schema 326 to 327 by creating message_action_item, whose rows each point at one
 * message, plus an index on that link column.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_326_327_Impl : Migration(326, 327) {
    override fun migrate(connection: SQLiteConnection) {
        // With ON DELETE CASCADE, deleting a message row also deletes the action items whose
        // messageXid matches its _id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message_action_item` (`id` INTEGER NOT NULL, `messageXid` TEXT NOT NULL, `text` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`messageXid`) REFERENCES `message`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_action_item_messageXid` ON `message_action_item` (`messageXid`)")
    }
}
