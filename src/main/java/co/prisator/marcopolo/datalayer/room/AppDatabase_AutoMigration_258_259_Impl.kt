/*
 * Upgrades 258 to 259 by adding _hasRestrictedAccess to user. SQLite needs the default for a NOT
 * NULL column, so existing rows read 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_258_259_Impl : Migration(258, 259) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user` ADD COLUMN `_hasRestrictedAccess` INTEGER NOT NULL DEFAULT 0")
  }
}
