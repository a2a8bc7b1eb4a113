/*
 * Moves the schema from 281 to 282 by adding one integer column to `user`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_281_282_Impl : Migration(281, 282) {
    override fun migrate(connection: SQLiteConnection) {
        // Every existing user row gets 0, the DEFAULT that a NOT NULL column added to a filled
        // table needs.
        connection.execSQL("ALTER TABLE `user` ADD COLUMN `_hasStorageAccess` INTEGER NOT NULL DEFAULT 0")
    }
}
