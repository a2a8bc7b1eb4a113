/*
 * Moves the schema from 275 to 276 by adding one integer column to `conversation`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_275_276_Impl : Migration(275, 276) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing rows get 0, the default that NOT NULL requires when a column is added.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_reachedGlacierMark` INTEGER NOT NULL DEFAULT 0")
    }
}
