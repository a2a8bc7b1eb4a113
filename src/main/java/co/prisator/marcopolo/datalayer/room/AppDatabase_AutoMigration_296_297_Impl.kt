/*
 * Room migration 296 to 297 adds the non-null `_storylineMarkOverridden` column to `conversation`,
 * so every existing row starts at 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_296_297_Impl : Migration(296, 297) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_storylineMarkOverridden` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
