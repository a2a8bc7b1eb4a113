/*
 * Adds the `_isProMembershipMember` flag column to `user` when the schema moves from version 320
 * to 321.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_320_321_Impl : Migration {
  public constructor() : super(320, 321) {
  }

  override fun migrate(connection: SQLiteConnection) {
    // Existing rows get 0, since SQLite needs a default to add a NOT NULL column.
    connection.execSQL("ALTER TABLE `user` ADD COLUMN `_isProMembershipMember` INTEGER NOT NULL DEFAULT 0")
  }
}
