/*
 * Moves the schema from 265 to 266 by adding one integer column to `message`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_265_266_Impl : Migration(265, 266) {
    override fun migrate(connection: SQLiteConnection) {
        // A NOT NULL column added to an existing table needs this DEFAULT, so every old message
        // row reads 0.
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_isArchived` INTEGER NOT NULL DEFAULT 0")
    }
}
