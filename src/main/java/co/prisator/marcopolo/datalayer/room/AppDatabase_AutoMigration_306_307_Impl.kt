/*
 * Room migration 306 to 307 adds the same two columns to both transcript tables: a nullable
 * `errorCode` that is NULL on existing rows, and a non-null `tryAgainLater` that starts at 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_306_307_Impl : Migration(306, 307) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `transcript_full` ADD COLUMN `errorCode` INTEGER DEFAULT NULL"
    )
    connection.execSQL(
        "ALTER TABLE `transcript_full` ADD COLUMN `tryAgainLater` INTEGER NOT NULL DEFAULT 0"
    )
    connection.execSQL(
        "ALTER TABLE `transcript_summary` ADD COLUMN `errorCode` INTEGER DEFAULT NULL"
    )
    connection.execSQL(
        "ALTER TABLE `transcript_summary` ADD COLUMN `tryAgainLater` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
