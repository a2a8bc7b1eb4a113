/*
 * Room migration 299 to 300 adds three columns to `conversation` as separate statements, because
 * SQLite's ALTER TABLE adds only one column at a time.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_299_300_Impl : Migration(299, 300) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_unrecoverableMark` INTEGER DEFAULT NULL"
    )
    // This non-null column and the one below take the default 0 on existing rows, while
    // `_unrecoverableMark` above stays NULL.
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_reachedUnrecoverableMark` INTEGER NOT NULL DEFAULT 0"
    )
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_reachedTrashUnrecoverableMark` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
