/*
 * Upgrades schema 329 to 330 by rebuilding message_action_item without its timestamp column
 * through copy, drop and rename, then checks foreign keys and calls onPostMigrate.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_329_330_Impl : Migration(329, 330) {
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_322_323()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_message_action_item` (`id` INTEGER NOT NULL, `messageXid` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`messageXid`) REFERENCES `message`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Only id, messageXid and text are copied, so all timestamp values are discarded while ids
        // stay unchanged.
        connection.execSQL("INSERT INTO `_new_message_action_item` (`id`,`messageXid`,`text`) SELECT `id`,`messageXid`,`text` FROM `message_action_item`")
        connection.execSQL("DROP TABLE `message_action_item`")
        connection.execSQL("ALTER TABLE `_new_message_action_item` RENAME TO `message_action_item`")
        // Dropping the old table removed its index, so the index is created again on the renamed
        // table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_action_item_messageXid` ON `message_action_item` (`messageXid`)")
        // Fails the migration if any copied row's messageXid has no matching message _id.
        foreignKeyCheck(connection, "message_action_item")
        callback.onPostMigrate(connection)
    }
}
