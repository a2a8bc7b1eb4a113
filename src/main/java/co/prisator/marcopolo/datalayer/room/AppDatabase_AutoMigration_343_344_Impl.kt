/*
 * Moves the schema from 343 to 344 by adding a `_serverUploadComplete` flag to video, which reads
 * 0 for every row already stored.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class AppDatabase_AutoMigration_343_344_Impl : Migration(343, 344) {

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `video` ADD COLUMN `_serverUploadComplete` INTEGER NOT NULL DEFAULT 0")
  }
}
