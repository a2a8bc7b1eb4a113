package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_254_255_Impl : Migration(254, 255) {
  override fun migrate(connection: SQLiteConnection) {
    // Nullable with DEFAULT NULL, so existing SecondRoom rows read back a null videoXid.
    SQLite.execSQL(connection, "ALTER TABLE `SecondRoom` ADD COLUMN `videoXid` TEXT DEFAULT NULL")
  }
}
