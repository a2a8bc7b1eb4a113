package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_313_314_Impl : Migration(313, 314) {
  public override fun migrate(connection: SQLiteConnection) {
    // A nullable column can be added in place. Existing conversations get NULL.
    SQLite.execSQL(connection, "ALTER TABLE `conversation` ADD COLUMN `_workspaceXid` TEXT DEFAULT NULL")
  }
}
