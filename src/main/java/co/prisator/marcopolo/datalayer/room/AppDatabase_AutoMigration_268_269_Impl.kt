/*
 * Moves the schema from 268 to 269 by dropping two tables, then passes the connection to a
 * post-migration hook.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_268_269_Impl : Migration(268, 269) {
    override fun migrate(connection: SQLiteConnection) {
        // Without IF EXISTS, this statement fails if the table is absent.
        connection.execSQL("DROP TABLE `ArchiveConversationRoom`")
        connection.execSQL("DROP TABLE `ArchiveMessageRoom`")
        // Runs after both drops, so the hook sees the schema without those tables.
        callback.onPostMigrate(connection)
    }

    private val callback: AutoMigrationSpec = AppDatabase.Migrate_268_269()
}
