/*
 * Moves the schema from 335 to 336 by adding a `_hasMaxAccess` flag to user, which reads 0 for
 * every existing row.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class AppDatabase_AutoMigration_335_336_Impl : Migration(335, 336) {

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user` ADD COLUMN `_hasMaxAccess` INTEGER NOT NULL DEFAULT 0")
  }
}
