/*
 * Upgrades 261 to 262 by adding isCancelled to TestDriveRoom. Because it is NOT NULL, existing
 * rows are filled with the default 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_261_262_Impl : Migration(261, 262) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `TestDriveRoom` ADD COLUMN `isCancelled` INTEGER NOT NULL DEFAULT 0")
  }
}
