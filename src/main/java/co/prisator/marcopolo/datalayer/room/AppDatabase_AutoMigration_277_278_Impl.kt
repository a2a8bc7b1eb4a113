/*
 * Moves the schema from 277 to 278 by adding one nullable integer column to `message`.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_277_278_Impl : Migration(277, 278) {
    override fun migrate(connection: SQLiteConnection) {
        // Every existing message row reads NULL in `_archiveMark`.
        connection.execSQL("ALTER TABLE `message` ADD COLUMN `_archiveMark` INTEGER DEFAULT NULL")
    }
}
