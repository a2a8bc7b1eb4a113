/*
 * Takes the database from version 313 to 314 by adding a nullable text column _workspaceXid to
 * conversation; existing rows read NULL.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_313_314_Impl : Migration(313, 314) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_workspaceXid` TEXT DEFAULT NULL")
  }
}
