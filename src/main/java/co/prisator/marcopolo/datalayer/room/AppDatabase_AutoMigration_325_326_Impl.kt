/*
 * Upgrades schema 325 to 326 by adding a required _labelColor column to message, and every
 * existing row starts as 'BLUE'.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_325_326_Impl : Migration(325, 326) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_labelColor` TEXT NOT NULL DEFAULT 'BLUE'")
    }
}
