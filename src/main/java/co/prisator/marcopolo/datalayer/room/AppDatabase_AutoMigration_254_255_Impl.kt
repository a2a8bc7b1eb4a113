/*
 * Upgrades schema 254 to 255 by adding a nullable videoXid text column to SecondRoom, and existing
 * rows get NULL.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_254_255_Impl : Migration(254, 255) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `SecondRoom` ADD COLUMN `videoXid` TEXT DEFAULT NULL")
  }
}
