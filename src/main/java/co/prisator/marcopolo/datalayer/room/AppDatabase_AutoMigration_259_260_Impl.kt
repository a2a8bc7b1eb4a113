/*
 * Upgrades 259 to 260 by adding willNotUpload to SecondRoom. Because it is NOT NULL, the default
 * of 0 fills existing rows.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_259_260_Impl : Migration(259, 260) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `SecondRoom` ADD COLUMN `willNotUpload` INTEGER NOT NULL DEFAULT 0")
  }
}
