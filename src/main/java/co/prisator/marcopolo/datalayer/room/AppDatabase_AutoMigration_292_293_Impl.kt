/*
 * Upgrades schema 292 to 293 by adding a nullable integer column to `conversation`; because of
 * DEFAULT NULL, every existing row reads NULL until it is written.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_292_293_Impl : Migration(292, 293) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `lastRefreshWithEmptyArchiveDate` INTEGER DEFAULT NULL")
    }
}
