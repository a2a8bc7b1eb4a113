/*
 * Takes the database from 314 to 315 by adding _guestPassType to paidproduct. SQLite needs a
 * non-null default to add a NOT NULL column, so existing rows get 'NONE'.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_314_315_Impl : Migration(314, 315) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `paidproduct` ADD COLUMN `_guestPassType` TEXT NOT NULL DEFAULT 'NONE'")
  }
}
