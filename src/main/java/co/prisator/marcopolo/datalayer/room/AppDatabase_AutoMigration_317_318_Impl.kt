/*
 * Adds _hasProAccess to user for version 318; the NOT NULL column carries DEFAULT 0 so that rows
 * already stored get 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_317_318_Impl : Migration(317, 318) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user` ADD COLUMN `_hasProAccess` INTEGER NOT NULL DEFAULT 0")
  }
}
