/*
 * Upgrades schema 287 to 288 with one statement: `conversation` gains a NOT NULL integer column,
 * and every existing row reads its default of 0.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_287_288_Impl : Migration(287, 288) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_needsApproval` INTEGER NOT NULL DEFAULT 0")
    }
}
