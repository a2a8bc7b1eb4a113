/*
 * Moves the schema from 279 to 280 without running any SQL statement.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_279_280_Impl : Migration(279, 280) {
    /**
     * The body is empty, so nothing in the database changes on this step.
     */
    override fun migrate(connection: SQLiteConnection) {
    }
}
