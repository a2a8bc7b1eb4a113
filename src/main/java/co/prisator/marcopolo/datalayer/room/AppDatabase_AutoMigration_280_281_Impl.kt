/*
 * Moves the schema from 280 to 281 by adding two columns to `conversation`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_280_281_Impl : Migration(280, 281) {
    override fun migrate(connection: SQLiteConnection) {
        // NOT NULL requires the default here, so every existing conversation reads 'NONE'.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `highlightReason` TEXT NOT NULL DEFAULT 'NONE'")
        // `highlightedAt` stays NULL on existing rows until it is written.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `highlightedAt` INTEGER DEFAULT NULL")
    }
}
