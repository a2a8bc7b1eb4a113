/*
 * Upgrades schema 322 to 323 by adding a mention flag to message and creating the MessageMention
 * table.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_322_323_Impl : Migration(322, 323) {
    override fun migrate(connection: SQLiteConnection) {
        // A NOT NULL column needs a default so existing rows can be filled, so each old message
        // gets _wasMentioned 0.
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_wasMentioned` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MessageMention` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageXid` TEXT NOT NULL, `conversationXid` TEXT NOT NULL, `userXid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0)")
    }
}
