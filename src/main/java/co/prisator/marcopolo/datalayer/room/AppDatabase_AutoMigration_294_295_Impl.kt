/*
 * Room migration from schema 294 to 295 that adds the nullable `_storylineMark` column to
 * `conversation`, leaving existing rows NULL.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_294_295_Impl : Migration(294, 295) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `_storylineMark` INTEGER DEFAULT NULL"
    )
  }
}
