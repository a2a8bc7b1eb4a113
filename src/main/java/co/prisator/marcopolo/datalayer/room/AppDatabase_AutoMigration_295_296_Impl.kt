/*
 * Room migration 295 to 296 adds `_rejoinedAt` to `user`; SQLite requires a non-null default here,
 * so existing rows read 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_295_296_Impl : Migration(295, 296) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `user` ADD COLUMN `_rejoinedAt` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
