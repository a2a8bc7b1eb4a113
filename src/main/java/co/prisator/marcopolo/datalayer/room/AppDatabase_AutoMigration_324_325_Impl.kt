/*
 * Upgrades schema 324 to 325 by adding a nullable _repliedToMessage text column to message, which
 * is NULL for existing rows.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_324_325_Impl : Migration(324, 325) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_repliedToMessage` TEXT DEFAULT NULL")
    }
}
