/*
 * Upgrades version 285 to 286 by adding three integer columns to the conversation and message
 * tables, each defaulting to 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

// AutoMigration (from: 285, to: 286)
internal class AppDatabase_AutoMigration_285_286_Impl : Migration(285, 286) {
  public override fun migrate(connection: SQLiteConnection) {
    // SQLite needs the DEFAULT to add a NOT NULL column, so existing conversations start at 0.
    connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_reachedTrashMark` INTEGER NOT NULL DEFAULT 0")
    connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_reachedRemovedMark` INTEGER NOT NULL DEFAULT 0")
    // Existing messages likewise start with 0 in the new column.
    connection.execSQL("ALTER TABLE `message` ADD COLUMN `_isTrash` INTEGER NOT NULL DEFAULT 0")
  }
}
