/*
 * Moves the schema from 274 to 275 by adding one nullable integer column to `conversation`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_274_275_Impl : Migration(274, 275) {
    override fun migrate(connection: SQLiteConnection) {
        // With DEFAULT NULL, every existing conversation row holds NULL here until it is written.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_glacierMark` INTEGER DEFAULT NULL")
    }
}
