/*
 * Room runs this migration when it opens a version-283 database, adding one integer column to the
 * user table.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

// AutoMigration (from: 283, to: 284)
internal class AppDatabase_AutoMigration_283_284_Impl : Migration(283, 284) {
  public override fun migrate(connection: SQLiteConnection) {
    // SQLite needs a default to add a NOT NULL column, so every existing user row starts at 0.
    connection.execSQL("ALTER TABLE `user` ADD COLUMN `_rejectedChatsTabSuggestion` INTEGER NOT NULL DEFAULT 0")
  }
}
