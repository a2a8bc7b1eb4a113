/*
 * Upgrades schema 288 to 289 by adding one NOT NULL integer column to `conversation`; its DEFAULT
 * 0 is the value every existing row reads.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_288_289_Impl : Migration(288, 289) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_reachedTrashGlacierMark` INTEGER NOT NULL DEFAULT 0")
    }
}
