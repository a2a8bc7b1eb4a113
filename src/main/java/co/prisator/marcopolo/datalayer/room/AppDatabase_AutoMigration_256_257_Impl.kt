/*
 * Upgrades schema 256 to 257 by creating the SecondsSettingsRoom table, and IF NOT EXISTS leaves
 * an existing table untouched.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_256_257_Impl : Migration(256, 257) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `SecondsSettingsRoom` (`id` INTEGER NOT NULL, `albumPrivacy` TEXT, PRIMARY KEY(`id`))")
  }
}
