/*
 * Room migration 297 to 298 adds the nullable `lastRefreshedArchivedOnStorylineDate` column to
 * `conversation`; rows already present hold NULL until something writes a value.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_297_298_Impl : Migration(297, 298) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `conversation` ADD COLUMN `lastRefreshedArchivedOnStorylineDate` INTEGER DEFAULT NULL"
    )
  }
}
