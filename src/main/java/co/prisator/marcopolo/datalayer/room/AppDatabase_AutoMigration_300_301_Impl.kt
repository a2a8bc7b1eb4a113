/*
 * Room migration 300 to 301 adds the non-null `_storylineMarkRefreshNeeded` column to
 * `conversation`, defaulting every existing row to 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_300_301_Impl : Migration(300, 301) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_storylineMarkRefreshNeeded` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
