/*
 * Room migration 298 to 299 adds the non-null `_archiveCount` column to `conversation`, so each
 * existing row starts with the value 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_298_299_Impl : Migration(298, 299) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_archiveCount` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
