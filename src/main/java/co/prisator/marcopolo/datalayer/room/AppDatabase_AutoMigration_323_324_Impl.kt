/*
 * Upgrades schema 323 to 324 by adding a nullable _label text column to message, which is NULL for
 * existing rows.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_323_324_Impl : Migration(323, 324) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_label` TEXT DEFAULT NULL")
    }
}
