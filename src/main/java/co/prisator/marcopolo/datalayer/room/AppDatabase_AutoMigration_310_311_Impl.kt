/*
 * Room migration 310 to 311 adds the non-null `_groupMembersAllowedCount` column to `paidproduct`,
 * giving every existing row the value 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_310_311_Impl : Migration(310, 311) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL(
        "ALTER TABLE `paidproduct` ADD COLUMN `_groupMembersAllowedCount` INTEGER NOT NULL DEFAULT 0"
    )
  }
}
